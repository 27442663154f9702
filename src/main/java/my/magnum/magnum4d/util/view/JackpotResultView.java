/*
 * Displays up to two jackpot rows for one game. The caller sets the game id, from XML or through
 * setGameId, and then passes either a ready list of prizes or a Jackpots bundle. From these, the
 * game id picks a title and the matching jackpot list, and bindJackpots writes each entry's mode,
 * amount and name into the bound text views. The gameId field steers most branches, including the
 * fixed wording for game 5285, the cascaded carry-over for game 2113 and which detail screen the
 * info icon opens. disableClickInfo must be set before setGameId for the header to be hidden.
 */
package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.results.LifeResultsDetailActivity;
import my.magnum.magnum4d.activity.results.ResultsDetailActivity;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.core.model.results.PrizesItem;
import my.magnum.magnum4d.core.model.results.allresults.response.jackpot.BaseJackpot;
import my.magnum.magnum4d.core.model.results.allresults.response.jackpot.Jackpots;
import my.magnum.magnum4d.util.DisplayDimensions;
import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.ViewStyler;

/**
 * Shows the jackpot results of a game.
 */
public class JackpotResultView extends BaseLastDrawView {

    /**
     * Each row list is ordered mode label, amount, name, and bindJackpot addresses the views by
     * index 0, 1 and 2.
     */
    @Bind({R.id.winning1_label_text_view, R.id.value1_text_view, R.id.label1_text_view})
    List<TextView> firstJackpotListTextViews;
    @Bind({R.id.winning2_label_text_view, R.id.value2_text_view, R.id.label2_text_view})
    List<TextView> secondJackpotListTextViews;
    @Bind(R.id.game_type_text_view)
    TextView gameTypeTextView;
    @Bind(R.id.info_image_view)
    ImageView infoImageView;
    @Bind(R.id.label1_text_view)
    TextView label1TextView;
    @Bind(R.id.value1_text_view)
    TextView value1TextView;
    @Bind(R.id.winning1_label_text_view)
    TextView winning1LabelTextView;
    @Bind(R.id.label2_text_view)
    TextView label2TextView;
    @Bind(R.id.value2_text_view)
    TextView value2TextView;
    @Bind(R.id.winning2_label_text_view)
    TextView winning2LabelTextView;

    /**
     * Absent from some layouts, so it is null-checked before each use.
     */
    @Bind(R.id.plus_rm_text_view)
    TextView plusRmTextView;
    protected String date;
    protected String drawId;
    protected int gameId;
    protected String gameTypeName = "";
    protected Jackpots jackpotResults;
    /**
     * Holds whichever list the last setJackpots call supplied or selected.
     */
    protected List<? extends BaseJackpot> jackpots;
    protected boolean disableClickInfo;

    /**
     * Carries a cascaded amount from the first jackpot to the second within one bindJackpots pass;
     * the flag is reset at the start of each pass.
     */
    private boolean cascadedFound = false;
    private String cascadedAmount = "";

    public JackpotResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setupType(attrs);
    }

    public JackpotResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupType(attrs);
    }

    /**
     * Skips setupType, so gameId stays 0 and no title or tint is applied until setGameId is
     * called.
     */
    public JackpotResultView(Context context) {
        super(context);
    }

    protected void setupType(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.JackpotResultView);
        try{
            // A value of -1 marks a missing gameId attribute, so setGameId runs only for layouts
            // that declare one; gameTypeName is null when its attribute is absent.
            gameId = a.getInteger(R.styleable.JackpotResultView_gameId, -1);
            gameTypeName = a.getString(R.styleable.JackpotResultView_gameTypeName);
        } catch (Exception e){
            e.printStackTrace();
        }
        a.recycle();
        if (gameId != -1) setGameId(gameId);
    }


    private void bindJackpot(BaseJackpot jackpot, int index) {
        List<TextView> textViews;
        // Index 0 fills the first row and every later index fills the second, so a third jackpot
        // would overwrite the second row's text.
        if (index == 0) {
            textViews = firstJackpotListTextViews;
        } else {
            textViews = secondJackpotListTextViews;
        }
        if (gameId != 5285) {
            textViews.get(1).setText(jackpot.getAmountAsMoneyString());
            textViews.get(2).setText(jackpot.getName());
            // For game 2113, a cascaded first jackpot records its cascaded amount, and a full or
            // partial second jackpot then shows it in the plus text. For example, entries
            // [cascaded with amount X, full] store X at index 0, where the plus text is hidden,
            // then show "plus X" at index 1.
            if (gameId == 2113 && index == 0 && jackpot.getMode() != null && jackpot.getMode().equalsIgnoreCase("cascaded") && jackpot.getCascadedAmountAsMoneyString() != null) {
                cascadedAmount = jackpot.getCascadedAmountAsMoneyString();
                cascadedFound = true;
            }
            if (gameId == 2113 && index == 1 && cascadedFound && jackpot.getMode() != null && (jackpot.getMode().equalsIgnoreCase("full") || jackpot.getMode().equalsIgnoreCase("partial")) && plusRmTextView != null) {
                plusRmTextView.setText(getContext().getString(R.string.plus_rm, cascadedAmount));
                plusRmTextView.setVisibility(VISIBLE);
            } else {
                // Every other entry hides the plus text, so after a pass it stays visible only if
                // the last bound entry met the condition above.
                if (plusRmTextView != null)
                    plusRmTextView.setVisibility(GONE);
            }
        } else {
            // Game 5285 shows fixed wording in the amount slot instead of a money value: the first
            // jackpot gets the 20-years text and any other gets the 100-days text.
            textViews.get(1).setText(getContext().getString(index == 0 ? R.string.a_day_for_20_years : R.string.a_day_for_100_days));
            textViews.get(2).setText(jackpot.getName());
        }
        // The mode label is hidden for a null mode or exactly "none"; any other value shows the
        // text chosen by modeLabelRes.
        if (jackpot.getMode() != null && !jackpot.getMode().equals("none")) {
            textViews.get(0).setVisibility(VISIBLE);
            textViews.get(0).setText(modeLabelRes(jackpot.getMode()));
        } else {
            textViews.get(0).setVisibility(GONE);
        }
    }

    private int modeLabelRes(String mode) {

        // Matching is case-sensitive, so a mode in any other casing gets R.string.empty, even
        // where the cascaded check above, which ignores case, accepted it.
        switch (mode) {//"full, partial, cascaded or none"
            case "full":
                return R.string.won;

            case "partial":
                return R.string.partially_won;

            case "cascaded":
                return R.string.cascaded;

            default:
                return R.string.empty;

        }
    }

    private void bindJackpots() {
        // A null or empty list leaves whatever the views showed before.
        if (jackpots == null || jackpots.isEmpty()) return;
        cascadedFound = false;
        for (int i = 0; i < jackpots.size(); i++) {
            BaseJackpot jackpot = jackpots.get(i);
            // Null entries are skipped but keep their index, so a null first entry leaves row one
            // untouched and the next entry still goes to row two.
            if (jackpot == null) continue;
            bindJackpot(jackpot, i);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.jackpot_result_layout;
    }

    @OnClick(R.id.info_image_view)
    public void onClick() {
        if (disableClickInfo) return;
        // Game 5285 opens its own detail screen. Both screens receive the draw id given through
        // setDrawId, which is null if that setter was never called.
        if (gameId == 5285) {
            LifeResultsDetailActivity.start(getContext(), gameId, drawId, null);
        } else {
            ResultsDetailActivity.start(getContext(), gameId, null, drawId);
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
        // The game is looked up by id in the stored game map; if the game, its lobby or its colour
        // is missing, the background tint is skipped.
        Game game = AppPreferences.getGames(getContext()).get(this.gameId);
        // Hides the header only if disableClickInfo was set beforehand; the call made during
        // construction always sees false.
        if (disableClickInfo) {
            gameTypeTextView.setVisibility(GONE);
            infoImageView.setVisibility(GONE);
        }
        gameTypeTextView.setText(this.gameTypeName);
        if (game != null && game.getLobby() != null && game.getLobby().getLobbyBackgroundColor() != null) {
            ViewStyler.applyBackgroundColor(this, game.getLobby().getLobbyBackgroundColor());
        }
    }

    public void setJackpots(List<PrizesItem> jackpots) {
        // The list is stored as given; an id not listed below keeps the previous title.
        this.jackpots = jackpots;
        switch (gameId) {
            case 1234:
                gameTypeName = getResources().getString(R.string.m_gold);
                break;
            case 2113:
                gameTypeName = getResources().getString(R.string.jackpot);
                break;
            case 5285:
                gameTypeName = getResources().getString(R.string.magnum_life);
                break;
            case 2178:
                gameTypeName = getResources().getString(R.string.powerball_4d);
                break;
            case 2163:
                gameTypeName = getResources().getString(R.string.jackpot_gold);
                break;
            case 2110:
                gameTypeName = getResources().getString(R.string.four_d);
                break;
        }
        gameTypeTextView.setText(this.gameTypeName);
        bindJackpots();
    }

    public void setJackpots(Jackpots jackpots) {
        jackpotResults = jackpots;
        View dummyBackground = findViewById(R.id.dummy_view_background);
        // The lobby colour always comes from game 2110's entry, whatever this view's game, and is
        // applied only for game 2113; the stored games are expected to include that entry with a
        // lobby.
        String lobbyColor = AppPreferences.getGames(getContext()).get(2110).getLobby().getLobbyBackgroundColor();
        switch (gameId) {
            case 1234:
                gameTypeName = getResources().getString(R.string.results_mgold);
                this.jackpots = jackpotResults.getJackpotMGolds();
                break;
            case 2113:
                gameTypeName = getResources().getString(R.string.results_jackpot_4d);

                // Show the dummy background behind the header in the lobby colour.
                if (lobbyColor != null) {
                    // init runs before topInset is read. The dummy view is sized to that inset and
                    // the title is padded by the same amount, so the title sits below the coloured
                    // band.
                    DisplayDimensions.init(getContext());
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dummyBackground.getLayoutParams();
                    params.height = DisplayDimensions.topInset;
                    dummyBackground.setLayoutParams(params);
                    dummyBackground.setVisibility(VISIBLE);
                    dummyBackground.setBackgroundColor(ViewStyler.parseColor(lobbyColor));
                    gameTypeTextView.setPadding(0, DisplayDimensions.topInset, 0, 0);
                }

                this.jackpots = jackpotResults.getJackpots();
                break;
            case 5285:
                gameTypeName = getResources().getString(R.string.magnum_life);
                this.jackpots = jackpotResults.getLifeJackpots();
                break;
            case 2178:
                gameTypeName = getResources().getString(R.string.results_powerball_4d);
                this.jackpots = jackpotResults.getPowerballs();
                break;
            case 2163:
                gameTypeName = getResources().getString(R.string.results_jackpot_gold);
                this.jackpots = jackpotResults.getJackpotGolds();
                break;
            case 2110:
                gameTypeName = getResources().getString(R.string.four_d);
                this.jackpots = jackpotResults.getClassics();
                break;
        }
        // An id not matched above keeps the previous jackpots list and title.
        gameTypeTextView.setText(this.gameTypeName);
        bindJackpots();
    }

    public void setShouldDisableClickInfo(boolean disableClickInfo) {
        this.disableClickInfo = disableClickInfo;
    }


}
