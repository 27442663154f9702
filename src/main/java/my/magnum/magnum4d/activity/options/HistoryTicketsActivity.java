/*
 * Runs in one of two modes picked from the "title" extra. In scanned mode, rows open a ticket
 * detail screen by barcode; in saved mode, coupons are stored in the coupon repository and
 * reopened in the number game screen. onCreate builds the matching adapter, recycler and game
 * spinner through setupToolbar, then picks the empty-state artwork; if the title matches neither
 * mode, no adapter is made and loadTickets does nothing. The gameId and selectedDate fields hold
 * the current filters. Every change to them, and each onResume, calls loadTickets, which fetches
 * asynchronously and hands the results to the active adapter.
 */
package my.magnum.magnum4d.activity.options;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.activity.game.PlayNumberGameActivity;
import my.magnum.magnum4d.core.enums.GameEnum;
import my.magnum.magnum4d.core.model.game.lottery.Coupon;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.core.model.realm.ScannedTicketRealm;
import my.magnum.magnum4d.event.ProgressEvent;
import my.magnum.magnum4d.util.adapter.SavedTicketsRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.ScannedTicketsRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.SpinnerItemAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.listener.ItemActionListener;
import my.magnum.magnum4d.util.helpers.AdapterWrapper;
import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.CouponRepository;
import my.magnum.magnum4d.util.helper.DateFormatter;
import my.magnum.magnum4d.util.helpers.FavoriteCallback;
import my.magnum.magnum4d.util.dialog.DatePickerFragment;

/**
 * Shows the user's scanned or saved tickets, filterable by game and date.
 */
public class HistoryTicketsActivity extends BaseActivity
    implements DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener,
    ItemActionListener {

  @Bind(R.id.selected_game) AppCompatSpinner mSelectedGameView;
  @Bind(R.id.selected_date) TextView mSelectedDateView;
  @Bind(R.id.history_recycler) RecyclerView mHistoryRecycler;
  @Bind(R.id.remove_filter) ImageView clearFilterView;
  private ScannedTicketsRecyclerAdapter scannedTicketsAdapter;
  private SavedTicketsRecyclerAdapter savedTicketsAdapter;
  private String title;
  /**
   * Game configurations keyed by game id, read in setupToolbar. Both adapters receive them, and a
   * clicked saved coupon's game is looked up here.
   */
  private HashMap<Integer, Game> games;
  /**
   * Current game filter, 0 until the user picks a spinner entry; afterwards it is whatever
   * GameEnum.getGameId returns for the chosen label.
   */
  private int gameId = 0;
  /**
   * Current date filter as a dd/MM/yyyy string from onDateSet; the empty string is the starting
   * value and what clearing the filter restores.
   */
  private String selectedDate = "";
  /**
   * Stays false until onUserInteraction fires, so selections the spinner reports before any touch
   * do not trigger a reload.
   */
  private boolean userInteracted;

  @OnClick(R.id.selected_date) public void onBtnDatePickerClicked() {
    DatePickerFragment newFragment = new DatePickerFragment();
    newFragment.show(getSupportFragmentManager(), "datePicker");
  }

  @OnClick(R.id.remove_filter) public void onBtnClearFilterClicked() {
    // Resetting to the initial empty value before loadTickets makes the reload run with the same
    // date value a fresh screen starts with. The clear icon is hidden again and reappears only
    // through onDateSet.
    selectedDate = "";
    loadTickets();
    mSelectedDateView.setText(getString(R.string.date));
    clearFilterView.setVisibility(View.GONE);
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_history_tickets;
  }

  @Override protected String getTitleText() {
    // The visible title is instead taken from the intent extra and written to mTitleView in
    // setupToolbar.
    return "";
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // setupToolbar has to run before the mode test below, because it is what reads title from the
    // intent.
    super.onCreate(savedInstanceState);
    setupToolbar();
    int iconResId;
    int titleResId;
    int infoResId;
    // The comparison ignores case, and equalsIgnoreCase returns false for a null argument. Any
    // title other than the scanned one, including the history title, gets the saved-ticket
    // artwork.
    if (getString(R.string.scanned_tickets).equalsIgnoreCase(title)) {
      iconResId = R.drawable.ic_scan;
      titleResId = R.string.empty_scanned_tickets_title;
      infoResId = R.string.empty_scanned_tickets_info;
    } else {
      iconResId = R.drawable.ic_saved_tickets;
      titleResId = R.string.empty_saved_tickets_title;
      infoResId = R.string.empty_saved_tickets_info;
    }
    showEmptyState(iconResId, titleResId, infoResId);
  }

  private void openGame(Game game, String wagerType) {
    Intent intent = new Intent(this, PlayNumberGameActivity.class);
    intent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", game);
    intent.putExtra("FROM_HISTORY_EXTRA", true);
    intent.putExtra("EXTRA_WAGER", wagerType);
    startActivity(intent);
    // Slide-in animation pair; finish plays the reverse pair when this screen closes.
    overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }

  /**
   * Lays rows out vertically with dividers and attaches an ItemTouchHelper whose callback is the
   * wrapped adapter, so row gestures go through AdapterWrapper. It is called once, with whichever
   * adapter the mode created.
   */
  private void setupRecycler(BaseRecyclerAdapter itemsAdapter) {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mHistoryRecycler.setLayoutManager(linearLayoutManager);
    mHistoryRecycler.setAdapter(itemsAdapter);
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(mHistoryRecycler.getContext(),
            linearLayoutManager.getOrientation());
    mHistoryRecycler.addItemDecoration(dividerItemDecoration);
    AdapterWrapper adapterWrapper = new AdapterWrapper(itemsAdapter);
    ItemTouchHelper itemTouchHelper =
        new ItemTouchHelper(adapterWrapper);
    itemTouchHelper.attachToRecyclerView(mHistoryRecycler);
  }

  private void setupToolbar() {
    games = AppPreferences.getGames(this);
    title = "";
    if (getIntent() != null) {
      // The caller passes the mode label here; OptionsActivity sends either the scanned-tickets or
      // the history string.
      title = getIntent().getStringExtra("title");
    }
    // Picks the mode by matching the label; a title that matches neither leaves both adapters
    // null.
    if (title.equalsIgnoreCase(getString(R.string.scanned_tickets))) {
      setupScannedTickets();
    } else if (title.equalsIgnoreCase(getString(R.string.history))) {
      setupSavedTickets();
    }
    if (mTitleView != null) {
      mTitleView.setText(title);
    }
    setupGameFilter();
  }

  private void setupScannedTickets() {
    // Starts with an empty list that loadTickets fills later; a row click opens that ticket's
    // detail screen by its barcode.
    scannedTicketsAdapter =
        new ScannedTicketsRecyclerAdapter(games, new ArrayList<ScannedTicketRealm>(),
            new ColumnAdapterCallbacks<ScannedTicketRealm>() {
              @Override public void onItemClick(int action, ScannedTicketRealm scannedTicketRealm) {
                initView(scannedTicketRealm.getTicketBarcode());
              }
            }, this);
    setupRecycler(scannedTicketsAdapter);
  }

  private void setupSavedTickets() {
    savedTicketsAdapter = new SavedTicketsRecyclerAdapter(games, new ArrayList<Coupon>(),
        new ColumnAdapterCallbacks<Coupon>() {
          @Override public void onItemClick(int action, Coupon t) {
            // Before the game opens, the coupon is given an id and saved in the coupon repository
            // under its game id. The game configuration is looked up in the games map by that same
            // id.
            if (t != null) {
              t.createCouponId();
              CouponRepository.getInstance().saveCoupon(t.getGameId(), t);
              openGame(games.get(t.getGameId()), t.getWagerType());
            }
          }
        }, this);
    setupRecycler(savedTicketsAdapter);
  }

  /**
   * Filters by the current gameId and selectedDate and delivers results through a callback. The
   * empty state shows when the list is empty or the adapter is missing, and the adapter's items
   * are replaced either way. For example, picking a date runs this with the new date string and
   * whatever game the spinner last set.
   */
  private void loadTickets() {
    if (getString(R.string.scanned_tickets).equalsIgnoreCase(title)) {
      AsyncExecutor.loadScannedTickets(gameId, selectedDate,
          new FavoriteCallback<ArrayList<ScannedTicketRealm>>() {
            @Override
            public void callback(ArrayList<ScannedTicketRealm> scannedTicketRealms) {
              if (scannedTicketsAdapter != null && scannedTicketRealms.size() > 0) {
                setEmptyVisibility(View.GONE);
              } else {
                setEmptyVisibility(View.VISIBLE);
              }
              scannedTicketsAdapter.setItems(scannedTicketRealms);
            }
          });
    } else if (getString(R.string.history).equalsIgnoreCase(title)) {
      AsyncExecutor.loadSavedTickets(gameId, selectedDate,
          new FavoriteCallback<ArrayList<Coupon>>() {
            @Override public void callback(ArrayList<Coupon> coupons) {
              if (savedTicketsAdapter != null && coupons.size() > 0) {
                setEmptyVisibility(View.GONE);
              } else {
                setEmptyVisibility(View.VISIBLE);
              }
              savedTicketsAdapter.setItems(coupons);
            }
          });
    }
  }

  /**
   * Builds the spinner labels: the all-games entry at position 0, then each game name in the map's
   * iteration order. onItemSelected turns a chosen label back into an id through GameEnum.
   */
  private void setupGameFilter() {
    ArrayList<String> allGames = new ArrayList<>();
    allGames.add(getString(R.string.all_games));
    HashMap<Integer, Game> games = AppPreferences.getGames(this);
    for (Map.Entry<Integer, Game> entry : games.entrySet()) {
      allGames.add(entry.getValue().getGameName());
    }
    SpinnerItemAdapter dataAdapter = new SpinnerItemAdapter(this, allGames);
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mSelectedGameView.setAdapter(dataAdapter);
    mSelectedGameView.setOnItemSelectedListener(this);
  }

  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Android reports a selection for the spinner's initial item without any touch. The flag
    // ensures only selections after real user interaction change the filter and reload.
    if (userInteracted) {
      gameId = GameEnum.getGameId(String.valueOf(parent.getItemAtPosition(position)));
      loadTickets();
    }
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {
    // Do nothing
  }

  @Override protected void onResume() {
    super.onResume();
    // Only the scanned-ticket mode is reported to the screen tracker.
    if (getString(R.string.scanned_tickets).equalsIgnoreCase(title)) {
      getScreenTracker().trackScreen(this, "ACCOUNT.SCANNED_TICKETS");
    }
    // Shows the progress bar and blocks touches before the reload starts; see onProgressChanged.
    onProgressChanged(new ProgressEvent(true));
    loadTickets();
  }

  @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // The picker's month and Calendar.set are both zero-based, so the values pass through
    // unchanged. The time of day keeps the current clock time, which the dd/MM/yyyy format then
    // drops.
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month, dayOfMonth);
    selectedDate = DateFormatter.format(calendar.getTimeInMillis(), "dd/MM/yyyy");
    // The filter is updated before the label, and the clear icon becomes visible so the date can
    // be removed again.
    loadTickets();
    mSelectedDateView.setText(selectedDate);
    clearFilterView.setVisibility(View.VISIBLE);
  }

  /**
   * Opens the scanned ticket's detail screen for the given barcode, flagged as reached from
   * history, with the same slide pair as openGame.
   */
  void initView(String barcode) {
    Intent intent = new Intent(this, ScannedTicketDetailsActivity.class);
    intent.putExtra("BARCODE_EXTRA", barcode);
    intent.putExtra("FROM_HISTORY_EXTRA", true);
    startActivity(intent);
    overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }

  @Override public void onProgressChanged(ProgressEvent event) {
    if (mProgressBar != null) {
      // FLAG_NOT_TOUCHABLE stops the window from receiving touches while loading, and clearing it
      // restores input. Nothing happens at all when the layout has no progress bar.
      if (event.visible) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        mProgressBar.setVisibility(View.VISIBLE);
      } else {
        mProgressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      }
    }
  }

  /**
   * Called back by an adapter when a row is removed; it shows the empty state each time.
   */
  @Override public void onItemRemoved(int action, Object o) {
    setEmptyVisibility(View.VISIBLE);
  }

  @Override public void onUserInteraction() {
    // Android calls this for every touch, key or trackball event sent to the activity, which is
    // what arms the spinner filter.
    super.onUserInteraction();
    userInteracted = true;
  }

  @Override public void finish() {
    // Reverse of the slide pair used when opening other screens from here.
    super.finish();
    overridePendingTransition(R.anim.left_in, R.anim.right_out);
  }
}
