/*
 * Runs a photo refresh as a foreground service. onCreate registers a notification channel on
 * Android O and later, builds an "updating" notification that opens the splash screen, and moves
 * the service to the foreground. onHandleIntent then calls PhotoFetcher.fetchPhotos on the
 * IntentService worker thread. IntentService handles queued intents one at a time and stops itself
 * when the queue is empty.
 */
package com.ixrovia.tokrev.wallpaper.core.network;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.util.LogDebug;
import com.ixrovia.tokrev.wallpaper.view.splash.SplashActivity;

import java.util.Random;

public class UpdateDataService extends IntentService {
	private final String TAG = getClass().getSimpleName();

	/**
	 * The system creates the service through the no-argument constructor; this one only sets a
	 * different worker thread name.
	 */
	public UpdateDataService(String name) {
		super(name);
	}

	public UpdateDataService() {
		super("Update_service");
	}
	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Notification channels exist only from API 26. This ID must match the one passed to the
		// builder below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String NOTIFICATION_CHANNEL_ID = "update-channel-id";
			String channelName = "update-date-channel";
			NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(chan);
		}

		// The notification id is random, in the range 1 to 60000: startForeground refuses 0.
		int ID = new Random().nextInt(60000) + 1;
		Intent notificationIntent = new Intent(this, SplashActivity.class);

		// Android 12 and later require an explicit mutability flag. FLAG_UPDATE_CURRENT reuses an
		// existing PendingIntent with request code 0 and updates its extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		Notification notification = new NotificationCompat
				.Builder(this, "update-channel-id")
				.setSmallIcon(R.mipmap.ic_launcher)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
				.setContentTitle(getString(R.string.photo_updating))
				.setContentText(getString(R.string.photo_updating))
				.setAutoCancel(false)
				.setSound(defaultSoundUri)
				.setContentIntent(pendingIntent)
				.build();
		// Called in onCreate so the service is in the foreground before any intent is handled.
		startForeground(ID, notification);
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		LogDebug.i(TAG, "onHandleIntent");

		// Runs on the worker thread, so the blocking network call in PhotoFetcher is allowed here.
		PhotoFetcher.fetchPhotos(this);
	}

}
