/*
 * Shows one game's past draw results as a paged list, which can be searched by draw number or
 * filtered to a single date. onCreate reads the game id and colour from the Intent, styles the
 * views, builds the adapter and pagination listener, then loads the first page. Paged requests
 * report back through this activity's onSuccess and onFailure, which remove the "load more" row,
 * keep currentPage in step with the server and drop draws that have no results. A search uses its
 * own callback and replaces the list with a single draw. The filter flags, page counter and latest
 * request handles are shared between these paths, and onPause cancels the in-flight requests.
 */
package my.magnum.magnum4d.activity.results;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.appbar.AppBarLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.core.model.results.draw.DrawResultResponse;
import my.magnum.magnum4d.core.model.results.pastresults.PastResultsResponse;
import my.magnum.magnum4d.util.DisplayDimensions;
import my.magnum.magnum4d.util.adapter.PastResultsAdapter;
import my.magnum.magnum4d.util.adapter.scroll.PaginationListener;
import my.magnum.magnum4d.util.manager.ApiClientProvider;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.dialog.DatePickerFragment;
import my.magnum.magnum4d.util.helper.DateFormatter;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.ErrorHandler;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.network.CallbackResponseInterface;

public class ResultsActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
    DialogActionListener, ColumnAdapterCallbacks, CallbackResponseInterface<PastResultsResponse> {

  /**
   * Sent as the page size with every paged request, whether it is filtered by date or not.
   */
  private final int pageSize = 10;
  @Bind(R.id.title) TextView mTitleView;
  @Bind(R.id.activity_results) ConstraintLayout parent;
  @Bind(R.id.game_logo) ImageView gameLogo;
  @Bind(R.id.search_results_edit_text) EditText searchResultsEditText;
  @Bind(R.id.selected_date) TextView selectedDate;
  @Bind(R.id.guideline3) Guideline guideline3;
  @Bind(R.id.draw_result_recycler_view) RecyclerView drawResultRecyclerView;
  @Bind(R.id.date_clear_image_view) ImageView dateClearImageView;
  @Bind(R.id.search_clear_image_view) ImageView searchClearImageView;
  @Bind(R.id.toolbar_layout) AppBarLayout mToolbar;
  private int gameId;
  private String backgroundColor;
  private DialogFragment datePickerFragment;
  private PaginationListener scrollListener;
  private PastResultsAdapter adapter;
  private boolean dateFilterActive;
  private String dateFilter;
  /**
   * These hold the latest request of each kind, so onPause can cancel it and onSuccess can tell a
   * stale reply from the current one.
   */
  private Call pastResultsCall;
  private Call drawResultCall;
  /**
   * One-based page counter: reset to 1 on reload or date selection, replaced by the server's page
   * on success, and stepped back by one when a later page fails.
   */
  private int currentPage = 1;
  private GradientDrawable borderDrawable;
  /** is search in result active */
  private boolean searchActive = false;

  /**
   * The extra keys must match the ones setupToolbar reads; the game id defaults to -1 there when
   * it is missing.
   */
  public static void start(Context context, int game, String color) {
    Intent starter = new Intent(context, ResultsActivity.class);
    starter.putExtra("BACKGROUND_COLOR", color);
    starter.putExtra("GAME_ID", game);
    context.startActivity(starter);
  }

  /**
   * Turning search off also empties the box; afterTextChanged then sees searchActive already false
   * and only hides the clear icon.
   */
  private void setSearchActive(boolean isActive) {
    if (isActive) {
      searchActive = true;
    } else {
      searchActive = false;
      searchResultsEditText.setText("");
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_results;
  }

  @Override protected String getTitleText() {
    return getString(R.string.results);
  }

  /**
   * Handles only the keyboard's search action and returns true to consume it. Non-empty text stops
   * paging and fetches the single draw with that number. Empty text puts the stored list back and
   * turns paging on again. Any other action returns false so the default handling runs.
   */
  private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

      if (textView.getText() != null && textView.getText().toString().length() >= 1) {
        searchActive = true;
        scrollListener.setEnabled(false);
        adapter.setDraws(adapter.getDrawList());

        // A draw found by number is not tied to the date filter, so the date label and its clear
        // icon are cleared on both success and failure.
        drawResultCall =
            ApiClientProvider.getInstance(this).getDrawResult(gameId, textView.getText().toString(), new CallbackResponseInterface<DrawResultResponse>() {
          @Override public void onFailure(Response<DrawResultResponse> response) {
            adapter.resetDraws();

            dateClearImageView.setVisibility(View.GONE);
            selectedDate.setText("");
            setEmptyVisibility(View.VISIBLE);
            ErrorHandler.handleError(ResultsActivity.this, response, ResultsActivity.this, DialogActionType.OK_FAILURE);
          }

          @Override public void onSuccess(Response<DrawResultResponse> response) {
            DrawResultResponse drawResultResponse = response.body();
            selectedDate.setText("");
            dateClearImageView.setVisibility(View.GONE);
            if (drawResultResponse != null && drawResultResponse.getDraw() != null
                && drawResultResponse.getDraw().getResults() != null) {
              setEmptyVisibility(View.GONE);
              adapter.setDraw(drawResultResponse.getDraw());
            } else {
              adapter.resetDraws();
              setEmptyVisibility(View.VISIBLE);
            }
          }
        });
        hideKeyboard(textView);
        textView.clearFocus();
      } else if (textView.getText() != null && textView.getText().toString().isEmpty()) {
        if (adapter.getDraws() != null && !adapter.getDraws().isEmpty()) {
          adapter.replaceDraws(adapter.getDraws());
        }
        hideKeyboard(textView);
        textView.clearFocus();
        scrollListener.setEnabled(true);
        updateEmptyState();
      }

      return true;
    }
    return false;
  }

  private void setupToolbar() {
    gameId = getIntent().getIntExtra("GAME_ID", -1);
    backgroundColor = getIntent().getStringExtra("BACKGROUND_COLOR");
  }

  private void setupViews() {
    DisplayDimensions.init(getApplicationContext());
    borderDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.border_in_results);
    borderDrawable.setStroke(DisplayDimensions.borderWidth, ViewStyler.parseColor(backgroundColor));
    parent.setBackground(borderDrawable);
    // Bottom padding equal to the stroke width keeps the content from covering the bottom border
    // line.
    parent.setPadding(0, 0, 0, DisplayDimensions.borderWidth);

    mTitleView.setVisibility(View.VISIBLE);
    mTitleView.setText(R.string.results_activity);

    Drawable calendar = AppCompatResources.getDrawable(this, R.drawable.ic_calendar_white);
    // setTint is only called on API 21 and above, so older devices keep the icon's own colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && calendar != null) {
      calendar.setTint(Color.BLACK);
    }
    selectedDate.setCompoundDrawablesWithIntrinsicBounds(calendar, null, null, null);

    // A strip one border-width tall, filled with the game's colour.
    View dummyView = findViewById(R.id.dummy_view_background);
    DisplayDimensions.init(getApplicationContext());
    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dummyView.getLayoutParams();
    layoutParams.height = DisplayDimensions.borderWidth;
    dummyView.setLayoutParams(layoutParams);
    dummyView.setVisibility(View.VISIBLE);
    dummyView.setBackgroundColor(ViewStyler.parseColor(backgroundColor));

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    drawResultRecyclerView.setLayoutManager(linearLayoutManager);
    drawResultRecyclerView.setHasFixedSize(true);
    drawResultRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // Every game id except 2163 gets the default side margins around the list.
    if (gameId != 2163) {
      drawResultRecyclerView.setPadding(getResources().getDimensionPixelOffset(R.dimen.activity_default_margin), 0,
          getResources().getDimensionPixelOffset(R.dimen.activity_default_margin), 0);
    }
    HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.black).build();
    drawResultRecyclerView.addItemDecoration(itemDecoration);
    // game 5285 gets no item click callback
    adapter = new PastResultsAdapter(gameId != 5285 ? this : null, gameId, this);
    adapter.initialize();
    scrollListener = new PaginationListener() {
      // Adds the "load more" row on the next frame, records the requested page, then asks for that
      // page. Date-filtered paging sends dateFilter as both start and end, so it covers that one
      // day only.
      @Override public void loadPage(int page) {
        drawResultRecyclerView.post(this::clearAdapterDraws);
        currentPage = page;
        pastResultsCall = dateFilterActive ? ApiClientProvider.getInstance(ResultsActivity.this)
            .getPastResultsByDate(gameId, dateFilter, dateFilter, currentPage, pageSize, ResultsActivity.this)
            : ApiClientProvider.getInstance(ResultsActivity.this).getPastResults(gameId, pageSize, ResultsActivity.this, currentPage, 0);
      }

      private void clearAdapterDraws() {
        // A null row is the "load more" row; onSuccess and onFailure remove it again.
        adapter.appendDraws(Collections.singletonList(null));
      }
    };
    drawResultRecyclerView.setAdapter(adapter);
    drawResultRecyclerView.addOnScrollListener(scrollListener);

    searchResultsEditText.setOnEditorActionListener(this::onSearchAction);
  }

  /**
   * The empty state is shown exactly when the adapter has no rows.
   */
  private void updateEmptyState() {
    setEmptyVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * Resets both filters and fetches page 1 again. searchActive is cleared before the text is
   * emptied, so the resulting afterTextChanged call only hides the clear icon and does not restore
   * the old list or start another reload. scrollListener.reset restarts paging from the first
   * page.
   */
  private void reloadFirstPage() {
    dateFilterActive = false;
    selectedDate.setText("");
    dateClearImageView.setVisibility(View.GONE);
    searchActive = false;
    if (searchResultsEditText.getText() != null && searchResultsEditText.getText().length() > 0) {
      searchResultsEditText.setText("");
    }

    adapter.clearDraws();
    hideKeyboard(searchResultsEditText);
    currentPage = 1;
    scrollListener.reset();
    pastResultsCall = ApiClientProvider.getInstance(this).getPastResults(gameId, pageSize, this, currentPage, 0);
  }

  public void openDrawDetail(int position, Draw draw) {
    // The detail screen is opened with the game id and the draw number as a string.
    ResultsDetailActivity.start(ResultsActivity.this, gameId, null, String.valueOf(draw.getDrawNumber()));
  }

  @Override public void onDialogAction(DialogActionType actionType) {
    // Only two action types are handled; any other one does nothing.
    switch (actionType) {
      case NETWORK_SETTINGS:
        StringUtils.openNetworkSettings(this);
        break;
      case OK_FAILURE:
        DialogManager.getInstance().dismiss();
        break;
    }
  }

  @Override public void onItemClick(int position, Object obj) {
    openDrawDetail(position, (Draw) obj);
  }

  /**
   * The picker fragment is created once and reused. The keyboard is hidden and focus taken off the
   * search box before the picker is shown.
   */
  @OnClick(R.id.selected_date) public void onClick() {
    // Show DatePickerDialog
    if (datePickerFragment == null) {
      datePickerFragment = new DatePickerFragment();
    }
    hideKeyboard(searchResultsEditText);
    searchResultsEditText.clearFocus();
    datePickerFragment.show(getSupportFragmentManager(), "datePicker");
  }

  @OnTextChanged(value = R.id.search_results_edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void afterTextChanged(Editable s) {
    if (s != null && s.length() == 0 && searchActive) {
      searchClearImageView.setVisibility(View.GONE);
      if (dateFilterActive) {
        reloadFirstPage();
      } else {
        adapter.replaceDraws(adapter.getDraws());
        hideKeyboard(searchResultsEditText);
        searchResultsEditText.clearFocus();
        scrollListener.setEnabled(true);
        updateEmptyState();
      }
    } else if (s != null && s.length() == 0 && !searchActive) {
      searchClearImageView.setVisibility(View.GONE);
    } else if (s != null && s.length() > 0) {
      searchClearImageView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The date icon resets everything through reloadFirstPage. The search icon empties the text,
   * which lets afterTextChanged restore the list. The tapped icon is then hidden; an unknown id
   * returns before that step.
   */
  @OnClick({ R.id.date_clear_image_view, R.id.search_clear_image_view }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.date_clear_image_view:
        reloadFirstPage();
        break;
      case R.id.search_clear_image_view:
        searchResultsEditText.setText("");
        break;
      default:
        return;
    }
    v.setVisibility(View.GONE);
  }

  /**
   * setupToolbar must run before setupViews, because the styling and the adapter use gameId and
   * backgroundColor. The empty state is configured before the first request so a failure has
   * content to show.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupToolbar();
    setupViews();
    showEmptyState(R.drawable.ic_past_draws, R.string.empty_past_draws_title, R.string.empty_past_draws_info);
    reloadFirstPage();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.refresh_menu, menu);
    return true;
  }

  @Override public void onDateSet(DatePicker view, int year, int month, int day) {
    // Calendar.set keeps the current time of day, but the format keeps only the date part. The
    // month is zero-based, as both DatePicker and Calendar use it.
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month, day);
    // trigger API call to load by date
    dateFilter = DateFormatter.format(calendar.getTimeInMillis(), "yyyy-MM-dd");
    dateFilterActive = true;
    // Clears any search text so the date-filtered page is shown unfiltered.
    setSearchActive(false);
    currentPage = 1;
    // Paging stays off until onSuccess turns it back on, so scrolling cannot request a second page
    // before the first one arrives.
    scrollListener.setEnabled(false);
    scrollListener.reset();
    pastResultsCall = ApiClientProvider.getInstance(this).getPastResultsByDate(gameId, dateFilter, dateFilter, currentPage, pageSize, this);
    selectedDate.setText(dateFilter);
    dateClearImageView.setVisibility(View.VISIBLE);
  }

  /**
   * When a later page fails, the trailing row is removed and the counter steps back. For example,
   * if page 3 fails, currentPage and the listener both go back to 2, so the next scroll asks for
   * page 3 again. When the first page fails, the empty state appears only if no rows are listed.
   */
  @Override public void onFailure(Response<PastResultsResponse> response) {
    setSearchActive(true);
    if (currentPage > 1) {
      adapter.removeFrom(adapter.getItemCount());
      currentPage -= 1;
      scrollListener.setPage(currentPage);
    } else {
      if (adapter.getItemCount() == 0) {
        setEmptyVisibility(View.VISIBLE);
      }
    }
    ErrorHandler.handleError(this, response, this, DialogActionType.OK_FAILURE);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.refresh) {
      reloadFirstPage();
    }
    // Returns true for every menu item, not only for refresh.
    return true;
  }

  @Override protected void onPause() {
    super.onPause();
    if (pastResultsCall != null) {
      pastResultsCall.cancel();
    }

    if (drawResultCall != null) {
      drawResultCall.cancel();
    }
  }

  /**
   * The adapter's state follows the text box: searchActive is set again whenever text is present.
   */
  @Override public void onSuccess(Response<PastResultsResponse> response) {
    // A late answer to a request that a newer one replaced is dropped; cancelling that request
    // would report a failure instead.
    if (pastResultsCall != null && !response.raw().request().url().equals(pastResultsCall.request().url())) {
      return;
    }
    if (searchResultsEditText.getText() != null && searchResultsEditText.length() > 0) {
      setSearchActive(true);
    } else {
      searchActive = false;
      searchClearImageView.setVisibility(View.GONE);
    }
    if (currentPage > 1) {
      adapter.removeFrom(adapter.getItemCount());
    }

    if (response.body().getResponse() != null) {
      // The page number comes from the server's reply and is pushed into the scroll listener, so
      // the next load asks for the page after it.
      currentPage = response.body().getResponse().getCurrentPage();
      scrollListener.syncPage(currentPage);
      List<Draw> draws = response.body().getResponse().getDrawList();
      if (draws != null) {
        if (!draws.isEmpty()) {
          // Draws with null or empty results are removed in place. For example, a page of 10 with
          // 2 such draws adds 8 rows.
          ListIterator<Draw> drawListIterator = draws.listIterator();
          while (drawListIterator.hasNext()) {
            Draw draw = drawListIterator.next();
            if (draw.getResults() == null || draw.getResults().isEmpty()) drawListIterator.remove();
          }
        }
        // Page 1 replaces the list and later pages are appended to it; the empty state is then set
        // again from the final row count.
        if (currentPage == 1) {
          setEmptyVisibility(View.GONE);
          adapter.replaceDraws(draws);
        } else {
          adapter.appendDraws(draws);
        }
        if (adapter.getItemCount() == 0) {
          setEmptyVisibility(View.VISIBLE);
        } else {
          adapter.setDraws(adapter.getDrawList());
        }
        // Paging is turned back on only when the reply carries a draw list.
        scrollListener.setEnabled(true);
      }
    }
  }
}
