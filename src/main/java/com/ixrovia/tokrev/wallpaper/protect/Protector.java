package com.ixrovia.tokrev.wallpaper.protect;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Properties;

/**
 * Gives the API host name and token, read from protector.properties, a settings file that ships
 * with the app, and the digest of the app's signing certificate.
 */
public class Protector {
    private static final String SETTINGS = "/protector.properties";
    private static String host;
    private static String token;

    /**
     * Reads the settings file. App.onCreate calls it, so the values are ready before any request.
     */
    public static void j() {
        Properties properties = new Properties();
        try (InputStream in = Protector.class.getResourceAsStream(SETTINGS)) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        host = properties.getProperty("host", "");
        token = properties.getProperty("token", "");
    }

    /**
     * The API host name; callers add ".com".
     */
    public static String h() {
        return host;
    }

    public static String g() {
        return token;
    }

    /**
     * Hex SHA-256 digest of the app's first signing certificate, or "" when there is none.
     */
    public static String i(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                android.content.pm.SigningInfo info = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                signatures = info == null ? null : info.getApkContentsSigners();
            } else {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
