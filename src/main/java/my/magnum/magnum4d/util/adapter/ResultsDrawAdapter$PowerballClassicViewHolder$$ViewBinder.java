/*
 * Wires the classic-powerball row's views into its holder: bind looks up each view by id in the
 * source, casts it to the field's type and stores it, and unbind clears both fields.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.view.PowerballView;

public class ResultsDrawAdapter$PowerballClassicViewHolder$$ViewBinder<T extends ResultsDrawAdapter.PowerballClassicViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView and castView throw when the id is absent or the view has another type; the
     * quoted string only names the field in that error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.powerball_result_view, "field 'powerballView'");
        target.powerballView = finder.castView(view, R.id.powerball_result_view, "field 'powerballView'");
        view = finder.findRequiredView(source, R.id.all_text_view, "field 'allTextView'");
        target.allTextView = finder.castView(view, R.id.all_text_view, "field 'allTextView'");
    }

    @Override public void unbind(T target) {
        target.powerballView = null;
        target.allTextView = null;
    }
}
