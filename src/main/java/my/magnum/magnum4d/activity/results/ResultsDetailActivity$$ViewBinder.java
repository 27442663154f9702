/*
 * Connects a ResultsDetailActivity's layout views to its fields and sends taps on the live-draw
 * label to its onClick. bind lets the base binder attach its views first, then looks up each id in
 * source, casts the view to the field's type and stores it on the target. unbind clears the same
 * six fields after the base, so the two methods must list the same fields whenever one is added or
 * removed.
 */
package my.magnum.magnum4d.activity.results;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity$$ViewBinder;
import my.magnum.magnum4d.util.view.recyclerviewpager.RecyclerViewPager;

public class ResultsDetailActivity$$ViewBinder<T extends ResultsDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description when the id is not in the layout, so every
    // id here must exist in the activity's layout.
    view = finder.findRequiredView(source,  R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source,  R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source,  R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source,  R.id.view_pager, "field 'viewPager'");
    target.viewPager = (RecyclerViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source,  R.id.live_draw_text_view, "field 'liveDrawTextView' and method 'onClick'");
    target.liveDrawTextView = (TextView) finder.castView(view, R.id.live_draw_text_view, "field 'liveDrawTextView'");
    // The listener keeps a reference to target, and DebouncingOnClickListener drops taps that
    // arrive in quick succession, so rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source,  R.id.parent, "field 'parent'");
    target.parent = (ConstraintLayout) finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing each field after super.unbind lets the views be released along with the torn-down
    // layout.
    target.title = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.liveDrawTextView = null;
    target.parent = null;
  }
}
