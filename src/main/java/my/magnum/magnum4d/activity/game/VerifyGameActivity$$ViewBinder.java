/*
 * Binds the six views of VerifyGameActivity's layout to its fields, after the base binder's own,
 * and attaches the submit click handler. Each lookup uses findRequiredView, which throws if the id
 * is missing, and castView converts the View to the field type. unbind nulls the same fields,
 * after the base unbind.
 */
package my.magnum.magnum4d.activity.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity$$ViewBinder;

public class VerifyGameActivity$$ViewBinder<T extends VerifyGameActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.game_logo, "field 'mGameLogo'");
    target.mGameLogo = finder.castView(view, R.id.game_logo, "field 'mGameLogo'");
    view = finder.findRequiredView(source, R.id.verify_title, "field 'mVerificationTitle'");
    target.mVerificationTitle = finder.castView(view, R.id.verify_title, "field 'mVerificationTitle'");
    view = finder.findRequiredView(source, R.id.ticket_cost, "field 'mTotalCost'");
    target.mTotalCost = finder.castView(view, R.id.ticket_cost, "field 'mTotalCost'");
    view = finder.findRequiredView(source, R.id.verify_recycler, "field 'mVerificationRecycler'");
    target.mVerificationRecycler = finder.castView(view, R.id.verify_recycler, "field 'mVerificationRecycler'");
    // The description names both the field and the handler method, because this one view also gets
    // the click binding.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The debouncing listener drops rapid repeat clicks, so onViewClicked, which saves the coupon
    // and opens the next screen, is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.root = null;
    target.mGameLogo = null;
    target.mVerificationTitle = null;
    target.mTotalCost = null;
    target.mVerificationRecycler = null;
    target.submit = null;
  }
}
