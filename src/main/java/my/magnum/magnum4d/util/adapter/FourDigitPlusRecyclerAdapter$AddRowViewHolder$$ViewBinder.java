/*
 * Wires the add-row footer's views for FourDigitPlusRecyclerAdapter: bind looks up the container
 * and the floating button in the given source by id and assigns them to the holder's fields, and
 * unbind clears them again.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import my.magnum.magnum4d.R;

public class FourDigitPlusRecyclerAdapter$AddRowViewHolder$$ViewBinder<T extends my.magnum.magnum4d.util.adapter.FourDigitPlusRecyclerAdapter.AddRowViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fab_container, "field 'mFabContainer'");
        target.mFabContainer = finder.castView(view, R.id.fab_container, "field 'mFabContainer'");
        view = finder.findRequiredView(source, R.id.add_row_fab, "field 'mAddRowFab'");
        target.mAddRowFab = finder.castView(view, R.id.add_row_fab, "field 'mAddRowFab'");
    }

    @Override
    public void unbind(T target) {
        // Dropping both references means the holder no longer points at the inflated views once it
        // is unbound.
        target.mFabContainer = null;
        target.mAddRowFab = null;
    }
}
