/*
 * Binds the options screen's ten views to the activity after the parent binder runs, and routes
 * clicks on the profile image to onProfileImageClicked. Seven views are required, so a layout
 * missing any of them makes binding fail with the given description. saved_title,
 * saved_tickets_tile and saved_image_view are optional and left null when the layout lacks them.
 * unbind clears all ten fields after the parent's.
 */
package my.magnum.magnum4d.activity.options;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity$$ViewBinder;

public class OptionsActivity$$ViewBinder<T extends OptionsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.scanned_title, "field 'mScannedView'");
    target.mScannedView = finder.castView(view, R.id.scanned_title, "field 'mScannedView'");
    // Optional lookup: a missing view yields null rather than an error, which is why
    // OptionsActivity checks mSavedView for null before styling it.
    view = finder.findOptionalView(source, R.id.saved_title, null);
    target.mSavedView = finder.castView(view, R.id.saved_title, "field 'mSavedView'");
    view = finder.findRequiredView(source, R.id.favorite_numbers_title, "field 'mFavoriteNumbersView'");
    target.mFavoriteNumbersView = finder.castView(view, R.id.favorite_numbers_title, "field 'mFavoriteNumbersView'");
    view = finder.findRequiredView(source, R.id.stores_title, "field 'mStoresView'");
    target.mStoresView = finder.castView(view, R.id.stores_title, "field 'mStoresView'");
    view = finder.findRequiredView(source, R.id.options_map_directions, "field 'mDirectionsView'");
    target.mDirectionsView = finder.castView(view, R.id.options_map_directions, "field 'mDirectionsView'");
    view = finder.findRequiredView(source, R.id.options_map_call, "field 'mCallView'");
    target.mCallView = finder.castView(view, R.id.options_map_call, "field 'mCallView'");
    view = finder.findRequiredView(source, R.id.version_text, "field 'mVersionText'");
    target.mVersionText = finder.castView(view, R.id.version_text, "field 'mVersionText'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'onProfileImageClicked'");
    target.mProfileImage = finder.castView(view, R.id.profile_image, "field 'mProfileImage'");
    // Only the profile image gets a listener here; the debouncing wrapper ignores a second click
    // arriving too soon after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onProfileImageClicked();
      }
    });
    view = finder.findOptionalView(source, R.id.saved_tickets_tile, null);
    target.savedTicketsTile = finder.castView(view, R.id.saved_tickets_tile, "field 'savedTicketsTile'");
    view = finder.findOptionalView(source, R.id.saved_image_view, null);
    target.savedImageView = finder.castView(view, R.id.saved_image_view, "field 'savedImageView'");
  }

  @Override
  public void unbind(T target) {
    // The parent's fields are cleared first; after this the activity must not touch any of these
    // views.
    super.unbind(target);

    target.mScannedView = null;
    target.mSavedView = null;
    target.mFavoriteNumbersView = null;
    target.mStoresView = null;
    target.mDirectionsView = null;
    target.mCallView = null;
    target.mVersionText = null;
    target.mProfileImage = null;
    target.savedTicketsTile = null;
    target.savedImageView = null;
  }
}
