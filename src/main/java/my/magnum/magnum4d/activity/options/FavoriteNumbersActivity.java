/*
 * Shows the user's saved favorite numbers in a list that starts empty and is filled once an async
 * load answers through callback. The add button appends a blank entry row and asks for the
 * keyboard. In play mode, tapping a favorite builds a Column for the game, has the JavaScript
 * helper in disposer resolve and/or validate it, and hands it back to the caller with result code
 * 2. onCreate reads the intent extras, creates disposer and then builds the list, in that order,
 * because the later steps read game, wager and playMode. The delete menu clears every entry after
 * a confirmation dialog.
 */
package my.magnum.magnum4d.activity.options;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import my.magnum.magnum4d.MalaysiaApplication;
import my.magnum.magnum4d.R;
import my.magnum.magnum4d.event.ProgressEvent;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.core.enums.ColumnOrigin;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.game.lottery.column.ClassicColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.adapter.FavoriteNumbersRecyclerAdapter;
import my.magnum.magnum4d.util.helpers.AdapterWrapper;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.ColumnFactory;
import my.magnum.magnum4d.util.helper.ColumnResultListener;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helpers.FavoriteCallback;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.view.InputNumberBallsContainer;

public class FavoriteNumbersActivity extends BaseActivity implements ColumnResultListener, DialogActionListener, FavoriteCallback, ColumnAdapterCallbacks
{
    @Bind(R.id.favorite_numbers_recycler)
    RecyclerView mFavoriteNumbersRecycler;

    @Bind(R.id.add_number_fab)
    FloatingActionButton mAddFavoriteFloating;

    @Bind(R.id.add_number_fab_view)
    ConstraintLayout mAddNumberFabView;

    @Bind(R.id.coordinator_view)
    CoordinatorLayout mCoordinatorView;

    @Bind(R.id.root_view)
    ConstraintLayout mRootView;

    /**
     * Game configuration from the launching intent. When it is null, createColumn does nothing and
     * no lobby colors are applied.
     */
    private Game game;
    private String wager;
    /**
     * True when the screen is opened to pick a number to play. Only then do taps become columns,
     * and the adapter gets the listener-and-color constructor.
     */
    private boolean playMode;
    /**
     * Created in setupRecycler during onCreate; the null checks elsewhere cover calls that arrive
     * before then.
     */
    private FavoriteNumbersRecyclerAdapter adapter;

    /**
     * Parses the JSON returned by resolveColumn into the column class for this game id, then
     * validates it. An empty result, or a game id with no column class, leaves the screen as it
     * is.
     */
    private void initView(String columnJson)
    {
        if (StringUtils.isNotEmpty(columnJson))
        {
            Class columnClass = ColumnFactory.getColumnClass(game.getGameId());
            if (columnClass != null)
            {
                Column column = (Column) ((MalaysiaApplication) getApplicationContext()).getGson().fromJson(columnJson, columnClass);
                validateColumn(column);
            }
        }
    }

    /**
     * Non-classic columns first pass through resolveColumn. Its result string is parsed in
     * initView and then validated. On error it is only logged, and the activity stays open with
     * nothing returned.
     */
    private void validateColumnRemotely(Column column)
    {
        disposer.resolveColumn(column, game, new JsCallback()
        {
            @Override
            public void onResult(String result)
            {
                initView(result);
            }

            @Override
            public void onError(String message)
            {
                Logger.log("FAILURE", message);
            }
        });
    }

    /**
     * ClassicColumn goes straight to validation, and any other column type is resolved first.
     * Nothing happens if game is null or the factory returns null.
     */
    private void createColumn(ColumnNumber columnNumber)
    {
        if (game != null)
        {
            Column column = ColumnFactory.createColumn(game.getGameId(), wager, columnNumber);
            if (column != null)
            {
                if (column instanceof ClassicColumn)
                {
                    validateColumn(column);
                }
                else
                {
                    validateColumnRemotely(column);
                }
            }
        }
    }

    /**
     * On any successful callback the column is returned and the activity closes; only a result
     * starting with "OK," carries a cost. For example, "OK,2.50" gives substring(3) = "2.50", so
     * the cost is 2.5, while any other result keeps 0.0. onError only logs, so the screen stays
     * open.
     */
    private void validateColumn(final Column column)
    {
        disposer.validateColumn(column, game, new JsCallback()
        {
            @Override
            public void onResult(String result)
            {
                double cost = 0.0;
                if (result.startsWith("OK,"))
                {
                    String costStr = result.substring(3);
                    cost = Double.parseDouble(costStr);
                }
                column.setColumnCost(cost);
                // Tags the column with the favorite-pick origin id before it is handed back.
                column.setColumnOrigin(ColumnOrigin.FAVORITE_PICK.getOriginId());
                returnColumn(column);
                Logger.log("COLUMN VALIDATION SUCCESS", result);
            }

            @Override
            public void onError(String message)
            {
                Logger.log("COLUMN VALIDATION FAILURE", message);
            }
        });
    }

    /**
     * Missing extras leave playMode false and wager and game null. This must run before
     * applyLobbyColors, whose setupRecycler reads playMode and game.
     */
    private void readExtras(Intent intent)
    {
        playMode = intent.getBooleanExtra("EXTRA_GAME_PLAY_EXTRA", false);
        wager = intent.getStringExtra("EXTRA_WAGER");
        game = intent.getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION");
    }

    /**
     * The caller receives result code 2 with the column under EXTRA_COLUMN. Because finish is
     * overridden below, the exit animation also plays here.
     */
    private void returnColumn(Column column)
    {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("EXTRA_COLUMN", column);
        setResult(2, returnIntent);
        finish();
    }

    /**
     * Paints three containers with the lobby background color only when a lobby exists, but always
     * builds the list afterwards.
     */
    private void applyLobbyColors()
    {
        if (game != null && game.getLobby() != null)
        {
            ViewStyler.applyBackgroundColor(mRootView, game.getLobby().getLobbyBackgroundColor());
            ViewStyler.applyBackgroundColor(mAddNumberFabView, game.getLobby().getLobbyBackgroundColor());
            ViewStyler.applyBackgroundColor(mCoordinatorView, game.getLobby().getLobbyBackgroundColor());
        }
        setupRecycler();
    }

    /**
     * The adapter starts with an empty list. The progress bar is shown, which also blocks touches,
     * before loadFavoriteNumbers is started with this activity; the items later reach setNumbers
     * through callback.
     */
    private void setupRecycler()
    {
        String color = null;
        if (game != null && game.getLobby() != null)
        {
            color = game.getLobby().getLobbyBackgroundColor();
        }
        // The play-mode constructor also gets this activity a second time and the lobby color,
        // which may be null.
        adapter = playMode ? new FavoriteNumbersRecyclerAdapter(new ArrayList<ColumnNumber>(), this, this, color)
                : new FavoriteNumbersRecyclerAdapter(new ArrayList<ColumnNumber>(), this);
        onProgressChanged(new ProgressEvent(true));
        AsyncExecutor.loadFavoriteNumbers(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);

        mFavoriteNumbersRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.WHITE).sizeResId(R.dimen.divider).build());
        mFavoriteNumbersRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener()
        {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
            {
                // hide the soft keyboard when a FrameLayout item is touched
                if (e.getAction() == MotionEvent.ACTION_DOWN)
                {
                    View currentView = rv.findChildViewUnder(e.getX(), e.getY());
                    if (currentView != null)
                    {
                        if (currentView instanceof FrameLayout)
                        {
                            hideKeyboard();
                        }
                    }
                }

                // Returning false never claims the gesture, so the touched item still gets the
                // touch after the keyboard is hidden.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e)
            {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
            {

            }
        });
        mFavoriteNumbersRecycler.setLayoutManager(linearLayoutManager);
        mFavoriteNumbersRecycler.setAdapter(adapter);

        // AdapterWrapper serves as the ItemTouchHelper callback, so item gestures on the list are
        // handled through the adapter.
        AdapterWrapper adapterWrapper = new AdapterWrapper(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(adapterWrapper);
        itemTouchHelper.attachToRecyclerView(mFavoriteNumbersRecycler);
    }

    /**
     * Empties the adapter and shows the add button again, which setupToolbar hides. Nothing
     * changes if the adapter has not been built.
     */
    private void clearNumbers()
    {
        if (adapter != null)
        {
            adapter.clearItems();
            mAddNumberFabView.setVisibility(View.VISIBLE);
        }
    }

    private void hideKeyboard()
    {
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Outside play mode, or for a null number, a tap does nothing. Otherwise the number starts the
     * column build that can end in returnColumn.
     */
    public void onNumberPicked(int position, ColumnNumber pickedNumber)
    {
        if (playMode)
        {
            if (pickedNumber != null)
            {
                // send user's input to ColumnFactory and end here
                createColumn(pickedNumber);
            }
        }
    }

    /**
     * Replaces the adapter's items with the loaded list, and is ignored if the adapter does not
     * exist yet.
     */
    public void setNumbers(ArrayList<ColumnNumber> pickedNumbers)
    {
        if (adapter != null)
        {
            adapter.setItems(pickedNumbers);
        }
    }

    /**
     * While the progress bar is visible, FLAG_NOT_TOUCHABLE makes the window ignore touches, and
     * hiding the bar clears the flag. If mProgressBar is null, neither the bar nor the flag
     * changes.
     */
    @Override
    public void onProgressChanged(ProgressEvent event)
    {
        if (mProgressBar != null)
        {
            if (event.visible)
            {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                mProgressBar.setVisibility(View.VISIBLE);
            }
            else
            {
                mProgressBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }

    /**
     * Only the add button is routed here, and it starts a new entry through setupToolbar.
     */
    @OnClick(R.id.add_number_fab)
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.add_number_fab:
                setupToolbar();
                break;
        }
    }

    /**
     * Only DELETE, sent by the delete-all confirmation, acts. It first clears the balls shown in
     * the row at position itemCount - 2, for example row 3 of 5, and then empties the list.
     * findViewByPosition returns null when that row is not laid out, and the instanceof checks
     * then skip the clearing. Other action types, such as the CANCEL from the duplicate warning,
     * do nothing.
     */
    @Override
    public void onDialogAction(DialogActionType dialogActionType)
    {
        switch (dialogActionType)
        {
            case DELETE:
                View view = mFavoriteNumbersRecycler.getLayoutManager().findViewByPosition(adapter.getItemCount() - 2);
                if (view instanceof ConstraintLayout)
                {
                    ConstraintLayout cardContent = (ConstraintLayout) view;
                    if (cardContent.getChildCount() > 0)
                    {
                        View view1 = cardContent.getChildAt(0);
                        if (view1 instanceof InputNumberBallsContainer)
                        {
                            InputNumberBallsContainer ballsContainer = (InputNumberBallsContainer) view1;
                            if (ballsContainer != null)
                            {
                                ballsContainer.clearAll();
                            }
                        }
                    }
                }
                clearNumbers();
                break;
        }
    }

    /**
     * The adapter's item object is cast to ColumnNumber, so any other type would throw
     * ClassCastException.
     */
    @Override
    public void onItemClick(int position, Object result)
    {
        onNumberPicked(position, (ColumnNumber) result);
    }

    /**
     * The result is cast unchecked to a ColumnNumber list and passed to setNumbers; a different
     * element type would only fail later, when an element is read.
     */
    @Override
    public void callback(Object result)
    {
        setNumbers((ArrayList<ColumnNumber>) result);
    }

    /**
     * Each finish call, including returnColumn and the home button, plays the left_in/right_out
     * transition.
     */
    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_favorite_numbers;
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.favorite_numbers_activity);
    }

    /**
     * Hides the add button, appends a null placeholder row for a new entry, and scrolls to that
     * last row. It then asks for the soft keyboard with SHOW_IMPLICIT on whatever view has focus
     * at that moment. onInputDone undoes the button and keyboard changes.
     */
    public void setupToolbar()
    {
        if (mFavoriteNumbersRecycler != null)
        {
            if (adapter != null)
            {
                mAddNumberFabView.setVisibility(View.GONE);

                adapter.addNumber(null);
                mFavoriteNumbersRecycler.scrollToPosition(adapter.getItemCount() - 1);

                InputMethodManager imgr = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imgr.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * The add button is shown again and the keyboard hidden even when the list or adapter is
     * missing; only the scroll depends on them.
     */
    @Override
    public void onInputDone()
    {
        if (mFavoriteNumbersRecycler != null)
        {
            if (adapter != null)
            {
                mFavoriteNumbersRecycler.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
        mAddNumberFabView.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    /**
     * Shows an OK-only warning whose action type is CANCEL. onDialogAction has no case for it, so
     * closing the dialog changes nothing.
     */
    @Override
    public void showFavoriteExistsWarning()
    {
        DialogManager.getInstance().showDialog(this, getString(R.string.warning),
                getString(R.string.favorite_exists), null, getString(R.string.ok), this, null, DialogActionType.CANCEL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        readExtras(getIntent());

        disposer = new JsEvaluatorHelper(this);

        applyLobbyColors();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.delete_menu, menu);
        return true;
    }

    /**
     * Every item returns true. Delete asks for confirmation only when itemCount - 1 is not 0: with
     * 1 row no dialog appears, while with 0 rows (-1) or with 2 or more rows it does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            case R.id.delete:
                if (adapter != null)
                {
                    if (adapter.getItemCount() - 1 != 0)
                    {
                        DialogManager.getInstance().showConfirmDialog(this, getString(R.string.favorite_delete_all), this);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Screen tracking happens only outside play mode, under the ACCOUNT.FAVORITE_NUMBERS name.
        if (!playMode)
        {
            getScreenTracker().trackScreen(this, "ACCOUNT.FAVORITE_NUMBERS");
        }
    }
}
