/*
 * Binds the favorite-numbers screen's views into the activity's fields after the parent binder has
 * run. It also wires a debounced click on the add button to onViewClicked, and nulls the same
 * fields again on unbind. findRequiredView throws if an id is missing from the inflated layout,
 * and the quoted description names the field in that error.
 */
package my.magnum.magnum4d.activity.options;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;

public class FavoriteNumbersActivity$$ViewBinder<T extends my.magnum.magnum4d.activity.options.FavoriteNumbersActivity> extends my.magnum.magnum4d.activity.BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so inherited views are in place before this screen's own fields
    // are set.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.favorite_numbers_recycler, "field 'mFavoriteNumbersRecycler'");
    target.mFavoriteNumbersRecycler = finder.castView(view, R.id.favorite_numbers_recycler, "field 'mFavoriteNumbersRecycler'");
    view = finder.findRequiredView(source, R.id.add_number_fab, "field 'mAddFavoriteFloating' and method 'onViewClicked'");
    target.mAddFavoriteFloating = finder.castView(view, R.id.add_number_fab, "field 'mAddFavoriteFloating'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.add_number_fab_view, "field 'mAddNumberFabView'");
    target.mAddNumberFabView = finder.castView(view, R.id.add_number_fab_view, "field 'mAddNumberFabView'");
    view = finder.findRequiredView(source, R.id.coordinator_view, "field 'mCoordinatorView'");
    target.mCoordinatorView = finder.castView(view, R.id.coordinator_view, "field 'mCoordinatorView'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Clearing these references after the parent unbind keeps the activity from holding views of a
    // layout that is being torn down.
    target.mFavoriteNumbersRecycler = null;
    target.mAddFavoriteFloating = null;
    target.mAddNumberFabView = null;
    target.mCoordinatorView = null;
    target.mRootView = null;
  }
}
