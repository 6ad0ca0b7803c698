package com.otaku.ad.waterfall;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.otaku.ad.waterfall.model.AdModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad library, which no registry serves and whose ad networks can't be had here.
 * It keeps the ad settings that it is given and shows a plain placeholder banner.
 */
public class AdsManager {
    private static AdsManager instance;

    private final List<String> waterFall = new ArrayList<>();
    private final Map<String, AdModel> adModels = new LinkedHashMap<>();
    private long limitTime;
    private int popupLimitShow;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void saveWaterFall(List<String> names) {
        waterFall.clear();
        waterFall.addAll(names);
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public void setPopupLimitShow(int popupLimitShow) {
        this.popupLimitShow = popupLimitShow;
    }

    public void saveAdModel(AdModel adModel) {
        adModels.put(adModel.getName(), adModel);
    }

    /**
     * Puts a placeholder banner into the given container.
     */
    public void showBanner(Activity activity, View container) {
        if (container instanceof ViewGroup) {
            TextView banner = new TextView(activity);
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(Color.LTGRAY);
            banner.setTextColor(Color.BLACK);
            banner.setPadding(0, 24, 0, 24);
            ((ViewGroup) container).removeAllViews();
            ((ViewGroup) container).addView(banner);
        }
    }
}
