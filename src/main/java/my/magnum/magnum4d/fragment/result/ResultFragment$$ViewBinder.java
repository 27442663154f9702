/*
 * Adds the draw result recycler view to the bindings of the base result binder. bind looks it up
 * by id as required and casts it into its field after the base bindings, and unbind clears it
 * after the base fields.
 */
package my.magnum.magnum4d.fragment.result;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class ResultFragment$$ViewBinder<T extends ResultFragment> extends BaseResultFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.draw_result_recycler_view, "field 'drawResultRecyclerView'");
    target.drawResultRecyclerView = finder.castView(view, R.id.draw_result_recycler_view, "field 'drawResultRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.drawResultRecyclerView = null;
  }
}
