/*
 * Binds the contact screen's toolbar and text views onto a ContactActivity. bind looks up each
 * required view by id in the source and casts it into the field named in the description. unbind
 * sets each of those eight fields back to null. It has no parent binder and attaches no click
 * listeners.
 */
package my.magnum.magnum4d.activity.options;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class ContactActivity$$ViewBinder<T extends ContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so each of these ids
    // must exist in the bound layout. castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.site_title, "field 'mSiteTitleView'");
    target.mSiteTitleView = finder.castView(view, R.id.site_title, "field 'mSiteTitleView'");
    view = finder.findRequiredView(source, R.id.site, "field 'mSiteView'");
    target.mSiteView = finder.castView(view, R.id.site, "field 'mSiteView'");
    view = finder.findRequiredView(source, R.id.email_title, "field 'mEmailTitleView'");
    target.mEmailTitleView = finder.castView(view, R.id.email_title, "field 'mEmailTitleView'");
    view = finder.findRequiredView(source, R.id.email, "field 'mEmailView'");
    target.mEmailView = finder.castView(view, R.id.email, "field 'mEmailView'");
    view = finder.findRequiredView(source, R.id.address_title, "field 'mAddressTitleView'");
    target.mAddressTitleView = finder.castView(view, R.id.address_title, "field 'mAddressTitleView'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddressView'");
    target.mAddressView = finder.castView(view, R.id.address, "field 'mAddressView'");
  }

  /**
   * After this, every bound field is null, so code reading them must run between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTitleView = null;
    target.mSiteTitleView = null;
    target.mSiteView = null;
    target.mEmailTitleView = null;
    target.mEmailView = null;
    target.mAddressTitleView = null;
    target.mAddressView = null;
  }
}
