/*
 * Binds StoresActivity's annotated view fields to the inflated layout and sends clicks on three of
 * those views to its onViewClicked method. bind runs the base binder first, then finds each
 * required view by id, casts it into its field, and attaches click forwarding where needed. unbind
 * runs the base unbind and clears every field that bind set.
 */
package my.magnum.magnum4d.activity.options;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity$$ViewBinder;

public class StoresActivity$$ViewBinder<T extends StoresActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * super.bind runs first so the base activity's own fields are bound before this class's fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // If the id is missing, findRequiredView fails with the quoted description at bind time,
    // instead of the code later hitting a null field.
    view = finder.findRequiredView(source, R.id.game_logo, "field 'gameLogo'");
    target.gameLogo = finder.castView(view, R.id.game_logo, "field 'gameLogo'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.store_title, "field 'storeTitleView'");
    target.storeTitleView = finder.castView(view, R.id.store_title, "field 'storeTitleView'");
    view = finder.findRequiredView(source, R.id.favorite_image_view, "field 'favoriteImageView' and method 'onViewClicked'");
    target.favoriteImageView = finder.castView(view, R.id.favorite_image_view, "field 'favoriteImageView'");
    // The debouncing listener ignores a further click that arrives before the first one has been
    // handled. It passes the clicked view on so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.exit_image_view, "field 'exitImageView' and method 'onViewClicked'");
    target.exitImageView = finder.castView(view, R.id.exit_image_view, "field 'exitImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.address_text_view, "field 'addressTextView'");
    target.addressTextView = finder.castView(view, R.id.address_text_view, "field 'addressTextView'");
    view = finder.findRequiredView(source, R.id.call_store, "field 'callStoreView'");
    target.callStoreView = finder.castView(view, R.id.call_store, "field 'callStoreView'");
    view = finder.findRequiredView(source, R.id.store_directions, "field 'storeDirectionsView'");
    target.storeDirectionsView = finder.castView(view, R.id.store_directions, "field 'storeDirectionsView'");
    // The sheet is bound as a field and also wired to onViewClicked, the same as the favorite and
    // exit icons.
    view = finder.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheetView' and method 'onViewClicked'");
    target.bottomSheetView = finder.castView(view, R.id.bottom_sheet, "field 'bottomSheetView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields after the base unbind stops the activity from holding on to these views
    // once they are released.
    target.gameLogo = null;
    target.toolbar = null;
    target.storeTitleView = null;
    target.favoriteImageView = null;
    target.exitImageView = null;
    target.addressTextView = null;
    target.callStoreView = null;
    target.storeDirectionsView = null;
    target.bottomSheetView = null;
  }
}
