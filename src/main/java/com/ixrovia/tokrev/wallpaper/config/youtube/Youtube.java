package com.ixrovia.tokrev.wallpaper.config.youtube;

/**
 * Youtube link with its country target and an enable flag.
 */
public class Youtube {
    private String link;
    private String target;
    private boolean enable;

    public Youtube(String link, String target, boolean enable) {
        this.link = link;
        this.target = target;
        this.enable = enable;
    }

    public String getLink() {
        return link;
    }

    public String getTarget() {
        return target;
    }

    public boolean isEnable() {
        return enable;
    }
}
