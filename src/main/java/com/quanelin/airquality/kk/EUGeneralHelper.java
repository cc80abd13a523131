package com.quanelin.airquality.kk;

/**
 * Shared flags and settings. The service addresses and key are read from Java system properties,
 * with the real services as defaults.
 */
public class EUGeneralHelper {
    public static boolean is_show_open_ad = false;
    public static boolean is_show_interstitial_ad = false;
    public static boolean is_ad_closed = false;

    public static String WEATHER_BASE_URL = System.getProperty("weather.base.url", "https://api.weatherapi.com/v1/");
    public static String WAQI_BASE_URL = System.getProperty("waqi.base.url", "https://api.waqi.info/");
    public static String WEATHER_API_KEY = System.getProperty("weather.api.key", "YOUR_WEATHER_API_KEY");

    public static String ad_mob_banner_rectangle_ad_id = "YOUR_BANNER_RECTANGLE_AD_ID";
}
