/*
 * Binds the wager screen's views and click handlers onto a WagerSelectActivity. bind first lets
 * the parent binder attach the views shared with the base activity. It then looks up each required
 * view by id, casts it into the matching field, and wires the two play buttons to the activity's
 * handlers. unbind clears the same fields after the parent clears its own, so the fields hold
 * views only between bind and unbind.
 */
package my.magnum.magnum4d.activity.game;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity$$ViewBinder;

public class WagerSelectActivity$$ViewBinder<T extends WagerSelectActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.game_logo, "field 'mGameLogo'");
    target.mGameLogo = finder.castView(view, R.id.game_logo, "field 'mGameLogo'");
    view = finder.findRequiredView(source, R.id.viewContainer, "field 'mViewContainer'");
    target.mViewContainer = finder.castView(view, R.id.viewContainer, "field 'mViewContainer'");
    view = finder.findRequiredView(source, R.id.wager_text, "field 'mWagerText'");
    target.mWagerText = finder.castView(view, R.id.wager_text, "field 'mWagerText'");
    // This description names both the field and the click method, because the same view feeds both
    // and a missing id would break both.
    view = finder.findRequiredView(source, R.id.normal_play, "field 'mNormalPlay' and method 'onBtnNormalPlayClicked'");
    target.mNormalPlay = finder.castView(view, R.id.normal_play, "field 'mNormalPlay'");
    // The debouncing listener ignores a rapid repeat click, so a double tap does not start the
    // next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onBtnNormalPlayClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.system_play, "field 'mSystemPlay' and method 'onBtnSystemPlayClicked'");
    target.mSystemPlay = finder.castView(view, R.id.system_play, "field 'mSystemPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onBtnSystemPlayClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    // The parent clears its fields first, then this binder nulls the five fields it set in bind.
    super.unbind(target);

    target.mGameLogo = null;
    target.mViewContainer = null;
    target.mWagerText = null;
    target.mNormalPlay = null;
    target.mSystemPlay = null;
  }
}
