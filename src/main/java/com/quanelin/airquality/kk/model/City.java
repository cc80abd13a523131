/*
 * Holds a city's url, name, location text and an int array named geo.
 */
package com.quanelin.airquality.kk.model;

public class City {
    String url;
    String name;
    int[] geo;
    String location;
}
