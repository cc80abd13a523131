/*
 * Holds one hour of forecast as strings (time, temperature, wind, humidity and icon), all set by
 * the constructor. Every field is public and mutable, so a getter and direct field access always
 * see the same current value.
 */
package com.quanelin.airquality.kk.model;

public class HourlyForeCast {
    public String time,temp_c,wind_kph,humidity,icon;

    public HourlyForeCast(String time, String temp_c, String wind_kph, String humidity,String icon) {
        this.time = time;
        this.temp_c = temp_c;
        this.wind_kph = wind_kph;
        this.humidity = humidity;
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getTime() {
        return time;
    }

    public String getTemp_c() {
        return temp_c;
    }

    public String getWind_kph() {
        return wind_kph;
    }

    public String getHumidity() {
        return humidity;
    }
}
