/*
 * Holds one forecast entry as four strings; air_temperature and time stay public and mutable,
 * while weather and icon are fixed once the constructor sets them.
 */
package com.quanelin.airquality.kk.model;

public class ForeCast {
    public String air_temperature,time;
    public final String weather,icon;

    public ForeCast(String air_temperature, String time, String weather, String icon) {
        this.air_temperature = air_temperature;
        this.time = time;
        this.weather = weather;
        this.icon = icon;
    }

    public String getAir_temperature() {
        return air_temperature;
    }

    public String getTime() {
        return time;
    }

    public String getWeather() {
        return weather;
    }

    public String getIcon() {
        return icon;
    }
}
