package com.quanelin.airquality.kk.model.air_quality_position;

/**
 * A parsed current-conditions reply. getData and getLocation both return the station that setData
 * stored.
 */
public class PositionGlobalObject {
    PositionStationObject data;
    CurrentAQIModel current;

    public PositionStationObject getData() {
        return data;
    }

    public void setData(PositionStationObject data) {
        this.data = data;
    }

    public PositionStationObject getLocation() {
        return data;
    }

    public CurrentAQIModel getCurrent() {
        return current;
    }

    public void setCurrent(CurrentAQIModel current) {
        this.current = current;
    }
}
