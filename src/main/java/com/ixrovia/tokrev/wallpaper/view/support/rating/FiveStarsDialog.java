/*
 * Builds a rating dialog in code from a text and a five-star bar, set up through chained setters.
 * It sends the first star tap either to the store rating or to a feedback mail through MenuUtil,
 * then tells the matching optional listener. showAfter decides whether to show it from a counter
 * kept in shared preferences. The Not now and Never buttons only notify their listeners and store
 * nothing.
 */
package com.ixrovia.tokrev.wallpaper.view.support.rating;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.util.SharedPreferenceUtil;
import com.ixrovia.tokrev.wallpaper.util.menu.MenuUtil;

/**
 * Asks for a star rating. At or above the upper bound the user goes to the app's store page, below
 * it to a feedback mail to the given address. In force mode the dialog can only be closed by an
 * answer.
 */
public class FiveStarsDialog implements RatingBar.OnRatingBarChangeListener {
    /**
     * Preference key for how many times showAfter has been called; nothing in this class resets
     * it.
     */
    private static final String PREF_ASKED = "rate_asked_count";

    private Context mContext;
    private String mEmail;
    private String mTitle;
    private String mRateText;
    private boolean mForceMode;
    private int mStarColor;
    /**
     * Ratings with at least this many whole stars count as positive: with the default 4, taps of 4
     * or 5 go to the store and 1 to 3 go to mail.
     */
    private int mUpperBound = 4;
    private ReviewListener mReviewListener;
    private NegativeReviewListener mNegativeReviewListener;
    private NeverRateAppListener mNeverRateAppListener;
    private NotNowListener mNotNowListener;
    /**
     * Set by show and dismissed by onRatingChanged, so a rating can only be handled once the
     * dialog has been shown.
     */
    private AlertDialog mDialog;

    public FiveStarsDialog(Context context, String email) {
        this.mContext = context;
        this.mEmail = email;
    }

    /**
     * Every setter stores its value and returns this for chaining. The values are read only when
     * show builds the dialog or when a rating arrives, so they must be set before then.
     */
    public FiveStarsDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.mRateText = rateText;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.mForceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setStarColor(int starColor) {
        this.mStarColor = starColor;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.mUpperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        this.mReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        this.mNegativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setNeverRateAppListener(NeverRateAppListener listener) {
        this.mNeverRateAppListener = listener;
        return this;
    }

    public FiveStarsDialog setNotNowListener(NotNowListener listener) {
        this.mNotNowListener = listener;
        return this;
    }

    /**
     * Shows the dialog once it has been asked for more than the given number of times before;
     * 0 shows it at once.
     */
    public void showAfter(int numberOfAccess) {
        // The count is read before it is incremented. With showAfter(2), calls one and two see 0
        // and 1 and stay hidden, call three sees 2 and shows, and every later call shows again.
        int asked = SharedPreferenceUtil.getInstance().getInt(PREF_ASKED, 0);
        SharedPreferenceUtil.getInstance().putInt(PREF_ASKED, asked + 1);
        if (asked >= numberOfAccess) {
            show();
        }
    }

    private void show() {
        TextView text = new TextView(mContext);
        text.setText(mRateText);
        RatingBar ratingBar = new RatingBar(mContext);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(mStarColor));
        ratingBar.setOnRatingBarChangeListener(this);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 24, 48, 0);
        layout.addView(text);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Cancelable only outside force mode, so in force mode Back and outside taps do nothing,
        // while the buttons still close the dialog as AlertDialog buttons do.
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(layout)
                .setCancelable(!mForceMode)
                .setNegativeButton(R.string.not_now, (dialog, which) -> {
                    if (mNotNowListener != null) mNotNowListener.OnNotNowReview();
                })
                .setNeutralButton(R.string.never, (dialog, which) -> {
                    if (mNeverRateAppListener != null) mNeverRateAppListener.OnNeverRateApp();
                })
                .show();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates, but with a step size of 1 the bar reports whole stars anyway.
        int stars = (int) rating;
        // The dialog is dismissed before routing, so it is gone whichever of the store or mail
        // screens opens; fromUser is not checked.
        mDialog.dismiss();
        if (stars >= mUpperBound) {
            MenuUtil.getInstance(mContext).rate();
            if (mReviewListener != null) mReviewListener.onReview(stars);
        } else {
            MenuUtil.getInstance(mContext).mail(mEmail);
            if (mNegativeReviewListener != null) mNegativeReviewListener.onNegativeReview(stars);
        }
    }
}
