/*
 * Binds and releases the two views the classic result screen adds on top of the base binder's
 * views. bind looks each one up by id as required and casts it into its field, and unbind nulls
 * the same fields after the base fields are cleared.
 */
package my.magnum.magnum4d.fragment.result;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.view.MainResultView;

public class ResultClassicFragment$$ViewBinder<T extends ResultClassicFragment> extends BaseResultFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so fields declared higher in the hierarchy are bound before
    // these two.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.main_result_view, "field 'mainResultView'");
    target.mainResultView = finder.castView(view, R.id.main_result_view, "field 'mainResultView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mainResultView = null;
    target.scrollView = null;
  }
}
