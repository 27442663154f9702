/*
 * Links the three TextViews of LifeResultsAdapter.ViewHolder to the views with the same ids in a
 * row, and drops those references again on unbind.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class LifeResultsAdapter$ViewHolder$$ViewBinder<T extends LifeResultsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so a row layout
    // lacking any of these ids can't be bound; castView then gives the view the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.prize_label_text_view, "field 'prizeLabelTextView'");
    target.prizeLabelTextView = finder.castView(view, R.id.prize_label_text_view, "field 'prizeLabelTextView'");
    view = finder.findRequiredView(source, R.id.prize_number_text_view, "field 'prizeNumberTextView'");
    target.prizeNumberTextView = finder.castView(view, R.id.prize_number_text_view, "field 'prizeNumberTextView'");
    view = finder.findRequiredView(source, R.id.winning_amount_text_view, "field 'winningAmountTextView'");
    target.winningAmountTextView = finder.castView(view, R.id.winning_amount_text_view, "field 'winningAmountTextView'");
  }

  @Override
  public void unbind(T target) {
    target.prizeLabelTextView = null;
    target.prizeNumberTextView = null;
    target.winningAmountTextView = null;
  }
}
