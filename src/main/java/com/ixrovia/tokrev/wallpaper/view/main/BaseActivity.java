package com.ixrovia.tokrev.wallpaper.view.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.ixrovia.tokrev.wallpaper.R;
import com.ixrovia.tokrev.wallpaper.util.Constants;
import com.ixrovia.tokrev.wallpaper.util.SharedPreferenceUtil;
import com.ixrovia.tokrev.wallpaper.view.observables.ThemeChangeObservable;

import java.util.Observable;
import java.util.Observer;

/**
 * Applies the stored display mode and follows a change of it while the screen lives.
 */
public class BaseActivity extends AppCompatActivity implements Observer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_THEME_DARK)
                ? R.style.AppTheme_Dark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        ThemeChangeObservable.getInstance().addObserver(this);
    }

    /**
     * The screen in front recreates itself after announcing a change; the ones behind it follow here.
     */
    @Override
    public void update(Observable observable, Object arg) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        ThemeChangeObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
