/*
 * Attaches a header holder's fields to its views. bind looks up ticket_date, ticket_status and
 * won_indicator as required views, failing when one is missing or of the wrong type. unbind sets
 * every field back to null so the holder no longer references the view tree.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class ScannedDetailsAdapter$HeaderViewHolder$$ViewBinder<T extends ScannedDetailsAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ticket_date, "field 'ticketDate'");
    target.ticketDate = finder.<TextView>castView(view, R.id.ticket_date, "field 'ticketDate'");
    view = finder.findRequiredView(source, R.id.ticket_status, "field 'ticketStatus'");
    target.ticketStatus = finder.<TextView>castView(view, R.id.ticket_status, "field 'ticketStatus'");
    view = finder.findRequiredView(source, R.id.won_indicator, "field 'wonIndicator'");
    target.wonIndicator = finder.<ImageView>castView(view, R.id.won_indicator, "field 'wonIndicator'");
    // The list is filled by optional lookups of the same two ids, so it holds the same TextView
    // objects already stored in ticketDate and ticketStatus.
    target.textViews = ButterKnife.Finder.listOf(
      finder.<TextView>findOptionalView(source, R.id.ticket_date, "field 'textViews'"), 
      finder.<TextView>findOptionalView(source, R.id.ticket_status, "field 'textViews'")
    );
  }

  @Override
  public void unbind(T target) {
    target.ticketDate = null;
    target.ticketStatus = null;
    target.wonIndicator = null;
    target.textViews = null;
  }
}
