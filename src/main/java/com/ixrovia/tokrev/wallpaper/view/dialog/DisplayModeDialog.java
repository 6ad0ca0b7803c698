package com.ixrovia.tokrev.wallpaper.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.util.Constants;
import com.ixrovia.tokrev.wallpaper.util.SharedPreferenceUtil;

/**
 * Lets the user pick the light or the dark display mode; the pick goes to the listener.
 */
public class DisplayModeDialog extends DialogFragment {
    public static final int LIGHT_MODE = 0;
    public static final int DARK_MODE = 1;

    private Listener mListener;

    public interface Listener {
        void OnDisplayMode(int mode);
    }

    public DisplayModeDialog(Listener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] modes = {getString(R.string.light), getString(R.string.dark)};
        int checked = SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_THEME_DARK) ? DARK_MODE : LIGHT_MODE;
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.display_mode)
                .setSingleChoiceItems(modes, checked, (dialog, which) -> {
                    // Closed first, so the screen that the listener recreates has no dialog to restore.
                    dismiss();
                    mListener.OnDisplayMode(which);
                })
                .create();
    }
}
