package com.quanelin.airquality.kk.model.search;

import java.util.ArrayList;

/**
 * Holds the places of one search reply.
 */
public class SearchGlobalObject {
    ArrayList<SearchLocationObject> data;

    public void setData(ArrayList<SearchLocationObject> data) {
        this.data = data;
    }
}
