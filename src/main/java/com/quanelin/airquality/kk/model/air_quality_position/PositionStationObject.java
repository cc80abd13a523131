/*
 * Immutable location record: name, region, country, coordinates and local time are fixed by the
 * constructor and only read afterwards.
 */
package com.quanelin.airquality.kk.model.air_quality_position;

/**
 * The location part of a current-conditions reply; localtime is "yyyy-MM-dd HH:mm" as sent.
 */
public class PositionStationObject {
    private final String name, region, country, localtime;
    private final double lat, lon;

    /**
     * The coordinate pair comes between country and localtime, unlike the field declaration order,
     * so positional calls must follow this signature.
     */
    public PositionStationObject(String name, String region, String country, double lat, double lon, String localtime) {
        this.name = name;
        this.region = region;
        this.country = country;
        this.lat = lat;
        this.lon = lon;
        this.localtime = localtime;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getLocaltime() {
        return localtime;
    }
}
