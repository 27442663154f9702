/*
 * Asks the server for the ticket behind the barcode, turns it into adapter rows and, for a fresh
 * scan, stores it in the history. onCreate reads the extras, builds the list and sends the
 * request. Success goes to showTicket, which sets the game and the ticket data on the adapter and
 * builds the rows with createRows. A failed request shows the error dialog, whose OK closes the
 * screen.
 */
package my.magnum.magnum4d.activity.options;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.dbg.Dbg;
import my.magnum.magnum4d.core.model.dbg.DbgBoard;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.core.model.realm.ScannedTicketRealm;
import my.magnum.magnum4d.core.model.scanticket.FindSuccessResponse;
import my.magnum.magnum4d.core.model.scanticket.ScanTicket;
import my.magnum.magnum4d.core.model.scanticket.ScanTicketSuccess;
import my.magnum.magnum4d.core.model.scanticket.ScannedDetail;
import my.magnum.magnum4d.event.ProgressEvent;
import my.magnum.magnum4d.util.adapter.ScannedDetailsAdapter;
import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.DateFormatter;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.ErrorHandler;
import my.magnum.magnum4d.util.manager.ApiClientProvider;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.network.CallbackResponseInterface;

/**
 * A scanned ticket (BARCODE_EXTRA) as the server finds it: its draws, boards and winnings. A
 * ticket scanned from the camera is kept in the scanned-ticket history; one opened from that
 * history (FROM_HISTORY_EXTRA) is already there.
 */
public class ScannedTicketDetailsActivity extends BaseActivity implements DialogActionListener {

  private ScannedDetailsAdapter adapter;
  private String barcode;
  private boolean fromHistory;

  @Override protected int getLayoutResId() {
    return R.layout.activity_scanned_ticket_details;
  }

  @Override protected String getTitleText() {
    return getString(R.string.scanned_ticket_details_activity);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both extras are read once here, and without FROM_HISTORY_EXTRA the ticket counts as a fresh
    // camera scan.
    barcode = getIntent().getStringExtra("BARCODE_EXTRA");
    fromHistory = getIntent().getBooleanExtra("FROM_HISTORY_EXTRA", false);
    adapter = new ScannedDetailsAdapter(this);
    RecyclerView recycler = findViewById(R.id.scanned_details_recycler);
    recycler.setLayoutManager(new LinearLayoutManager(this));
    // The adapter also serves as the divider's paint and visibility provider, so it decides for
    // each row whether a divider is drawn and how.
    recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
        .paintProvider(adapter).visibilityProvider(adapter).build());
    recycler.setAdapter(adapter);
    onProgressChanged(new ProgressEvent(true));
    ApiClientProvider.getInstance(this).getFindSuccess(barcode,
        new CallbackResponseInterface<FindSuccessResponse>() {
          @Override public void onSuccess(Response<FindSuccessResponse> response) {
            showTicket(response.body().getResponse());
          }

          @Override public void onFailure(Response<FindSuccessResponse> response) {
            ErrorHandler.handleError(ScannedTicketDetailsActivity.this, response,
                ScannedTicketDetailsActivity.this, DialogActionType.OK_FAILURE);
          }
        });
  }

  /**
   * The adapter needs the ticket's game before its rows.
   */
  private void showTicket(ScanTicket ticket) {
    ScanTicketSuccess success = ticket.getSuccess();
    // The ticket's game value looks up the game among the games stored in AppPreferences.
    Game game = AppPreferences.getGames(this).get(success.getGame());
    adapter.setGame(game);
    adapter.setTicketSuccess(success);
    // createRows runs before setItems and may already set the system play count on the adapter, so
    // the count is in place when the rows arrive.
    adapter.setItems(createRows(ticket, game.getGameId()));
    String status = success.getWinnings().getStatus();
    // Any status other than Win or Paid, in any case, is saved as not won.
    boolean won = "Win".equalsIgnoreCase(status) || "Paid".equalsIgnoreCase(status);
    // A ticket opened from the history is already stored there, so saving it again is skipped.
    if (!fromHistory) {
      // The scan's creation time is stored as a day-month-year date.
      String date = DateFormatter.format(ticket.getScannedTicketInfo().getCreationTime(), "dd/MM/yyyy");
      AsyncExecutor.saveScannedTicket(new ScannedTicketRealm(barcode, game.getGameId(), date,
          success.getWinnings().getCost(), won));
    }
  }

  /**
   * Header, a title row, one row per board of each bet, footer. System bets of 4D Jackpot
   * ("sb"/"msb") get the system-bet title and their panels in a grid; Magnum Life boards are
   * grids of balls.
   */
  private List<ScannedDetail> createRows(ScanTicket ticket, int gameId) {
    List<ScannedDetail> rows = new ArrayList<>();
    ScannedDetail header = row(ScannedDetail.ITEM_HEADER, ticket);
    header.setCreationTime(ticket.getScannedTicketInfo().getCreationTime());
    rows.add(header);
    for (Dbg dbg : ticket.getScannedTicketInfo().getWagerInfo().getDbg()) {
      String systemBet = null;
      // Null options count as none, so such a bet gets the plain number title.
      for (String option : dbg.getOptions() != null ? dbg.getOptions() : new ArrayList<String>()) {
        // Only game 2113 has system bets, and if several options match, the last one wins.
        // Example: options ["mbox", "sb"] give systemBet "sb".
        if (gameId == 2113 && (option.equalsIgnoreCase("sb") || option.equalsIgnoreCase("msb"))) {
          systemBet = option;
        }
      }
      ScannedDetail title = row(systemBet != null ? ScannedDetail.ITEM_TITLE_JACKPOT_SPECIAL
          : ScannedDetail.ITEM_NUMBER_TITLE, ticket);
      if (systemBet != null) {
        title.setSbType(systemBet);
        // The system-bet count is the number of panels on the bet's first board.
        title.setSbCount(dbg.getBoards().get(0).getPanels().size());
      }
      rows.add(title);
      for (DbgBoard board : dbg.getBoards()) {
        // Grid boards get ITEM_NORMAL_CUSTOM and all others get ITEM_NORMAL.
        boolean grid = systemBet != null || gameId == 5285;
        ScannedDetail item = row(grid ? ScannedDetail.ITEM_NORMAL_CUSTOM : ScannedDetail.ITEM_NORMAL, ticket);
        item.setBoard(board);
        item.setPanelList(board.getPanels());
        item.setOptions(dbg.getOptions());
        rows.add(item);
        if (gameId == 5285) {
          // This is taken from each board's first panel, so the last board of the last bet sets
          // the final count. For example, a first panel with 6 selections gives 6.
          adapter.setSystemPlayCount(board.getPanels().get(0).getSelection().size());
        }
      }
    }
    rows.add(row(ScannedDetail.ITEM_FOOTER, ticket));
    return rows;
  }

  /**
   * Every row carries the ticket's success and draw results, whatever its type.
   */
  private static ScannedDetail row(int type, ScanTicket ticket) {
    ScannedDetail detail = new ScannedDetail();
    detail.setScannedType(type);
    detail.setScanTicketSuccess(ticket.getSuccess());
    detail.setScanTicketDrawResults(ticket.getScanTicketDrawResults());
    return detail;
  }

  @Override public void onDialogAction(DialogActionType actionType) {
    DialogManager.getInstance().dismiss();
    // Only OK_FAILURE closes the screen, and other actions just dismiss the dialog.
    if (actionType == DialogActionType.OK_FAILURE) {
      finish();
    }
  }

  @Override public void finish() {
    super.finish();
    // Plays the slide-back animation on every finish, including the one after a failed load.
    overridePendingTransition(R.anim.left_in, R.anim.right_out);
  }
}
