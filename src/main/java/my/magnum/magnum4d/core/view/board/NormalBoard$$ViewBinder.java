/*
 * Connects a NormalBoard to its inflated layout. bind looks up the title text, the ball container
 * and the random-pick image by id, casts each one and assigns it to the target's fields. It also
 * sends taps on the random-pick image to onRandomClicked through a debouncing listener. unbind
 * sets those three fields back to null, so the board must be bound again before its views are
 * used.
 */
package my.magnum.magnum4d.core.view.board;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;

public class NormalBoard$$ViewBinder<T extends NormalBoard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, rather
    // than returning null.
    view = finder.findRequiredView(source, R.id.board_title, "field 'boardTitle'");
    target.boardTitle = finder.castView(view, R.id.board_title, "field 'boardTitle'");
    view = finder.findRequiredView(source, R.id.ball_container, "field 'ballContainer'");
    target.ballContainer = finder.castView(view, R.id.ball_container, "field 'ballContainer'");
    view = finder.findRequiredView(source, R.id.random, "field 'mRandomPick' and method 'onRandomClicked'");
    target.mRandomPick = finder.castView(view, R.id.random, "field 'mRandomPick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRandomClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.boardTitle = null;
    target.ballContainer = null;
    target.mRandomPick = null;
  }
}
