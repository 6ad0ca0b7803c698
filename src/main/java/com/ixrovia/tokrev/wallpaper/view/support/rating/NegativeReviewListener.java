package com.ixrovia.tokrev.wallpaper.view.support.rating;

/**
 * Told of a rating below the upper bound.
 */
public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
