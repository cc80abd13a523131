package com.quanelin.airquality.kk.model;

/**
 * Pairs a status string with its Data payload.
 */
public class GeoData {
    String status;
    Data data;
}
