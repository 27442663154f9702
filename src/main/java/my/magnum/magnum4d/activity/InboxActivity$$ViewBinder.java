/*
 * Binds the inbox RecyclerView of an InboxActivity to its field, after the base class binds its
 * own views, and clears that field on unbind.
 */
package my.magnum.magnum4d.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class InboxActivity$$ViewBinder<T extends InboxActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Binding fails with the quoted field description if the layout lacks inbox_recycler.
    view = finder.findRequiredView(source, R.id.inbox_recycler, "field 'mInboxRecycler'");
    target.mInboxRecycler = finder.castView(view, R.id.inbox_recycler, "field 'mInboxRecycler'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mInboxRecycler = null;
  }
}
