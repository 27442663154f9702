/*
 * Finds the four views of a stored favourite row in the source by id, casts each one to the type
 * of the matching holder field and assigns it; unbind sets the same four fields back to null.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class FavoriteNumbersRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends FavoriteNumbersRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the id is absent, and the quoted description names the field
    // in the error.
    view = finder.findRequiredView(source, R.id.dismiss_background, "field 'dismissBackground'");
    target.dismissBackground = finder.castView(view, R.id.dismiss_background, "field 'dismissBackground'");
    view = finder.findRequiredView(source, R.id.favorite_number_text, "field 'favoriteNumberText'");
    target.favoriteNumberText = finder.castView(view, R.id.favorite_number_text, "field 'favoriteNumberText'");
    view = finder.findRequiredView(source, R.id.main_row, "field 'mainRow'");
    target.mainRow = finder.castView(view, R.id.main_row, "field 'mainRow'");
    view = finder.findRequiredView(source, R.id.favorite_root, "field 'favoriteRoot'");
    target.favoriteRoot = finder.castView(view, R.id.favorite_root, "field 'favoriteRoot'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views after unbinding.
    target.dismissBackground = null;
    target.favoriteNumberText = null;
    target.mainRow = null;
    target.favoriteRoot = null;
  }
}
