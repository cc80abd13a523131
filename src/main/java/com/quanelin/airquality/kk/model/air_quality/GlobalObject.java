/*
 * Pairs a status string with a Data object in package-private fields, with no accessors.
 */
package com.quanelin.airquality.kk.model.air_quality;

import com.quanelin.airquality.kk.model.Data;

public class GlobalObject {
    String status;
    Data data;
}
