/*
 * Finds a country code for the user from telephony data and falls back to the default locale; a
 * missing TelephonyManager skips both telephony lookups.
 */
package com.ixrovia.tokrev.wallpaper.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryCodeUtil {
    /**
     * The SIM's country code, else the network's, else the locale's, in lower case.
     */
    public static String getUserCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country) && tm != null) {
            country = tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.US keeps lower-casing independent of the device's locale rules, so "US" always
        // becomes "us".
        return country.toLowerCase(Locale.US);
    }
}
