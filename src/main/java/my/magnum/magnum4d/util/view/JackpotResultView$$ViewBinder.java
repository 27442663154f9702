/*
 * Connects a JackpotResultView to the views of its inflated layout: bind looks up each id in the
 * source, casts it and stores it in the matching target field, and unbind clears those fields
 * again. The first jackpot row, title and info icon are looked up as required, while the second
 * row and the plus-amount text are optional, so layouts without them still bind. The info icon's
 * click is routed to target.onClick.
 */
package my.magnum.magnum4d.util.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;

public class JackpotResultView$$ViewBinder<T extends JackpotResultView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_type_text_view, "field 'gameTypeTextView'");
    target.gameTypeTextView = (TextView) finder.castView(view, R.id.game_type_text_view, "field 'gameTypeTextView'");
    // The info icon is both stored in a field and wired to the view's onClick.
    view = finder.findRequiredView(source, R.id.info_image_view, "field 'infoImageView' and method 'onClick'");
    target.infoImageView = (ImageView) finder.castView(view, R.id.info_image_view, "field 'infoImageView'");
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap does not open two detail screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.label1_text_view, "field 'label1TextView'");
    target.label1TextView = (TextView) finder.castView(view, R.id.label1_text_view, "field 'label1TextView'");
    view = finder.findRequiredView(source, R.id.value1_text_view, "field 'value1TextView'");
    target.value1TextView = (TextView) finder.castView(view, R.id.value1_text_view, "field 'value1TextView'");
    view = finder.findRequiredView(source, R.id.winning1_label_text_view, "field 'winning1LabelTextView'");
    target.winning1LabelTextView = (TextView) finder.castView(view, R.id.winning1_label_text_view, "field 'winning1LabelTextView'");
    // findOptionalView yields null when the layout has no such id, so label2TextView and the other
    // optional fields may stay null.
    view = finder.findOptionalView(source, R.id.label2_text_view, null);
    target.label2TextView = (TextView) finder.castView(view, R.id.label2_text_view, "field 'label2TextView'");
    view = finder.findOptionalView(source, R.id.value2_text_view, null);
    target.value2TextView = (TextView) finder.castView(view, R.id.value2_text_view, "field 'value2TextView'");
    view = finder.findOptionalView(source, R.id.winning2_label_text_view, null);
    target.winning2LabelTextView = (TextView) finder.castView(view, R.id.winning2_label_text_view, "field 'winning2LabelTextView'");
    view = finder.findOptionalView(source, R.id.plus_rm_text_view, null);
    target.plusRmTextView = (TextView) finder.castView(view, R.id.plus_rm_text_view, "field 'plusRmTextView'");
    // The list order is mode label, amount, name, matching indexes 0, 1 and 2 as
    // JackpotResultView.bindJackpot writes them; these are the same views held by the single
    // fields.
    target.firstJackpotListTextViews = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.winning1_label_text_view, "field 'firstJackpotListTextViews'"), 
        (TextView) finder.findRequiredView(source, R.id.value1_text_view, "field 'firstJackpotListTextViews'"), 
        (TextView) finder.findRequiredView(source, R.id.label1_text_view, "field 'firstJackpotListTextViews'"));
    // Built from optional lookups in the same mode, amount, name order, for layouts that define a
    // second jackpot row.
    target.secondJackpotListTextViews = ButterKnife.Finder.listOf(
        (TextView) finder.findOptionalView(source, R.id.winning2_label_text_view, "field 'secondJackpotListTextViews'"), 
        (TextView) finder.findOptionalView(source, R.id.value2_text_view, "field 'secondJackpotListTextViews'"), 
        (TextView) finder.findOptionalView(source, R.id.label2_text_view, "field 'secondJackpotListTextViews'"));
  }

  /**
   * Drops every view reference taken in bind; the click listener set on the info icon is left in
   * place.
   */
  @Override public void unbind(T target) {
    target.gameTypeTextView = null;
    target.infoImageView = null;
    target.label1TextView = null;
    target.value1TextView = null;
    target.winning1LabelTextView = null;
    target.label2TextView = null;
    target.value2TextView = null;
    target.winning2LabelTextView = null;
    target.plusRmTextView = null;
    target.firstJackpotListTextViews = null;
    target.secondJackpotListTextViews = null;
  }
}
