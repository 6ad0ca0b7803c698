package com.ixrovia.tokrev.wallpaper.view.support.rating;

/**
 * Told of a rating at or above the upper bound.
 */
public interface ReviewListener {
    void onReview(int stars);
}
