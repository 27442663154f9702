/*
 * Binds the single text view of a past-draw row holder: bind finds it by id as required and casts
 * it into the field, and unbind sets the field back to null.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class ClassicPastDrawAdapter$ViewHolder$$ViewBinder<T extends ClassicPastDrawAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.classic_text_view, "field 'classicTextView'");
    target.classicTextView = finder.castView(view, R.id.classic_text_view, "field 'classicTextView'");
  }

  @Override public void unbind(T target) {
    target.classicTextView = null;
  }
}
