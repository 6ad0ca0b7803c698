/*
 * Callback run when the user presses the rating dialog's Not now button.
 */
package com.ixrovia.tokrev.wallpaper.view.support.rating;

public interface NotNowListener {
    void OnNotNowReview();
}
