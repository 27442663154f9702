package com.google.android.gms.maps;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Google Maps' GoogleMap (Play services can't run here). It keeps the markers it is
 * given and shows each as a row (its icon, title and snippet) in the map fragment's view, which
 * exists before the map is handed out; tapping a row is a marker tap. The camera and the
 * my-location layer have nothing to draw on and are only kept.
 */
public class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final List<Marker> markers = new ArrayList<>();
    private ViewGroup view;
    private OnMarkerClickListener markerClickListener;
    private CameraUpdate camera;
    private boolean myLocationEnabled;

    void attach(ViewGroup view) {
        this.view = view;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void clear() {
        markers.clear();
        if (view != null) {
            view.removeAllViews();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        TextView row = new TextView(view.getContext());
        Marker marker = new Marker(options, row);
        row.setOnClickListener(v -> {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(marker);
            }
        });
        markers.add(marker);
        view.addView(row);
        return marker;
    }
}
