/*
 * Serves a fixed list of ready-built page views, returning the stored view itself for each
 * position and ignoring convertView, so nothing is recycled.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over ready-made page views for the FoldableListLayout.
 */
public class FoldableListAdapter extends BaseAdapter {
    private final ArrayList<View> views;

    public FoldableListAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public View getItem(int position) {
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same View instance comes back on every call, so a caller must detach it from any
        // former parent before adding it.
        return views.get(position);
    }
}
