/*
 * Mutable bean for one search result. Its fields start at null or zero and are filled through the
 * setters, so any field the reply lacks keeps that default.
 */
package com.quanelin.airquality.kk.model.search;

/**
 * One place from the weather search reply.
 */
public class SearchLocationObject {
    int id;
    String name;
    String region;
    String country;
    /**
     * Plain degrees. 0.0 is both the default and a valid position, so it cannot mark a missing
     * value.
     */
    double lat;
    double lon;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
