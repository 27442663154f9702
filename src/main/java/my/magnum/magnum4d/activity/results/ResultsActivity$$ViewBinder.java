/*
 * Connects the results screen's layout views to fields of a ResultsActivity and sends their events
 * back to that activity. bind first lets the base binder fill its own fields, then looks up each
 * required view by id, casts it and stores it on the target. The search box gets a text watcher,
 * and three views get debounced click listeners. unbind clears every field this class set, after
 * the base class clears its own.
 */
package my.magnum.magnum4d.activity.results;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity$$ViewBinder;

public class ResultsActivity$$ViewBinder<T extends ResultsActivity> extends BaseActivity$$ViewBinder<T> {

  /**
   * Each view is fetched with findRequiredView, so a layout that lacks one of these ids stops
   * binding with an error instead of leaving a null field; the description string names the field
   * and method used in that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.activity_results, "field 'parent'");
    target.parent = finder.castView(view, R.id.activity_results, "field 'parent'");
    view = finder.findRequiredView(source, R.id.game_logo, "field 'gameLogo'");
    target.gameLogo = finder.castView(view, R.id.game_logo, "field 'gameLogo'");
    view = finder.findRequiredView(source, R.id.search_results_edit_text, "field 'searchResultsEditText' and method 'afterTextChanged'");
    target.searchResultsEditText = finder.castView(view, R.id.search_results_edit_text, "field 'searchResultsEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.selected_date, "field 'selectedDate' and method 'onClick'");
    target.selectedDate = finder.castView(view, R.id.selected_date, "field 'selectedDate'");
    // The debouncing base class stops a quick second tap from running the handler again before the
    // first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The date label calls the activity's no-argument onClick, which opens the date picker.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.guideline3, "field 'guideline3'");
    target.guideline3 = finder.castView(view, R.id.guideline3, "field 'guideline3'");
    view = finder.findRequiredView(source, R.id.draw_result_recycler_view, "field 'drawResultRecyclerView'");
    target.drawResultRecyclerView = finder.castView(view, R.id.draw_result_recycler_view, "field 'drawResultRecyclerView'");
    view = finder.findRequiredView(source, R.id.date_clear_image_view, "field 'dateClearImageView' and method 'onClick'");
    target.dateClearImageView = finder.castView(view, R.id.date_clear_image_view, "field 'dateClearImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Both clear icons share one onClick(View) handler, which tells them apart by the id of
        // the tapped view.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search_clear_image_view, "field 'searchClearImageView' and method 'onClick'");
    target.searchClearImageView = finder.castView(view, R.id.search_clear_image_view, "field 'searchClearImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_layout, "field 'mToolbar'");
  }

  /**
   * Only the fields are nulled here; the listeners added in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleView = null;
    target.parent = null;
    target.gameLogo = null;
    target.searchResultsEditText = null;
    target.selectedDate = null;
    target.guideline3 = null;
    target.drawResultRecyclerView = null;
    target.dateClearImageView = null;
    target.searchClearImageView = null;
    target.mToolbar = null;
  }
}
