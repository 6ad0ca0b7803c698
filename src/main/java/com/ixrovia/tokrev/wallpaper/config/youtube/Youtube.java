package com.ixrovia.tokrev.wallpaper.config.youtube;

import com.ixrovia.tokrev.wallpaper.config.fanpage.Fanpage;

/**
 * Youtube link with its country target and an enable flag: the same fields as a fanpage link.
 */
public class Youtube extends Fanpage {

    public Youtube(String link, String target, boolean enable) {
        super(link, target, enable);
    }
}
