/*
 * Groups one reading record in package-private fields: aqi and idx numbers, attributions, city,
 * dominentpol, Iaqi values, time, forecast and debug.
 */
package com.quanelin.airquality.kk.model;

import java.util.ArrayList;

public class Data {
    int aqi;
    int idx;
    ArrayList<Attributions> attributions;
    City city;
    String dominentpol;
    Iaqi iaqi;
    Time time;
    Forecast forecast;
    Debug debug;

    /**
     * Private, so forecast data can be reached only from inside Data; each pollutant's daily
     * values are lists of day, avg, max and min strings.
     */
    private static class Forecast {
        private class Daily {
            ArrayList<DailyData> pm10;
            ArrayList<DailyData> pm25;
            ArrayList<DailyData> uvi;
            ArrayList<DailyData> o3;
            private class DailyData{
                String day;
                String avg;
                String max;
                String min;
            }
        }
        Daily daily;
    }
    private static class Debug {
        String sync;
    }
    /**
     * The only nested type here that is public, with public fields, so other classes can read its
     * strings.
     */
    public static class Time {
        public String s;
        public String tz;
        public String v;
        public String iso;
    }
}
