package com.quanelin.airquality.kk;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * The app's Application. Sets up FastSave and keeps itself in a static field for the static
 * checks below.
 */
public class FireBaseInitializeApp extends Application {
    static FireBaseInitializeApp mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FastSave.init(getApplicationContext());
    }

    /**
     * True when Google Play installed this app; any failure counts as false.
     */
    public static boolean IsGooglePlayUser() {
        try {
            return "com.android.vending".equals(mInstance.getPackageManager().getInstallerPackageName(mInstance.getPackageName()));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean IsAdPurchased() {
        return FastSave.getInstance().getBoolean("REMOVE_ADS", false);
    }
}
