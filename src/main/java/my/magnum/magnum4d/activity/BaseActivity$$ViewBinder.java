/*
 * ButterKnife binder for BaseActivity: bind looks up each view by id in source and stores it in
 * the matching field, and unbind sets those fields back to null. Only the toolbar is required, and
 * findRequiredView fails with the given field description when it is absent. The optional lookups
 * leave their fields null when the layout lacks the view. Subclass binders call super.bind and
 * super.unbind so these base fields are handled along with their own.
 */
package my.magnum.magnum4d.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import my.magnum.magnum4d.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the view cannot be found.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findOptionalView(source, R.id.progress_bar, null);
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findOptionalView(source, R.id.title, null);
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findOptionalView(source, R.id.empty_image_view, null);
    target.emptyImageView = finder.castView(view, R.id.empty_image_view, "field 'emptyImageView'");
    view = finder.findOptionalView(source, R.id.empty_title_view, null);
    target.emptyTitleView = finder.castView(view, R.id.empty_title_view, "field 'emptyTitleView'");
    view = finder.findOptionalView(source, R.id.empty_subtitle_view, null);
    target.emptySubtitleView = finder.castView(view, R.id.empty_subtitle_view, "field 'emptySubtitleView'");
    view = finder.findOptionalView(source, R.id.empty_layout_group, null);
    target.emptyLayoutGroup = finder.castView(view, R.id.empty_layout_group, "field 'emptyLayoutGroup'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mProgressBar = null;
    target.mTitleView = null;
    target.emptyImageView = null;
    target.emptyTitleView = null;
    target.emptySubtitleView = null;
    target.emptyLayoutGroup = null;
  }
}
