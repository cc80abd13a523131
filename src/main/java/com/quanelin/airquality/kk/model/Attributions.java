/*
 * Holds a source's url, name and logo as package-private strings, with no accessors.
 */
package com.quanelin.airquality.kk.model;

public class Attributions {
    String url;
    String name;
    String logo;
}
