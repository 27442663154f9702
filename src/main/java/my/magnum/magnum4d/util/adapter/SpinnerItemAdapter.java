package my.magnum.magnum4d.util.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import my.magnum.magnum4d.R;

/**
 * Spinner entries drawn with the app's own item view; the drop-down view is set by the caller.
 */
public class SpinnerItemAdapter extends ArrayAdapter<String> {
    public SpinnerItemAdapter(Context context, ArrayList<String> items) {
        super(context, R.layout.spinner_item, items);
    }
}
