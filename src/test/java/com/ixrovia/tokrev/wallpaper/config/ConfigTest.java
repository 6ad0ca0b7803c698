/*
 * Checks FetchPreConfig against the local stub API server, which is started before each test with
 * the SIM country set to us. A full fetch must store every section, and country-targeted entries
 * must pick a match or fall back to def entries. A response lacking one section must leave
 * everything at its defaults, and ConfigManager must give built-in defaults when nothing was
 * fetched. All results are read back through the ConfigManager singleton.
 */
package com.ixrovia.tokrev.wallpaper.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixrovia.tokrev.wallpaper.AppRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

@RunWith(AppRunner.class)
public class ConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConfigManager config = ConfigManager.getInstance();

    @Before
    public void setUp() throws Exception {
        ApiServer.startProcess();
        // The SIM country is what the targeted fanpage, shopping and youtube entries are expected
        // to be matched against.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
    }

    @Test
    public void fetchStoresEverySectionAndConfigManagerReadsThemBack() {
        // doInBackground is called directly, so the whole fetch and store finish on the test
        // thread before the asserts run.
        new FetchPreConfig(app, config.getLink()).doInBackground();

        assertEquals(8, config.getAlbums().size());
        assertEquals("https://api.example.com/images/manjiro.png", config.getAlbums().get(0).getThumb());
        assertEquals("2021-07-31", config.getShowStartDate());
        assertEquals(2, config.getUpdate().getVersionCode());
        assertEquals("1.1", config.getUpdate().getVersionName());
        assertEquals("https://apps.example.com/new", config.getRedirect().getRedirectUrl());
        assertEquals("https://fanpage.example.com/us", config.getFanpage().getLink());
        assertEquals("https://video.example.com/us", config.getYoutube().getLink());
        assertEquals("https://shop.example.com/us", config.getShopModel().getLink());
        assertEquals("https://apps.example.com/quiz", config.getMoreApp().get(0).getPackageName());
    }

    @Test
    public void countryMatchWinsAndStopsAndDefIsTheFallback() throws Exception {
        FetchPreConfig fetch = new FetchPreConfig(app, config.getLink());
        // org.json accepts the single quotes. The us entry sits between def entries and has an
        // upper-case target, which shows that the match ignores case and that the later def2 does
        // not replace it.
        String entries = "[{'link':'def1','target':'def','enable':true},{'link':'jp','target':'jp','enable':true},"
                + "{'link':'us','target':'US','enable':true},{'link':'def2','target':'def','enable':true}]";
        fetch.fetchFanpage(new JSONObject("{'fanpage':" + entries + "}"));
        fetch.fetchShopping(new JSONObject("{'shopping':" + entries + "}"));
        fetch.fetchYoutube(new JSONObject("{'youtube':" + entries + "}"));
        assertEquals("us", config.getFanpage().getLink());
        assertEquals("us", config.getShopModel().getLink());
        assertEquals("us", config.getYoutube().getLink());

        // No entry targets us here, and def2 is still expected although its enable flag is false,
        // so the expected fallback is the later def entry regardless of that flag.
        String noMatch = "[{'link':'def1','target':'def','enable':true},{'link':'jp','target':'jp','enable':true},"
                + "{'link':'def2','target':'def','enable':false}]";
        fetch.fetchFanpage(new JSONObject("{'fanpage':" + noMatch + "}"));
        fetch.fetchShopping(new JSONObject("{'shopping':" + noMatch + "}"));
        fetch.fetchYoutube(new JSONObject("{'youtube':" + noMatch + "}"));
        assertEquals("def2", config.getFanpage().getLink());
        assertEquals("def2", config.getShopModel().getLink());
        assertEquals("def2", config.getYoutube().getLink());
    }

    @Test
    public void aResponseMissingASectionStoresNothing() throws Exception {
        JSONObject full = new FetchPreConfig(app, config.getLink()).fetchConfig(config.getLink());
        // Dropping a single section is enough: the asserts expect update, fanpage and albums all
        // left unstored.
        full.remove("shopping_config");
        // Overriding fetchConfig makes doInBackground work on the trimmed object instead of a
        // fresh server response.
        new FetchPreConfig(app, config.getLink()) {
            @Override
            public JSONObject fetchConfig(String url) {
                return full;
            }
        }.doInBackground();

        assertNull(config.getUpdate());
        assertNull(config.getFanpage());
        assertEquals("Mikey", config.getAlbums().get(0).getName());
        // The empty thumb belongs to the default album, unlike the fetched URL checked in the
        // first test, which shows the album list was not replaced.
        assertEquals("", config.getAlbums().get(0).getThumb());
    }

    @Test
    public void defaultsWhenNothingIsStored() {
        // Nothing is fetched here, so these values come from ConfigManager's built-in defaults.
        // This holds only if stored config does not carry over between tests.
        assertEquals(8, config.getAlbums().size());
        assertEquals("manjiro_sano", config.getAlbums().get(0).getId());
        assertEquals("2021-07-31", config.getShowStartDate());
        assertNull(config.getUpdate());
        assertNull(config.getFanpage());
        assertNull(config.getYoutube());
        assertNull(config.getShopModel());
        assertNull(config.getRedirect());
        assertTrue(config.getMoreApp().isEmpty());
    }
}
