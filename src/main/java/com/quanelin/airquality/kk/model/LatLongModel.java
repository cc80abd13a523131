/*
 * Immutable pair of coordinates tagged with the history row id that DBHelper reads from column 0;
 * DeleteHistoryPlace takes that id to remove the entry.
 */
package com.quanelin.airquality.kk.model;

public class LatLongModel {
    public final int row_id;
   public final double mLatitude;
   public final double mLongitude;
    public LatLongModel(int row_id, double latitude, double longitude)
    {
        this.row_id = row_id;
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }

    public int getRowID() {
        return row_id;
    }

    public double getUserLatitude() {
        return mLatitude;
    }

    public double getUserLongitude() {
        return mLongitude;
    }
}
