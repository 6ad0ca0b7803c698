/*
 * Mutable holder for a fanpage link, a target and an enable flag. The setters return this, so
 * calls can be chained after the no-argument constructor.
 */
package com.ixrovia.tokrev.wallpaper.config.fanpage;

/**
 * Until set, the no-argument constructor leaves link and target null and enable false.
 */
public class Fanpage {
    private String link;
    private String target;
    private boolean enable;

    public Fanpage(String link, String target, boolean enable) {
        this.link = link;
        this.target = target;
        this.enable = enable;
    }

    public Fanpage(){}

    public String getLink() {
        return link;
    }

    public String getTarget() {
        return target;
    }

    public boolean isEnable() {
        return enable;
    }

    public Fanpage setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public Fanpage setLink(String link) {
        this.link = link;
        return this;
    }

    public Fanpage setTarget(String target) {
        this.target = target;
        return this;
    }
}
