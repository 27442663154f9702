/*
 * Binds the progress bar and web view that an HTMLActivity needs to its fields, after the base
 * class binds its own views, and clears those fields again on unbind.
 */
package my.magnum.magnum4d.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class HTMLActivity$$ViewBinder<T extends HTMLActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so the layout must contain both ids.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to its views once they are unbound.
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
