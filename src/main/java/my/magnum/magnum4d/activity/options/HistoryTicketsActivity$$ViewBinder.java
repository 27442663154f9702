/*
 * Attaches the ticket history screen's four views to the activity's fields once the parent binder
 * has run. It routes clicks on the date label and the remove-filter icon to the activity's picker
 * and clear handlers. unbind reverses this: the parent clears its fields first, then these four
 * references are dropped.
 */
package my.magnum.magnum4d.activity.options;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity$$ViewBinder;

public class HistoryTicketsActivity$$ViewBinder<T extends HistoryTicketsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so that fields shared with the base activity are bound before this screen's own
    // views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.selected_game, "field 'mSelectedGameView'");
    target.mSelectedGameView = finder.castView(view, R.id.selected_game, "field 'mSelectedGameView'");
    view = finder.findRequiredView(source, R.id.selected_date, "field 'mSelectedDateView' and method 'onBtnDatePickerClicked'");
    target.mSelectedDateView = finder.castView(view, R.id.selected_date, "field 'mSelectedDateView'");
    // The debouncing listener drops a click that follows another too quickly, so one quick double
    // tap cannot open two date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnDatePickerClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.history_recycler, "field 'mHistoryRecycler'");
    target.mHistoryRecycler = finder.castView(view, R.id.history_recycler, "field 'mHistoryRecycler'");
    view = finder.findRequiredView(source, R.id.remove_filter, "field 'clearFilterView' and method 'onBtnClearFilterClicked'");
    target.clearFilterView = finder.castView(view, R.id.remove_filter, "field 'clearFilterView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnClearFilterClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mSelectedGameView = null;
    target.mSelectedDateView = null;
    target.mHistoryRecycler = null;
    target.clearFilterView = null;
  }
}
