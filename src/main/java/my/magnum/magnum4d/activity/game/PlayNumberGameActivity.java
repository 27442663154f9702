/*
 * Lets a player build a coupon of number columns for one game and pass it on for verification.
 * onCreate reads the game and optional wager type from the intent, then restores the coupon from
 * CouponRepository or creates a new one. It also picks a column adapter by game id and styles the
 * screen from the game's lobby settings. Columns come back from pick screens through
 * onActivityResult, or from a random pick started by the button or a shake and parsed from a
 * JsCallback result. After each change the coupon is saved to the repository and revalidated
 * asynchronously through disposer to refresh the cost. Most methods read the shared game, coupon,
 * columnAdapter and wagerType, so game must be set before any handler runs.
 */
package my.magnum.magnum4d.activity.game;

import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.google.gson.Gson;
import com.squareup.seismic.ShakeDetector;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.activity.MoreGameOptionsActivity;
import my.magnum.magnum4d.activity.StatisticsActivity;
import my.magnum.magnum4d.activity.options.FavoriteNumbersActivity;
import my.magnum.magnum4d.core.enums.ColumnOrigin;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.LobbyGame;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.LobbyPlayOptions;
import my.magnum.magnum4d.core.model.game.lottery.Coupon;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.adapter.ClassicRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.JackpotGoldRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.JackpotRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.LifeRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.PowerballRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.listener.ColumnSelectionListener;
import my.magnum.magnum4d.util.helpers.AdapterWrapper;
import my.magnum.magnum4d.util.helper.ColumnFactory;
import my.magnum.magnum4d.util.helper.CouponRepository;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewStyler;

/**
 * The activity passes itself as the listener to ShakeDetector, DialogManager and the column
 * adapters, so shakes, dialog buttons and column-list events all come back into these overrides.
 */
public class PlayNumberGameActivity extends BaseActivity implements ShakeDetector.Listener, DialogActionListener, ColumnSelectionListener, ColumnAdapterCallbacks {

    @Bind(R.id.content_container) FrameLayout mContentContainer;
    @Bind(R.id.empty_coupon_container) RelativeLayout mEmptyCouponContainer;
    @Bind(R.id.coupon_overview_container) RelativeLayout mCouponOverviewContainer;
    @Bind(R.id.option_favorite_pick) ImageView mFavoritePick;
    @Bind(R.id.option_random_pick) ImageView mRandomPick;
    @Bind(R.id.option_manual_pick) ImageView mManualPick;
    @Bind(R.id.option_dictionary_pick) ImageView mDictionaryPick;
    @Bind(R.id.option_statistics_pick) ImageView mStatisticsPick;
    @Bind(R.id.up_image) ImageView mImageUp;
    @Bind(R.id.tutorial_image) ImageView mImageTutorial;
    @Bind(R.id.welcome_text) TextView mWelcomeText;
    @Bind(R.id.good_luck_text) TextView mGoodLuckText;
    @Bind(R.id.column_overview_recycler) RecyclerView mColumnOverviewRecycler;
    @Bind(R.id.cost_text) TextView mCostText;
    @Bind(R.id.submit_text) TextView mSubmitText;
    @Bind(R.id.more_options) ImageView mMoreOptions;
    private Vibrator vibrator;

    private Game game;
    /**
     * Stays null when the game has no lobby or its id matches no case in initCoupon.
     */
    private BaseRecyclerAdapter<? extends Column> columnAdapter;
    private Coupon coupon;
    /**
     * A null or empty wagerType lets the coupon hold up to the first panel's count of columns; any
     * other value limits it to one column (see canPlay). A restored coupon's wager type replaces
     * the value from the intent.
     */
    private String wagerType;
    private ShakeDetector shakeDetector;

    private SensorManager sensorManager;
    /**
     * Only forwarded to the verification screen in submitCoupon.
     */
    private boolean fromHistory;
    /**
     * Parses random-pick JSON into the game-specific column class in initView.
     */
    private Gson gson = new Gson();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_play_number_game;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void hearShake() {
        // canPlay shows the maximum-columns dialog when the coupon is full. Unlike the button
        // path, a shake does not disable mRandomPick before requesting, and the 250 ms vibration
        // is the only feedback that it was heard.
        if (this.canPlay()) {
            vibrator.vibrate(250);
            this.requestRandomPick();
        }
    }

    @Override
    public void onColumnsChanged() {

        // Only when the last column is gone does this switch to the empty view and delete the
        // stored coupon; updateCouponVisibility also resets multiple draws to 1. A non-empty
        // change is only revalidated.
        if (coupon != null && coupon.getColumns() != null && coupon.getColumns().size() == 0) {
            this.updateCouponVisibility();
            CouponRepository.getInstance().clearCoupon(game.getGameId());
        }

        this.validateCoupon();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick usually returns null data, which skips this block, but validateCoupon
        // below still runs.
        if (coupon != null && data != null && columnAdapter != null) {

            // For a multiplier result (code 4) the column may be absent; it is only dereferenced
            // further down when resultCode is not 4.
            Column column = data.getParcelableExtra("EXTRA_COLUMN");
            switch (resultCode) {

                // column added
                case 2:

                    // The column is appended, so its index is the new count minus one: with 2
                    // columns it becomes 3 and index 2 is notified and scrolled to.
                    coupon.addColumnToCoupon(column);
                    columnAdapter.notifyItemInserted(columnAdapter.getItemCount() - 1);
                    scrollToColumn(columnAdapter.getItemCount() - 1);
                    // Adding the first column to an empty coupon swaps the empty placeholder for
                    // the overview.
                    if (mEmptyCouponContainer.getVisibility() == View.VISIBLE) {
                        mEmptyCouponContainer.setVisibility(View.GONE);
                        mCouponOverviewContainer.setVisibility(View.VISIBLE);
                    }
                    break;

                // column modified
                case 3:

                    // -1 is the default when no position was sent back, and in that case nothing
                    // is replaced.
                    int position = data.getIntExtra("EXTRA_COLUMN_POSITION", -1);
                    if (position != -1) {
                        this.scrollToColumn(position);
                        coupon.updateColumnToCoupon(position, column);
                        columnAdapter.notifyItemChanged(position);
                    }

                // multiplier updated
                case 4:
                    // Case 3 has no break and continues into this step. With no
                    // EXTRA_MULTIPLIER_VALUE the read returns -1, and multiple draws are left
                    // unchanged.
                    int multiplier = data.getIntExtra("EXTRA_MULTIPLIER_VALUE", -1);
                    if (multiplier != -1) {
                        coupon.setMultipleDraws(multiplier);
                    }

                default:
                    break;
            }

            // Only a returned column whose wager type is msb or sb, compared ignoring case,
            // overwrites the coupon's wager type; the wagerType field itself is not updated here.
            if (resultCode != 4 && ("msb".equalsIgnoreCase(column.getWagerType()) || "sb".equalsIgnoreCase(column.getWagerType()))) {
                coupon.setWagerType(column.getWagerType());
            }

            // The coupon is saved after every result that passes the guard, including codes that
            // matched no case.
            CouponRepository.getInstance().saveCoupon(game.getGameId(), coupon);
        }

        // Runs outside the guard so the cost text is refreshed even when nothing was returned.
        this.validateCoupon();
    }

    @Override
    public void onBackPressed() {
        // Goes through the finish override, so back also plays the reverse slide animation.
        this.finish();
    }

    @OnClick(R.id.option_dictionary_pick)
    public void onBtnDictionaryPickClicked(View view) {

        if (this.canPlay()) {
            // Every pick button is gated by canPlay; when the coupon is full the dialog shows
            // instead of a new screen.
            startPickActivity(TreasureChestActivity.class);
        }
    }

    @OnClick(R.id.option_favorite_pick)
    public void onBtnFavoritePickClicked(View view) {

        if (this.canPlay()) {
            startPickActivity(FavoriteNumbersActivity.class);
        }
    }

    @OnClick(R.id.option_manual_pick)
    public void onBtnManualPickClicked(View view) {

        if (this.canPlay()) {
            // Position -1 with a null column asks the manual pick screen for a new column;
            // editColumn passes a real position and column instead.
            this.openManualPick(-1, null);
        }
    }

    @OnClick(R.id.option_random_pick)
    public void onBtnRandomPickClicked(View view) {

        if (this.canPlay()) {
            // Disabled before the asynchronous request so taps during generation don't start more
            // requests.
            mRandomPick.setEnabled(false);
            this.requestRandomPick();
        }
    }

    @OnClick(R.id.option_statistics_pick)
    public void onBtnStatisticsPickClicked(View view) {

        if (this.canPlay()) {
            startPickActivity(StatisticsActivity.class);
        }
    }

    @OnClick(R.id.submit_text)
    public void onBtnSubmitClicked(View view) {
        // No canPlay or empty-coupon check is made here; the coupon is sent as it stands.
        this.submitCoupon();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: game from the intent is needed by initCoupon, the adapter from
        // initCoupon is needed by setupViews, and disposer must exist before initCoupon calls
        // validateCoupon.
        this.readIntentExtras(this.getIntent());

        disposer = new JsEvaluatorHelper(this);

        this.initCoupon();
        this.setupViews();
        // The detector is only created here; onResume, which follows onCreate, starts it.
        this.initSensors();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.delete_menu, menu);
        // Returning true makes the inflated delete menu visible.
        return true;
    }

    @OnClick(R.id.tutorial_image)
    public void onEmptyImageClicked(View view) {
        if (this.canPlay()) {
            this.openManualPick(-1, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // finish is overridden, so leaving through the home button also plays the reverse
                // slide.
                finish();
                break;

            case R.id.delete:
                if (coupon != null && coupon.getColumns() != null && coupon.getColumns().size() > 0) {
                    // Only OK_SUCCESS clears the columns, and with them the multiple draws (see onDialogAction).
                    DialogManager.getInstance().showDialog(this, getString(R.string.warning), getString(R.string.clear_coupon), getString(R.string.cancel), getString(R.string.ok), this, DialogActionType.OK_FAILURE, DialogActionType.OK_SUCCESS);
                }
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops listening to the accelerometer while the screen is paused; onResume starts it
        // again.
        stopShakeDetection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startShakeDetection();
    }

    @OnClick(R.id.more_options)
    public void onBtnShowMoreOptionsClicked() {
        this.openMoreOptions();
    }

    @Override
    public void onDialogAction(DialogActionType actionType) {

        switch (actionType) {
            case OK_SUCCESS:
                if (coupon.getColumns() != null && coupon.getColumns().size() != 0) {
                    coupon.getColumns().clear();
                    columnAdapter.notifyDataSetChanged();
                    this.updateCouponVisibility();
                    // The stored coupon is deleted as well, so reopening the game starts empty,
                    // and the cost is then recalculated for zero columns.
                    CouponRepository.getInstance().clearCoupon(game.getGameId());
                    this.validateCoupon();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, Object object) {
        // The adapter reports the tapped column as an Object; it is cast and reopened in manual
        // pick at its position for editing.
        editColumn(position, (Column) object);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the right_in/left_out transition used when opening child screens.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public void editColumn(int position, Column column) {
        this.openManualPick(position, column);
    }

    /**
     * Used only for random picks, after validateColumn has set the column's cost.
     */
    private void addColumn(Column column) {

        if (coupon != null && columnAdapter != null) {

            coupon.addColumnToCoupon(column);
            // The index is taken from the list size after the add, the same value as itemCount
            // minus one.
            columnAdapter.notifyItemInserted(coupon.getColumns().size() - 1);
            this.scrollToColumn(columnAdapter.getItemCount() - 1);
            // The cost is revalidated, the overview is shown if this was the first column, and the
            // coupon is persisted.
            this.validateCoupon();
            this.updateCouponVisibility();
            CouponRepository.getInstance().saveCoupon(game.getGameId(), coupon);
        }
    }

    /**
     * Each option set to 1 is tinted with the secondary lobby colour and made visible; any other
     * value leaves the view as the layout defines it.
     */
    private void applyPlayOptions(LobbyGame lobby) {

        if (lobby != null && lobby.getLobbyPlayOptions() != null) {

            LobbyPlayOptions options = lobby.getLobbyPlayOptions();

            if (options.getFavorites() == 1) {
                ViewStyler.applyColor(mFavoritePick, lobby.getLobbyBackgroundSecondaryColor());
                mFavoritePick.setVisibility(View.VISIBLE);
            }

            if (options.getQuickPick() == 1) {
                ViewStyler.applyColor(mRandomPick, lobby.getLobbyBackgroundSecondaryColor());
                mRandomPick.setVisibility(View.VISIBLE);
            }

            if (options.getManualPick() == 1) {
                ViewStyler.applyColor(mManualPick, lobby.getLobbyBackgroundSecondaryColor());
                mManualPick.setVisibility(View.VISIBLE);
            }

            if (options.getDictionary() == 1) {
                ViewStyler.applyColor(mDictionaryPick, lobby.getLobbyBackgroundSecondaryColor());
                mDictionaryPick.setVisibility(View.VISIBLE);
            }

            if (options.getStatistics() == 1) {
                ViewStyler.applyColor(mStatisticsPick, lobby.getLobbyBackgroundSecondaryColor());
                mStatisticsPick.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initCoupon() {

        // A stored coupon for this game id takes priority; otherwise a new coupon is built, with
        // the intent's wager type when one was given.
        coupon = CouponRepository.getInstance().getCoupon(game.getGameId());

        if (coupon == null) {

            if (wagerType != null) {
                coupon = new Coupon(wagerType, game.getGameId());
            } else {
                coupon = new Coupon(game.getGameId());
            }
        } else {
            wagerType = coupon.getWagerType();
        }

        if (game.getLobby() != null) {

            // one adapter per game id
            switch (game.getGameId()) {
                // Ids not listed leave columnAdapter null; 1234 and 2163 share one adapter class.
                // Each adapter is built from the coupon's column list, and later coupon changes
                // are followed by notify calls on it.
                case 2110:
                    columnAdapter = new ClassicRecyclerAdapter((ArrayList) coupon.getColumns(), this, this, game.getLobby().getLobbyBackgroundColor(), game);
                    break;

                case 2113:
                    columnAdapter = new JackpotRecyclerAdapter((ArrayList) coupon.getColumns(), this, this, game.getLobby().getLobbyBackgroundColor(), game);
                    break;

                case 2178:
                    columnAdapter = new PowerballRecyclerAdapter((ArrayList) coupon.getColumns(), this, this, game.getLobby().getLobbyBackgroundColor());
                    break;

                case 5285:
                    columnAdapter = new LifeRecyclerAdapter((ArrayList) coupon.getColumns(), this, this, game.getLobby().getLobbyBackgroundColor());
                    break;

                case 1234:
                case 2163:
                    columnAdapter = new JackpotGoldRecyclerAdapter((ArrayList) coupon.getColumns(), this, this, game.getLobby().getLobbyBackgroundColor());
                    break;

                default:
                    break;
            }
        }

        // Validated even when the game has no lobby, so the stored cost is refreshed on open.
        this.validateCoupon();
    }

    private void initSensors() {

        // Constructing the detector does not start it; start happens in onResume through
        // startShakeDetection.
        shakeDetector = new ShakeDetector(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    private boolean canPlay() {

        // Example: with no wager type and a first panel count of 3, two columns still allow play,
        // and a third is refused. With wager type sb, any existing column blocks a new one.
        ArrayList<? extends Column> currentColumns = coupon.getColumns();
        // without a wager type the panel count is the limit, otherwise only one column is allowed
        boolean canPlay = currentColumns != null &&
                game.getPanels() != null &&
                game.getPanels().size() > 0 &&
                game.getPanels().get(0) != null &&
                (("".equalsIgnoreCase(wagerType) || wagerType == null) ?
                        coupon.getColumns().size() < game.getPanels().get(0).getNumberOfPanels() :
                        coupon.getColumns().size() < 1);

        // The isShowing check stops repeated shakes or taps from stacking several maximum-columns
        // dialogs.
        if (!canPlay && !DialogManager.getInstance().isShowing()) {
            DialogManager.getInstance().showInfoDialog(this, getString(R.string.maximum_columns), this);
        }

        return canPlay;
    }

    private void initView(String json) {

        if (coupon != null && coupon.getColumns() != null) {

            // ColumnFactory maps the game id to its column class; when it returns null the random
            // result is dropped.
            Class clazz = ColumnFactory.getColumnClass(game.getGameId());

            if (clazz != null) {

                Column column = (Column) gson.fromJson(json, clazz);
                // Marks the column as a random pick before it is validated and added.
                column.setColumnOrigin(ColumnOrigin.RANDOM_PICK.getOriginId());

                // The column is added only from validateColumn's result callback, not here.
                this.validateColumn(column);
            }
        }
    }

    private void openManualPick(int position, Column column) {

        // Games 2113 and 2178 open the multi-column pick screen; every other id uses the
        // single-column screen.
        switch (game.getGameId()) {
            case 2113:
            case 2178:
                openMultiColumnPick(position, column);
                break;
            default:
                openSingleColumnPick(position, column);
                break;
        }
    }

    private void openMoreOptions() {

        Intent intent = new Intent(this, MoreGameOptionsActivity.class);
        intent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", game);
        // Request code 4; onActivityResult acts on resultCode only, so the request code is not
        // checked when the result comes back.
        this.startActivityForResult(intent, 4);
        this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void openSingleColumnPick(int position, Column column) {

        Intent intent = new Intent(this, SingleColumnManualPickActivity.class);
        intent.putExtra("EXTRA_COLUMN", column);
        intent.putExtra("EXTRA_COLUMN_POSITION", position);
        intent.putExtra("EXTRA_WAGER", wagerType);
        intent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", game);

        // Every pick screen uses request code 1, and the manual pick screens also receive the
        // column and its position for editing.
        this.startActivityForResult(intent, 1);
        this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void openMultiColumnPick(int position, Column column) {

        Intent intent = new Intent(this, MultiColumnManualPickActivity.class);
        intent.putExtra("EXTRA_COLUMN", column);
        intent.putExtra("EXTRA_WAGER", wagerType);
        intent.putExtra("EXTRA_COLUMN_POSITION", position);
        intent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", game);

        this.startActivityForResult(intent, 1);
        this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void readIntentExtras(Intent intent) {

        game = intent.getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION");
        wagerType = intent.getStringExtra("EXTRA_WAGER");
        fromHistory = intent.getBooleanExtra("FROM_HISTORY_EXTRA", false);
    }

    /**
     * The random column is generated asynchronously. An empty result retries through the
     * random-pick button's click handler, so canPlay is checked again before each retry. The
     * button is re-enabled in validateCoupon's success callback, or when generation fails.
     */
    private void requestRandomPick() {

        // ColumnFactory supplies an empty column for this game and wager type; the script fills
        // it, and the JSON result is parsed in initView.
        Column column = ColumnFactory.createColumn(game.getGameId(), wagerType);
        disposer.generateRandomColumn(column, game, new JsCallback() {
            @Override
            public void onError(String error) {
                mRandomPick.setEnabled(true);
                Logger.log("RANDOM FUNCTION FAILURE", error);
            }

            @Override
            public void onResult(String result) {

                if (StringUtils.isNotEmpty(result)) {
                    initView(result);
                } else {
                    mRandomPick.performClick();
                }

                Logger.log("RANDOM FUNCTION SUCCESS", result);
            }
        });
    }

    private void scrollToColumn(int position) {

        if (mColumnOverviewRecycler != null) {
            // scrollToPosition only moves the list; the item must already have been notified to
            // the adapter.
            mColumnOverviewRecycler.scrollToPosition(position);
        }
    }

    private void setupViews() {

        if (game != null) {

            if (game.getLobby() != null) {

                LobbyGame lobby = game.getLobby();
                ViewStyler.applyColor(mContentContainer, lobby.getLobbyBackgroundColor());
                this.applyPlayOptions(lobby);
                mImageUp.setImageResource(R.drawable.ic_up);
                // Moves the up arrow 32 pixels down over one second with acceleration, then
                // reverses and repeats without end, so it bobs in place.
                TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, 32f);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setDuration(1000);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                mImageUp.startAnimation(animation);

                int tutorialResId;
                // The tutorial drawable is looked up by name: one name for 1234 and 2163, another
                // for 5285, and a third for every other id.
                switch (game.getGameId()) {
                    case 1234:
                    case 2163:
                        tutorialResId = StringUtils.getResourceId(this, "img_tutorial_2_", "drawable");
                        break;
                    case 5285:
                        tutorialResId = StringUtils.getResourceId(this, "img_tutorial_3_", "drawable");
                        break;
                    default:
                        tutorialResId = StringUtils.getResourceId(this, "img_tutorial_4_", "drawable");
                        break;
                }
                mImageTutorial.setImageResource(tutorialResId);

                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                mColumnOverviewRecycler.setLayoutManager(layoutManager);
                RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                mColumnOverviewRecycler.addItemDecoration(itemDecoration);

                // ItemTouchHelper takes AdapterWrapper as its callback, so touch gestures on the
                // rows are handled there around the same columnAdapter.
                AdapterWrapper wrapperAdapter = new AdapterWrapper(columnAdapter);
                ItemTouchHelper touchHelper = new ItemTouchHelper(wrapperAdapter);
                touchHelper.attachToRecyclerView(mColumnOverviewRecycler);

                mColumnOverviewRecycler.setAdapter(columnAdapter);
                mSubmitText.setText(this.getString(R.string.submit));

                ViewStyler.applyColor((View) mSubmitText, lobby.getLobbyBackgroundSecondaryColor());
                ViewStyler.applyColor(mMoreOptions, lobby.getLobbyBackgroundSecondaryColor());
            }

            // Runs even without a lobby, so the empty or overview container still matches the
            // coupon.
            this.updateCouponVisibility();
        }
    }

    private void startShakeDetection() {

        if (shakeDetector != null && sensorManager != null) {
            shakeDetector.start(sensorManager);
        }
    }

    private void startPickActivity(Class activityClass) {

        Intent intent = new Intent(this, activityClass);
        // Pick screens opened this way get EXTRA_GAME_PLAY_EXTRA set to true and return their
        // result under request code 1.
        intent.putExtra("EXTRA_GAME_PLAY_EXTRA", true);
        intent.putExtra("EXTRA_WAGER", wagerType);
        intent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", game);

        this.startActivityForResult(intent, 1);
        this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void stopShakeDetection() {

        if (shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    private void submitCoupon() {

        Intent intent = new Intent(this, VerifyGameActivity.class);
        intent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", game);
        // Started with startActivity, so the verification screen sends no result back here.
        intent.putExtra("GAME_COUPON_EXTRA", coupon);
        intent.putExtra("FROM_HISTORY_EXTRA", fromHistory);

        this.startActivity(intent);
        this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void updateCost(double cost) {

        coupon.setCost(cost);
        // The cost is stored on the coupon, which is what gets submitted, and is shown formatted
        // in the cost text.
        mCostText.setText(MoneyFormatter.format(cost));
    }

    private void updateCouponVisibility() {

        if (coupon != null) {

            if (coupon.getColumns() != null && coupon.getColumns().size() > 0) {
                mEmptyCouponContainer.setVisibility(View.GONE);
                mCouponOverviewContainer.setVisibility(View.VISIBLE);

            } else {

                // Emptying the coupon also resets multiple draws to 1, so a new coupon doesn't
                // keep the old multiplier.
                coupon.setMultipleDraws(1);
                mCouponOverviewContainer.setVisibility(View.GONE);
                mEmptyCouponContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void validateColumn(final Column column) {

        disposer.validateColumn(column, game, new JsCallback() {
            @Override
            public void onError(String error) {
                Logger.log("COLUMN VALIDATION FAILURE", error);
            }

            @Override
            public void onResult(String cost) {
                // A result such as "OK,2.50" gives a cost of 2.5; any string without the "OK,"
                // prefix gives 0, and the column is still added.
                double x = cost.startsWith("OK,") ? Double.parseDouble(cost.substring(3)) : 0;
                column.setColumnCost(x);
                addColumn(column);

                Logger.log("COLUMN VALIDATION SUCCESS", cost);
            }
        });
    }

    private void validateCoupon() {

        disposer.validateCoupon(coupon, game, new JsCallback() {
            @Override
            public void onError(String error) {
                // Any validation error shows a cost of 0.
                updateCost(0);
                Logger.log("COUPON VALIDATION FAILURE", error);
            }

            @Override
            public void onResult(String cost) {
                // Same parsing as in validateColumn: "OK,12.00" shows 12.0 and any other string
                // shows 0. Only this result path re-enables the random-pick button.
                double x = cost.startsWith("OK,") ? Double.parseDouble(cost.substring(3)) : 0;
                updateCost(x);
                mRandomPick.setEnabled(true);
                Logger.log("COUPON VALIDATION SUCCESS", cost);
            }
        });
    }
}
