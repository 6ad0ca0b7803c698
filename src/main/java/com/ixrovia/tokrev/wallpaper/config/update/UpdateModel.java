/*
 * Holds one update notice as read from the remote config: whether it is on, the version code and
 * name it announces, and the title and message to show. The constructor sets every field once and
 * only getters follow, so an instance never changes after it is built.
 */
package com.ixrovia.tokrev.wallpaper.config.update;

/**
 * Update notice from the remote config: the newest version and the text to show for it.
 */
public class UpdateModel {
    private boolean enable;
    private long versionCode;
    private String versionName;
    private String title;
    private String message;

    public UpdateModel(boolean enable, long versionCode, String versionName, String title, String message) {
        this.enable = enable;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.title = title;
        this.message = message;
    }

    public boolean isEnable() {
        return enable;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
