/*
 * Runs PhotoFetcher.fetchPhotos on a background thread, then notifies the listener on the main
 * thread.
 */
package com.ixrovia.tokrev.wallpaper.core.network;

import android.content.Context;
import android.os.AsyncTask;

public class UpdateDataTask extends AsyncTask<Void, Void, Void> {

	private final String TAG = getClass().getSimpleName();

	private Listener mListener;
	private Context mContext;

	public interface Listener{
		void OnUpdateDataSuccess();
	}

	public UpdateDataTask(Context context, Listener listener) {
		mContext = context;
		mListener = listener;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		PhotoFetcher.fetchPhotos(mContext);
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		// Called even when nothing was stored, because fetchPhotos only prints its errors. The
		// listener must be non-null.
		mListener.OnUpdateDataSuccess();
	}
}
