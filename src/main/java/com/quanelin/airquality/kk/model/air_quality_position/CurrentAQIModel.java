/*
 * Immutable holders for the current conditions. The outer class keeps wind speed, UV, temperature
 * and humidity, and the nested AQIinfo keeps the pollutant readings and both indices. All values
 * are fixed by the constructors and read back only through getters.
 */
package com.quanelin.airquality.kk.model.air_quality_position;

/**
 * The current part of a current-conditions reply, with its air-quality readings in AQIinfo.
 */
public class CurrentAQIModel {
    /**
     * Units follow the names: wind in kilometres per hour and temperature in degrees Celsius.
     * Humidity is a whole-number percentage, shown for example as 46%.
     */
    private final double wind_kph, uv, temp_c;
    private final int humidity;
    private final AQIinfo air_quality;

    public CurrentAQIModel(double wind_kph, double uv, double temp_c, int humidity, AQIinfo air_quality) {
        this.wind_kph = wind_kph;
        this.uv = uv;
        this.temp_c = temp_c;
        this.humidity = humidity;
        this.air_quality = air_quality;
    }

    public double getWind_kph() {
        return wind_kph;
    }

    public double getTemp_c() {
        return temp_c;
    }

    public int getHumidity() {
        return humidity;
    }

    public AQIinfo getAir_quality() {
        return air_quality;
    }

    /**
     * Pollutant readings and the US EPA (1 to 6) and UK DEFRA indices.
     */
    public static class AQIinfo {
        private final double co, no2, o3, so2, pm2_5, pm10;
        private final int us_epa_index, gb_defra_index;

        public AQIinfo(double co, double no2, double o3, double so2, double pm2_5, double pm10, int us_epa_index, int gb_defra_index) {
            this.co = co;
            this.no2 = no2;
            this.o3 = o3;
            this.so2 = so2;
            this.pm2_5 = pm2_5;
            this.pm10 = pm10;
            this.us_epa_index = us_epa_index;
            this.gb_defra_index = gb_defra_index;
        }

        public double getCo() {
            return co;
        }

        public double getNo2() {
            return no2;
        }

        public double getO3() {
            return o3;
        }

        public double getSo2() {
            return so2;
        }

        public double getPm2_5() {
            return pm2_5;
        }

        public double getPm10() {
            return pm10;
        }

        /**
         * Returns the US EPA band, from 1 for the best air to 6 for the worst. Nothing here
         * derives it from the raw readings; it is kept exactly as given.
         */
        public int getUs_epa_index() {
            return us_epa_index;
        }
    }
}
