/*
 * Mutable holder for a shopping link, a target and an enable flag. It can be built empty or fully,
 * and the setters return this for chaining.
 */
package com.ixrovia.tokrev.wallpaper.config.shopping;

public class ShopModel {
    private String link;
    private String target;
    private boolean enable;

    /**
     * Leaves link and target null and enable false until the setters run.
     */
    public ShopModel() {}

    public ShopModel(String link, String target, boolean enable) {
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

    public ShopModel setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public ShopModel setLink(String link) {
        this.link = link;
        return this;
    }

    public ShopModel setTarget(String target) {
        this.target = target;
        return this;
    }
}
