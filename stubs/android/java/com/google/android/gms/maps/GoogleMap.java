/*
 * Stand-in for the Google Maps SDK class of the same name (play-services-maps). The real SDK draws
 * through Google Play services, which the host here (Robolectric) does not have, so this plain
 * stand-in keeps the camera position and markers it is given and shows them as text. Only the
 * members the app calls, plus getters so a run can read the state.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final Runnable onChange;
    private final List<Marker> markers = new ArrayList<>();
    // The options of each marker, in the same order, for the fragment's text view.
    final List<MarkerOptions> markerOptions = new ArrayList<>();
    private CameraPosition cameraPosition;

    GoogleMap(Runnable onChange) {
        this.onChange = onChange;
    }

    /** Moves the camera at once; there is nothing to animate in the stand-in. */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
        onChange.run();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        markerOptions.add(options);
        onChange.run();
        return marker;
    }

    /** Stand-in only: the last camera position set, or null before the first move. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Stand-in only: the markers added so far, in order. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }
}
