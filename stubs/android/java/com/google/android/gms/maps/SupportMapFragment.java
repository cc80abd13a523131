/*
 * Stand-in for the Google Maps SDK class of the same name (play-services-maps). The real SDK draws
 * through Google Play services, which the host here (Robolectric) does not have, so this plain
 * stand-in keeps the camera position and markers it is given and shows them as text. Only the
 * members the app calls, plus getters so a run can read the state.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap(this::ShowMap);
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private TextView txt_map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.setBackgroundColor(Color.parseColor("#E3F2E1"));
        txt_map = new TextView(inflater.getContext());
        txt_map.setTextColor(Color.parseColor("#212121"));
        txt_map.setPadding(24, 24, 24, 24);
        scrollView.addView(txt_map);
        ShowMap();
        return scrollView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pending) {
            callback.onMapReady(map);
        }
        pending.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        txt_map = null;
    }

    /** Hands the map over at once when the view exists, otherwise once it has been created. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) {
            callback.onMapReady(map);
        } else {
            pending.add(callback);
        }
    }

    private void ShowMap() {
        if (txt_map == null) return;
        StringBuilder text = new StringBuilder("Map\n");
        CameraPosition camera = map.getCameraPosition();
        if (camera != null) {
            text.append(String.format(Locale.US, "Camera: %.4f, %.4f zoom %.0f\n",
                    camera.target.latitude, camera.target.longitude, camera.zoom));
        }
        // Each marker line ends with the name of its icon, which tells its colour band.
        for (MarkerOptions marker : map.markerOptions) {
            String icon = marker.getIcon() == null ? "" : getResources().getResourceEntryName(marker.getIcon().getResourceId());
            text.append(String.format(Locale.US, "%s - %s (%.4f, %.4f) %s\n", marker.getTitle(), marker.getSnippet(),
                    marker.getPosition().latitude, marker.getPosition().longitude, icon));
        }
        txt_map.setText(text);
    }
}
