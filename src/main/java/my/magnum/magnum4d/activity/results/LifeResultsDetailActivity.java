/*
 * Shows the prize list of one draw, taken either from prizes passed in the launch intent or, when
 * none were passed but a draw id was, from a network request whose callbacks fill the list.
 * onCreate reads the extras, styles the list and logo from the stored game's lobby settings, fills
 * the adapter and decides between the empty state, the passed prizes or a fetch. onSuccess records
 * the requested draw's status and binds the draw, which sets the live draw link and may start an
 * Rx countdown that shows and hides it. The refresh item refetches, onPause cancels the latest
 * call and onDestroy disposes the timers.
 */
package my.magnum.magnum4d.activity.results;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.activity.HTMLActivity;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.core.model.results.PrizesItem;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.core.model.results.draw.DrawResultResponse;
import my.magnum.magnum4d.util.DisplayDimensions;
import my.magnum.magnum4d.util.adapter.LifeResultsAdapter;
import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.ErrorHandler;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.manager.ApiClientProvider;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.network.CallbackResponseInterface;

public class LifeResultsDetailActivity extends BaseActivity implements DialogActionListener, CallbackResponseInterface<DrawResultResponse> {

    @Bind(R.id.live_draw_text_view)
    TextView liveDrawTextView;

    @Bind(R.id.game_logo)
    ImageView gameLogo;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.app_bar)
    AppBarLayout appBar;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.empty_image_view)
    ImageView emptyImageView;
    @Bind(R.id.empty_title_view)
    TextView emptyTitleView;
    @Bind(R.id.empty_subtitle_view)
    TextView emptySubtitleView;

    @Bind(R.id.empty_layout_group)
    Group emptyLayoutGroup;

    /**
     * Set in onCreateOptionsMenu, which Android runs before onPrepareOptionsMenu reads this field.
     */
    private MenuItem refreshMenuItem;
    /**
     * Holds the countdown subscription so onDestroy can clear it.
     */
    private CompositeDisposable disposables;
    /**
     * Is -1 when the intent carries no GAME_ID.
     */
    private int gameId;
    private String drawId;
    private boolean loading;
    /**
     * Stays -1 until a successful response carries a requested draw.
     */
    private int requestStatus = -1;

    private ApiClientProvider drawRepository;
    private LifeResultsAdapter adapter;
    private Response<DrawResultResponse> response;
    /**
     * Latest request, from onCreate or from a refresh; onPause cancels it.
     */
    private Call drawCall;

    private List<PrizesItem> prizes;
    /**
     * Stays null until bindDraw sees active draw info; onClick does nothing while it is null.
     */
    private String liveUrl;
    /**
     * Also added to disposables, so either onDestroy step can end it.
     */
    private Disposable timerDisposable;
    private GradientDrawable borderDrawable;

    /**
     * A null prize list is sent as an empty copy, so the activity's isEmpty checks get a list when
     * it is started through here.
     */
    public static void start(final Context context, final int gameId, final String drawId,
                              final List<PrizesItem> prizes) {
        final Intent i = new Intent(context, LifeResultsDetailActivity.class);
        i.putExtra("GAME_ID", gameId);
        i.putExtra("DRAW_ID", drawId);
        i.putParcelableArrayListExtra("LIFE_PRIZES_LIST",
                prizes == null ? new ArrayList<>() : new ArrayList<>(prizes));
        context.startActivity(i);
    }

    /**
     * Assumes a non-null body. Items are replaced only when the draw has prizes; otherwise the
     * adapter keeps what it already shows, and the empty group follows the adapter's resulting
     * count. The list then fades to full opacity over 250 ms.
     */
    private void bindDrawResult(Response<DrawResultResponse> response) {
        final Draw draw = response.body().getDraw();
        bindDraw(draw);
        if (draw != null && draw.getPrizes() != null && !draw.getPrizes().isEmpty()) {
            adapter.setItems(draw.getPrizes());
        }
        emptyLayoutGroup.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        recyclerView.animate().alpha(1).setDuration(250L).start();
    }

    /**
     * Each of the two countdown timers emits once, and each emission shows the live text.
     */
    private void onLiveTimerTick(final Long aLong) throws Exception {
        liveDrawTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_life_details;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Opens the live stream page with the current game id; a tap before any live url has arrived
     * does nothing.
     */
    @OnClick(R.id.live_draw_text_view)
    public void onClick() {
        if (liveUrl != null) {
            HTMLActivity.start(LifeResultsDetailActivity.this, liveUrl, getString(R.string.live_draw), gameId);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        // Reads the intent extras into gameId, drawId and prizes; everything below depends on them
        // being set here first.
        setupToolbar();
        showEmptyState(gameId == -1 ? R.drawable.ic_tile_results : R.drawable.ic_last_draw,
                R.string.empty_draw_title, R.string.empty_draw_info);
        // Without a game id the styling of game 2110 is used
        Game game = AppPreferences.getGames(LifeResultsDetailActivity.this).get(gameId == -1 ? 2110 : gameId);
        // Border and logo are applied only when the game has a lobby with a secondary background
        // colour set; the stroke colour itself comes from the lobby background colour.
        if (game != null) {
            if (game.getLobby() != null && game.getLobby().getLobbyBackgroundSecondaryColor() != null) {
                // Initialised here so that borderWidth holds a value before it is read on the next
                // lines.
                DisplayDimensions.init(this.getApplicationContext());
                borderDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.border_in_results);
                borderDrawable.setStroke(DisplayDimensions.borderWidth, ViewStyler.parseColor(game.getLobby().getLobbyBackgroundColor()));
                recyclerView.setBackground(borderDrawable);
                // Top and bottom padding equal the stroke width, so the first and last rows are
                // not drawn over the border.
                recyclerView.setPadding(0, DisplayDimensions.borderWidth, 0, DisplayDimensions.borderWidth);
                gameLogo.setVisibility(View.VISIBLE);
                // The placeholder is the drawable whose resource name equals the image url string;
                // getIdentifier returns 0 when no such drawable exists.
                Glide.with(this).load(game.getLobby().getLobbyGameImageURL())
                    .placeholder(getResources().getIdentifier(game.getLobby().getLobbyGameImageURL(), "drawable", getPackageName()))
                    .into(gameLogo);
            }
        }
        // Fills the adapter from the prizes read above.
        setupRecyclerView();
        drawRepository = ApiClientProvider.getInstance(this);
        emptyLayoutGroup.setVisibility(View.GONE);

        // Three cases: no prizes and no draw id leaves nothing to load, so the progress bar hides
        // and the empty state shows; passed prizes hide the progress bar and are listed directly;
        // no prizes with a draw id keep the progress bar up while the request below runs.
        if (prizes.isEmpty() && drawId == null) {
            mProgressBar.setVisibility(View.GONE);
            setEmptyVisibility(View.VISIBLE);
        } else if (!prizes.isEmpty()) {
            mProgressBar.setVisibility(View.GONE);
        }

        if (prizes.isEmpty() && drawId != null) {
            // Passes this activity as the callback, so onSuccess or onFailure receives the result.
            drawCall = drawRepository.getDrawResult(gameId, drawId, this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        refreshMenuItem = menu.findItem(R.id.refresh);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The countdown is disposed directly as well as through the composite clear.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onDialogAction(DialogActionType t) {
        switch (t) {
            case OK_FAILURE:
                DialogManager.getInstance().dismiss();
                break;
            case NETWORK_SETTINGS:
                StringUtils.openNetworkSettings(LifeResultsDetailActivity.this);
                break;
        }
    }

    @Override
    public void onFailure(Response<DrawResultResponse> t) {
        // This activity is passed as the dialog listener, so the error dialog's buttons come back
        // through onDialogAction.
        ErrorHandler.handleError(this, t, this, DialogActionType.OK_FAILURE);
        emptyLayoutGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Repeats the request with the same game and draw ids; the method returns true for every
        // item, including ones it does not handle.
        if (item.getItemId() == R.id.refresh) {
            drawCall = drawRepository.getDrawResult(gameId, drawId, this);
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels the latest request when the activity leaves the foreground.
        if (drawCall != null) {
            drawCall.cancel();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The refresh item is disabled while loading is true.
        refreshMenuItem.setEnabled(!loading);

        return true;
    }

    @Override
    public void onSuccess(Response<DrawResultResponse> t) {
        response = t;

        // The status is updated only when the response has both a draw and a requested draw;
        // otherwise the previous value stays.
        if (response.body().getDraw() != null && response.body().getDraw().getRequestedDraw() != null) {
            requestStatus = response.body().getDraw().getRequestedDraw().getStatus();
        }
        bindDrawResult(response);
    }

    /**
     * The adapter is created only once. This method adds a new divider decoration on every call
     * and is called once, from onCreate.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        if (adapter == null) {
            adapter = new LifeResultsAdapter(this);
        }
        recyclerView.setAdapter(adapter);
        adapter.setItems(prizes);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.grey))
                .sizeResId(R.dimen.divider)
                .marginResId(R.dimen.activity_default_margin, R.dimen.activity_default_margin).build());
    }

    private void setupToolbar() {
        // Reads the three launch extras; prizes is whatever list the intent carries under
        // LIFE_PRIZES_LIST.
        gameId = getIntent().getIntExtra("GAME_ID", -1);
        drawId = getIntent().getStringExtra("DRAW_ID");
        prizes = getIntent().getParcelableArrayListExtra("LIFE_PRIZES_LIST");
    }

    /**
     * Runs from doFinally, so the countdown disposes itself once both timers have finished.
     */
    private void cancelTimer() throws Exception {
        timerDisposable.dispose();
    }

    private void hideLiveText() throws Exception {
        liveDrawTextView.setVisibility(View.GONE);
    }

    public void startLiveCountdown(final long secondsUntilLiveStart, final long secondsUntilLiveEnd) {
        // A new countdown is built only while timerDisposable is null or disposed, so
        // repeated binds do not stack timers. The end delay is passed before the start delay.
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            // Each timer emits one value after its delay, and the merge completes after both have
            // fired. For start 30 and end 600 seconds, the text shows at 30 s, shows again at 600
            // s, and the completion that follows at 600 s hides it.
            disposables.add(timerDisposable = Observable.merge(Observable.timer(secondsUntilLiveEnd, TimeUnit.SECONDS), Observable.timer(secondsUntilLiveStart, TimeUnit.SECONDS))
                    .observeOn(AndroidSchedulers.mainThread()).doOnNext(aLong -> onLiveTimerTick(aLong))
                    .doOnComplete(() -> hideLiveText())
                    .doFinally(() -> cancelTimer())
                    .subscribe());
        }
    }

    public void initView(final String liveUrl) {
        // Stored for onClick, which opens this url.
        this.liveUrl = liveUrl;
    }

    protected void bindDraw(Draw draw) {
        // Draws without active draw info leave the live text and url unchanged.
        if (draw != null && draw.getActiveDrawInfo() != null) {
            initView(draw.getActiveDrawInfo().getLiveUrl());
            setLiveTextVisibility(draw.getActiveDrawInfo().getLive() ? View.VISIBLE : View.GONE);

            // The countdown starts only when both delays are present; otherwise the visibility set
            // from the live flag stays.
            if (draw.getActiveDrawInfo().getSecondsUntilLiveStart() != null
                    && draw.getActiveDrawInfo().getSecondsUntilLiveEnd() != null) {
                startLiveCountdown(draw.getActiveDrawInfo().getSecondsUntilLiveStart(),
                        draw.getActiveDrawInfo().getSecondsUntilLiveEnd());
            }
        }
    }

    public void setLiveTextVisibility(int visibility) {
        liveDrawTextView.setVisibility(visibility);
    }
}
