/*
 * Mutable holder for a redirect prompt: a title, a message, a target URL and an enable flag. There
 * is no no-argument constructor, so every instance starts with all four values. The setters return
 * this for chaining.
 */
package com.ixrovia.tokrev.wallpaper.config.redirect;

public class RedirectModel {

    private String title;
    private String message;
    private String redirectUrl;
    private boolean enable;

    /**
     * The order is enable first, then title, message and redirectUrl. Swapping the three strings
     * compiles without error.
     */
    public RedirectModel(boolean enable, String title, String message, String redirectUrl) {
        this.enable = enable;
        this.title = title;
        this.message = message;
        this.redirectUrl = redirectUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }

    public RedirectModel setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public RedirectModel setMessage(String message) {
        this.message = message;
        return this;
    }

    public RedirectModel setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        return this;
    }

    public RedirectModel setTitle(String title) {
        this.title = title;
        return this;
    }
}
