/*
 * Attaches MoreGameOptionsActivity's fields to its layout after the BaseActivity binder runs, and
 * fails with the quoted description when a required id is missing. The three multiple-draws views
 * are bound both as single fields and, through a second lookup of the same ids, as
 * mMultiDrawsList. That list holds the same view objects, so a visibility change made through it
 * also changes the fields' views. unbind nulls every field, the list included.
 */
package my.magnum.magnum4d.activity;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class MoreGameOptionsActivity$$ViewBinder<T extends MoreGameOptionsActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.multiple_draws_container, "field 'mMultipleDrawsContainer'");
        target.mMultipleDrawsContainer = finder.castView(view, R.id.multiple_draws_container, "field 'mMultipleDrawsContainer'");
        view = finder.findRequiredView(source, R.id.multiple_draws_message, "field 'mMultiDrawsMessageText'");
        target.mMultiDrawsMessageText = finder.castView(view, R.id.multiple_draws_message, "field 'mMultiDrawsMessageText'");
        view = finder.findRequiredView(source, R.id.multiple_draws_value, "field 'mMultiDrawsSelectedText'");
        target.mMultiDrawsSelectedText = finder.castView(view, R.id.multiple_draws_value, "field 'mMultiDrawsSelectedText'");
        view = finder.findRequiredView(source, R.id.multiple_draws_bar, "field 'mMultiDrawsSeekBar'");
        target.mMultiDrawsSeekBar = finder.castView(view, R.id.multiple_draws_bar, "field 'mMultiDrawsSeekBar'");
        // listOf keeps the order message, value, bar, and ButterKnife.apply visits the views in
        // that order.
        target.mMultiDrawsList = ButterKnife.Finder.listOf(
          (View) finder.findRequiredView(source, R.id.multiple_draws_message, "field 'mMultiDrawsList'"),
          (View) finder.findRequiredView(source, R.id.multiple_draws_value, "field 'mMultiDrawsList'"),
          (View) finder.findRequiredView(source, R.id.multiple_draws_bar, "field 'mMultiDrawsList'"));
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mMultipleDrawsContainer = null;
        target.mMultiDrawsMessageText = null;
        target.mMultiDrawsSelectedText = null;
        target.mMultiDrawsSeekBar = null;
        target.mMultiDrawsList = null;
    }
}
