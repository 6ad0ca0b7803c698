/*
 * Builds a fixed alert dialog from string resources, with no data of its own. The buy button calls
 * the listener's OnBuy. The later button has no handler, so it only closes the dialog, and the
 * caller decides what buying does.
 */
package com.ixrovia.tokrev.wallpaper.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrovia.tokrev.wallpaper.R;

/**
 * Offers the premium purchase; "buy" goes to the listener.
 */
public class RemoveAdsDialog extends DialogFragment {
    private Listener mListener;

    public interface Listener {
        void OnBuy();
    }

    public RemoveAdsDialog(Listener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.premium)
                .setMessage(R.string.premium_message)
                .setPositiveButton(R.string.buy, (dialog, which) -> mListener.OnBuy())
                .setNegativeButton(R.string.later, null)
                .create();
    }
}
