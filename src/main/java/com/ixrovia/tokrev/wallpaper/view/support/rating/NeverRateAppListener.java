/*
 * Callback run when the user presses the rating dialog's Never button.
 */
package com.ixrovia.tokrev.wallpaper.view.support.rating;

public interface NeverRateAppListener {
    void OnNeverRateApp();
}
