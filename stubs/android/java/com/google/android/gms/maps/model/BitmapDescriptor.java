/*
 * Stand-in for the Google Maps SDK class of the same name (play-services-maps). The real SDK draws
 * through Google Play services, which the host here (Robolectric) does not have, so this plain
 * stand-in keeps the camera position and markers it is given and shows them as text. Only the
 * members the app calls, plus getters so a run can read the state.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource the icon was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
