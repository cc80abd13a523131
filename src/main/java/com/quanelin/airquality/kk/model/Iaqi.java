/*
 * Groups per-item readings, each wrapped in a Datas whose single value v is kept as a string.
 * Every field is public and starts null, so a getter returns null for any item never set, and
 * callers must check for null before reading v.
 */
package com.quanelin.airquality.kk.model;

public class Iaqi {
    /**
     * Wrapping the value lets an absent item be null while a present one carries its text.
     */
    public static class Datas {
        public String v;

    }

    public Datas co;

    public Datas dew;
    public Datas h;
    public Datas no2;
    public Datas o3;
    public Datas p;
    public Datas pm10;

    public Datas pm25;
    public Datas so2;
    public Datas t;
    public Datas w;

    public Datas getCo() {
        return co;
    }

    public Datas getDew() {
        return dew;
    }

    public Datas getH() {
        return h;
    }

    public Datas getNo2() {
        return no2;
    }

    public Datas getO3() {
        return o3;
    }

    public Datas getP() {
        return p;
    }

    public Datas getPm10() {
        return pm10;
    }

    public Datas getPm25() {
        return pm25;
    }

    public Datas getSo2() {
        return so2;
    }

    public Datas getT() {
        return t;
    }

    public Datas getW() {
        return w;
    }
}
