package com.ixrovia.tokrev.wallpaper.view.observables;

import java.util.Observable;

/**
 * Tells the open screens that the display mode changed. Screens register while they live.
 */
public class ThemeChangeObservable extends Observable {
    private static ThemeChangeObservable instance;

    public static ThemeChangeObservable getInstance() {
        if (instance == null) {
            instance = new ThemeChangeObservable();
        }
        return instance;
    }

    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
