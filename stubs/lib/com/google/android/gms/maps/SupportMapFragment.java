package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Google Maps' SupportMapFragment (Play services can't run here). Its view is a plain
 * vertical list, on a light ground as a map is, in which the stand-in GoogleMap shows the markers it
 * is given; the map is handed to getMapAsync's callback on the main thread.
 */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout markers = new LinearLayout(inflater.getContext());
        markers.setOrientation(LinearLayout.VERTICAL);
        markers.setBackgroundColor(0xFFECEFF1);
        getMap().attach(markers);
        return markers;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(getMap()));
    }

    private GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap();
        }
        return map;
    }
}
