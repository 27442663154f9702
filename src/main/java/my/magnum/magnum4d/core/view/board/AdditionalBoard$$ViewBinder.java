/*
 * Connects an AdditionalBoard to its inflated layout through ButterKnife: bind finds the title and
 * ball container by id and casts them into the target's fields, failing when either view is
 * missing, and unbind clears both references.
 */
package my.magnum.magnum4d.core.view.board;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class AdditionalBoard$$ViewBinder<T extends AdditionalBoard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.board_title, "field 'boardTitle'");
    target.boardTitle = finder.castView(view, R.id.board_title, "field 'boardTitle'");
    view = finder.findRequiredView(source, R.id.ball_container, "field 'ballContainer'");
    target.ballContainer = finder.castView(view, R.id.ball_container, "field 'ballContainer'");
  }

  @Override public void unbind(T target) {
    target.boardTitle = null;
    target.ballContainer = null;
  }
}
