/*
 * Builds an alert dialog from the UpdateModel given at construction. The dialog shows the model's
 * title, and its message followed by a blank line and the version string filled with the model's
 * versionName. The positive button calls the listener's OnUpdateNow; the negative one has no
 * handler, so it only closes the dialog.
 */
package com.ixrovia.tokrev.wallpaper.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.config.update.UpdateModel;

/**
 * Tells of a newer version; "update now" goes to the listener, "later" closes the dialog.
 */
public class AppUpdateDialog extends DialogFragment {
    private UpdateModel mUpdateModel;
    private Listener mListener;

    public interface Listener {
        void OnUpdateNow();
    }

    public AppUpdateDialog(UpdateModel updateModel, Listener listener) {
        this.mUpdateModel = updateModel;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(mUpdateModel.getTitle())
                .setMessage(mUpdateModel.getMessage() + "\n\n"
                        + getString(R.string.version, mUpdateModel.getVersionName()))
                .setPositiveButton(R.string.update_now, (dialog, which) -> mListener.OnUpdateNow())
                .setNegativeButton(R.string.later, null)
                .create();
    }
}
