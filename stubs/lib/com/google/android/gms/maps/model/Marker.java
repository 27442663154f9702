package com.google.android.gms.maps.model;

import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

/**
 * Stand-in for Google Maps' Marker (Play services can't run here): the stand-in map's row for one
 * marker, showing its icon, title and snippet, with the tag the app attaches.
 */
public final class Marker {
    private final TextView row;
    private Object tag;

    public Marker(MarkerOptions options, TextView row) {
        this.row = row;
        row.setText(options.snippet == null ? options.title : options.title + "\n" + options.snippet);
        setIcon(options.icon);
    }

    public void setIcon(BitmapDescriptor icon) {
        BitmapDrawable drawable = icon == null ? null : new BitmapDrawable(row.getResources(), icon.bitmap);
        row.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
