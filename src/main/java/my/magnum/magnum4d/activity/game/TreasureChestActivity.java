/*
 * Lets the user search treasure chest entries by number, and, when launched with the play flag,
 * turns a picked entry into a column that is returned to the caller. onCreate reads the extras,
 * creates the JS helper kept in disposer and wires the search box, list and adapter, then fills
 * the query with a random number to start a first search. Each query change clears the shared
 * chests list and starts a SearchChestsTask, whose progress update refills the list and switches
 * between the list and the empty text. A picked number goes through onNumberSelected, where
 * classic columns are validated at once and other columns are first resolved and parsed back from
 * JSON. A validation result sets the cost and origin, and then the column is returned with result
 * code 2.
 */
package my.magnum.magnum4d.activity.game;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.evgenii.jsevaluator.interfaces.JsCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.activity.HTMLActivity;
import my.magnum.magnum4d.core.enums.ColumnOrigin;
import my.magnum.magnum4d.core.model.game.TreasureChest;
import my.magnum.magnum4d.core.model.game.lottery.column.ClassicColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.adapter.TreasureChestRecyclerAdapter;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.database.TreasureChestDatabase;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.ColumnFactory;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewStyler;

/**
 * Activity for the treasure chests.
 */

public class TreasureChestActivity extends BaseActivity implements TreasureChestRecyclerAdapter.ColumnClickListener, ColumnAdapterCallbacks
{
    /**
     * Assigned by TreasureChestActivity$$ViewBinder during bind and set to null on unbind.
     */
    @Bind(R.id.treasure_chest_search) SearchView mTreasureChestSearch;
    @Bind(R.id.treasure_chest_info) TextView mTreasureChestInfo;
    @Bind(R.id.dictionary_container) FrameLayout mDictionaryContainer;

    @Bind(R.id.treasure_chest_empty_text_view) TextView mEmptyTextView;
    @Bind(R.id.treasure_chest_recycler) RecyclerView mTreasureChestRecycler;

    /**
     * game, wager and playExtra come from the launching intent; game and wager decide which column
     * ColumnFactory builds for a picked number.
     */
    private Game game;
    private String wager;
    /**
     * When true, the adapter is built in its play form, screen tracking is skipped and tapping a
     * chest returns a column.
     */
    private boolean playExtra;

    /**
     * Kept so the previous favorite toast can be cancelled before a new one is shown.
     */
    private Toast toast;

    private Gson gson = new Gson();

    private TreasureChestRecyclerAdapter adapter;
    /**
     * The adapter's backing list, shared with it by reference; only onQueryTextChange and
     * onProgressUpdate change it, both on the main thread.
     */
    private ArrayList<TreasureChest> chests = new ArrayList<>();

    /**
     * Opens the winning history page in HTMLActivity with the number as the URL fragment, e.g.
     * number 0427 loads the history URL followed by #0427.
     */
    private void initView(String query)
    {
        Intent historyIntent = new Intent(this, HTMLActivity.class);
        historyIntent.putExtra("EXTRA_URL_TEXT", getString(R.string.winning_history_url) + "#" + query);
        historyIntent.putExtra("EXTRA_TITLE_TEXT", getString(R.string.winning_history));
        startActivity(historyIntent);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_treasure_chest;
    }

    @Override
    /**
     * Returns the title text.
     */
    protected String getTitleText()
    {
        return getString(R.string.treasure_chest_activity);
    }

    @Override
    public void onBackPressed()
    {
        // Finishing directly routes back presses through the finish override, so the slide-out
        // animation runs.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        readIntentExtras(getIntent());

        disposer = new JsEvaluatorHelper(this);

        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_treasure_chest, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Both checks are made for every item, and the method returns true for any item, including
        // items it does not handle.
        if(id == android.R.id.home)
        {
            finish();
        }

        if(id == R.id.random)
        {
            showRandomNumber();
        }

        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Play-mode launches are not tracked as this screen.
        if(!playExtra)
        {
            getScreenTracker().trackScreen(this, "TREASURE_CHEST");
        }
    }

    private void setupToolbar()
    {
        ViewGroup contentParent = (ViewGroup)findViewById(android.R.id.content);
        ViewGroup contentView = (ViewGroup)contentParent.getChildAt(0);

        int color = ContextCompat.getColor(this, R.color.grey);

        contentView.setBackgroundColor(color);

        // Removes every 'f' from the ARGB hex string; e.g. ff9e9e9e becomes #9e9e9e.
        String hexColor = "#" + Integer.toHexString(color).replace("f", "");

        ViewStyler.applyTint(mTreasureChestInfo, hexColor);
        ViewStyler.applyTint(mTreasureChestSearch, hexColor);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);

        mTreasureChestRecycler.setHasFixedSize(true);
        mTreasureChestRecycler.setLayoutManager(new LinearLayoutManager(this));
        mTreasureChestRecycler.addItemDecoration(dividerDecoration);
        // createAdapter() also assigns the adapter field. This has to happen before the query
        // listener below can run, because onQueryTextChange() calls adapter.notifyDataSetChanged().
        mTreasureChestRecycler.setAdapter(createAdapter());

        // Keeps the search field expanded instead of collapsing it to an icon.
        mTreasureChestSearch.setIconifiedByDefault(false);
        mTreasureChestSearch.setQueryHint(getString(R.string.treasure_chest_query_hint));
        mTreasureChestSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String s)
            {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s)
            {
                // Emptying the list and notifying at once clears the old matches while the new
                // search runs.
                chests.clear();
                adapter.notifyDataSetChanged();

                // Earlier tasks are not cancelled; each task's onProgressUpdate replaces the list
                // contents with its own matches.
                new SearchChestsTask().execute(s);

                return false;
            }
        });

        // setQuery with submit true fires onQueryTextChange, so this must follow
        // setOnQueryTextListener for the opening search to run.
        showRandomNumber();
    }

    private void readIntentExtras(Intent intent)
    {
        wager = intent.getStringExtra("EXTRA_WAGER");
        game = intent.getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION");
        // Defaults to false, so a plain launch opens the screen in browse mode.
        playExtra = intent.getBooleanExtra("EXTRA_GAME_PLAY_EXTRA", false);
    }

    private void onNumberSelected(ColumnNumber columnNumber)
    {
        // With no game from the intent, or when ColumnFactory returns null, a pick does nothing.
        if(game != null)
        {
            Column column = ColumnFactory.createColumn(game.getGameId(), wager, columnNumber);

            if(column != null)
            {
                // Classic columns go straight to validation; other columns are first resolved by
                // verifyColumn, and the resolved JSON returns through handleDictionaryResult.
                if(column instanceof ClassicColumn)
                {
                    validateDictionaryColumn(column);
                }
                else
                {
                    verifyColumn(column);
                }
            }
        }
    }

    private void handleDictionaryResult(String dictionaryResult)
    {
        // A blank result is dropped. game is non-null here, because this is reached only from
        // onNumberSelected after its null check.
        if(StringUtils.isNotBlank(dictionaryResult))
        {
            Class clazz = ColumnFactory.getColumnClass(game.getGameId());

            if(clazz != null)
            {
                // Gson parses the JSON into the column class registered for the game id, and the
                // result is cast to Column for validation.
                validateDictionaryColumn((Column)gson.fromJson(dictionaryResult, clazz));
            }
        }
    }

    private void validateDictionaryColumn(final Column cloneableColumn)
    {
        disposer.validateColumn(cloneableColumn, game, new JsCallback()
        {
            @Override
            public void onResult(String result)
            {
                double cost = 0.0;

                // A result such as "OK,12.5" gives substring(3) = "12.5" and a cost of 12.5; any
                // other result leaves the cost at 0.0 and the column is still returned.
                if(result.startsWith("OK,"))
                {
                    cost = Double.parseDouble(result.substring(3));
                }

                cloneableColumn.setColumnCost(cost);

                cloneableColumn.setColumnOrigin(ColumnOrigin.DICTIONARY_PICK.getOriginId());
                // returnColumnResult finishes the activity, so the log line after it runs during
                // shutdown.
                returnColumnResult(cloneableColumn);

                Logger.log("COLUMN VALIDATION SUCCESS", result);
            }

            @Override
            public void onError(String message)
            {
                // On error nothing is returned and the activity stays open.
                Logger.log("COLUMN VALIDATION FAILURE", message);
            }
        });
    }


    private void verifyColumn(Column columnToValidate)
    {
        // The resolved column JSON is handed to handleDictionaryResult, which parses it and
        // validates it in turn.
        disposer.resolveColumn(columnToValidate, game, new JsCallback()
        {
            @Override
            public void onResult(String result)
            {
                handleDictionaryResult(result);
            }

            @Override
            public void onError(String message)
            {
                Logger.log("FAILURE", message);
            }
        });
    }

    private void showFavoriteToast(String number)
    {
        // Cancelling first keeps rapid favorite taps from queueing a row of toasts.
        if(toast != null)
        {
            toast.cancel();
        }

        toast = Toast.makeText(this, String.format(getString(R.string.favorite_number_message), number), Toast.LENGTH_SHORT);
        toast.show();
    }

    private void returnColumnResult(Column column)
    {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_COLUMN", column);
        // The caller reads the column from EXTRA_COLUMN under result code 2.
        setResult(2, intent);
        finish();
    }

    /**
     * Task used to perform a search of the provided keyword.
     */
    class SearchChestsTask extends AsyncTask<String, ArrayList<TreasureChest>, ArrayList<TreasureChest>>
    {
        @Override
        protected void onPreExecute()
        {

        }

        @Override
        protected ArrayList<TreasureChest> doInBackground(String... params)
        {
            // Delegates to search, which publishes the matches instead of returning them.
            return search(params);
        }

        /**
         * Runs on the background thread and publishes the matches, which onProgressUpdate() copies
         * into chests, the adapter's backing list. For an empty query an empty list is published,
         * so the empty view is shown. The method always returns null.
         */
        protected ArrayList<TreasureChest> search(String... params)
        {
            // Only the first parameter is read; an empty string skips the database and publishes
            // an empty list.
            String number = params[0];
            ArrayList<TreasureChest> found = new ArrayList<>();

            if(!number.isEmpty())
            {
                found.addAll(TreasureChestDatabase.search(TreasureChestActivity.this, number));
            }

            publishProgress(found);

            return null;
        }

        @Override
        protected void onProgressUpdate(ArrayList<TreasureChest>... values)
        {
            // Copies the published values into the chests field and then reads that field. An
            // empty list hides the info and the recycler and shows the empty text.
            chests.clear();
            chests.addAll(values[0]);
            adapter.notifyDataSetChanged();

            if(chests.size() != 0)
            {
                mEmptyTextView.setVisibility(View.GONE);
                mTreasureChestRecycler.setVisibility(View.VISIBLE);

                if(adapter != null)
                {
                    if(mTreasureChestInfo.getVisibility() == View.GONE)
                    {
                        mTreasureChestInfo.setVisibility(View.VISIBLE);
                    }

                    // The info line is formatted with the current query and the adapter's item
                    // count, e.g. query 0427 with 3 matches.
                    mTreasureChestInfo.setText(String.format(getString(R.string.treasure_chest_info), mTreasureChestSearch.getQuery().toString(), adapter.getItemCount()));
                }
            }
            else
            {
                // No matches hides the info line and the list and shows the empty text.
                mTreasureChestInfo.setVisibility(View.GONE);
                mTreasureChestRecycler.setVisibility(View.GONE);
                mEmptyTextView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * search always returns null, so onSearchResult receives null here.
         */
        @Override
        protected void onPostExecute(ArrayList<TreasureChest> treasureChests)
        {
            onSearchResult(treasureChests);
        }

        /**
         * An empty hook; subclasses of this task may override it.
         */
        protected void onSearchResult(ArrayList<TreasureChest> result)
        {

        }
    }

    private TreasureChestRecyclerAdapter createAdapter()
    {
        // Play mode uses the constructor that takes the extra true flag; the other branch uses the
        // two-argument one. Both share chests and this listener.
        return playExtra ? (adapter = new TreasureChestRecyclerAdapter(true, chests, this)) : (adapter = new TreasureChestRecyclerAdapter(chests, this));
    }

    private void showRandomNumber()
    {
        // Math.random() * 9999 floored gives 0 to 9998, and the "0000" pattern pads it to four
        // digits, e.g. 42 becomes "0042".
        int random = (int)Math.floor(Math.random() * 9999);
        DecimalFormat dFormat = new DecimalFormat("0000");
        String number = dFormat.format(random);

        // Passing true also submits; onQueryTextSubmit returns false.
        mTreasureChestSearch.setQuery(number, true);
    }

    public void onChestSelected(int position, TreasureChest treasureChest)
    {
        // Picks are acted on only in play mode, for a non-null chest that carries a column number.
        if(playExtra && treasureChest != null && treasureChest.getColumnNumber() != null)
        {
            onNumberSelected(treasureChest.getColumnNumber());
        }
    }

    @Override
    public void onColumnClick(ColumnNumber columnNumber, int viewId)
    {
        // The clicked view id picks the action: the favorite button saves the number and shows a
        // toast, and the history button opens its winning history. Other ids and a null number are
        // ignored.
        if(viewId == R.id.add_favorite_treasure_chest)
        {
            if(columnNumber != null)
            {
                AsyncExecutor.addFavorite(columnNumber);
                showFavoriteToast(columnNumber.getNumberAsString());
            }
        }
        else if(viewId == R.id.winning_history)
        {
            if(columnNumber != null)
            {
                initView(columnNumber.getNumberAsString());
            }
        }
    }

    @Override
    public void onItemClick(int position, Object o)
    {
        // The adapter's item object is cast to TreasureChest before being passed on.
        onChestSelected(position, (TreasureChest)o);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Applied after super.finish, so back, home and a returned result all leave with the same
        // slide animation.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
