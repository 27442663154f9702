/*
 * Shows one draw's results: three top prizes as styled text views, plus two five-column grids for
 * the special and consolation numbers. The constructors call setupLayout, which reads drawMode and
 * picks one of two adapter pairs: live adapters backed by Classic items, or past-draw adapters
 * backed by ResultsItem. setFourD feeds the live adapters and setResultItems feeds the past-draw
 * ones; each splits its list into entries 0-2, 3-12 and 13 onward. Tapping a top prize or a grid
 * cell looks up a TreasureChest for its number and, when one exists, shows its description in a
 * toast that replaces any earlier one.
 */
package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;
import java.util.Locale;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.game.TreasureChest;
import my.magnum.magnum4d.core.model.results.ResultsItem;
import my.magnum.magnum4d.core.model.results.allresults.response.Classic;
import my.magnum.magnum4d.util.adapter.ClassicPastDrawAdapter;
import my.magnum.magnum4d.util.adapter.ResultsNumberAdapter;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.game.TreasureChestFinder;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.OrdinalFormatter;
import com.binaryfork.spanny.Spanny;

public class MainResultView extends BaseLastDrawView implements ColumnAdapterCallbacks {
    @Bind(R.id.consolation_recycler_view)
    RecyclerView consolationRecyclerView;
    @Bind(R.id.specials_recycler_view)
    RecyclerView specialsRecyclerView;
    @Bind({R.id.first_value_text_view, R.id.second_value_text_view, R.id.third_value_text_view})
    List<TextView> prizesTextViews;
    @Bind(R.id.first_value_text_view)
    TextView firstValueTextView;
    @Bind(R.id.second_value_text_view)
    TextView secondValueTextView;
    @Bind(R.id.third_value_text_view)
    TextView thirdValueTextView;

    /**
     * This setter is not static because bindClassicPrize calls the outer view's getContext() for
     * the M box string.
     */
    final ButterKnife.Setter<TextView, List<Classic>> classicPrizeSetter = new ButterKnife.Setter<TextView, List<Classic>>() {
        @Override
        public void set(@NonNull TextView view, List<Classic> value, int index) {
            bindClassicPrize(view, value, index);
        }

        void bindClassicPrize(@NonNull TextView view, List<Classic> value, int index) {
            // A null list or a null number shows "----". The list must still hold at least index +
            // 1 entries; setAllResultsPrizes receives exactly three from setData.
            String prizeText = (value != null && value.get(index).getNumbersAsString() != null) ? value.get(index).getNumbersAsString() : "----";

            // AsyncExecutor.isHighlighted decides whether this number is drawn red instead of
            // black.
            boolean searchResult = (value != null && value.get(index).getNumbersAsString() != null) ? AsyncExecutor.isHighlighted(value.get(index).getNumbersAsString()) : false;

            // The text reads ordinal, space, number, newline. If the ordinal for 1 is "1ST", the
            // text is "1ST 1234" followed by a newline. onClick relies on this layout to cut the
            // number back out.
            Spanny spanBuilder = new Spanny(
                    OrdinalFormatter.format(view.getContext(), index + 1).toUpperCase(),
                    new LetterSpacingSpan(.5f),
                    new RelativeSizeSpan(1.8f))
                    .append(" " + prizeText, searchResult ? new ForegroundColorSpan(Color.RED) : new ForegroundColorSpan(Color.BLACK), new RelativeSizeSpan(1.5f), new StyleSpan(Typeface.BOLD))
                    .append("\n");

            // The M box badge is added only when isMbox() is true and the entry is not
            // highlighted, so a highlighted number never carries the badge.
            if (value != null && value.get(index) != null && !searchResult) {
                if (value.get(index).isMbox()) {
                    spanBuilder.append(getContext().getString(R.string.m_box),
                            new BadgeSpan(view.getContext(), 6,
                                    Color.RED, getContext().getString(R.string.m_box)),
                            new RelativeSizeSpan(0.6f));
                }
            }
            view.setText(spanBuilder);
        }
    };

    /**
     * This setter can be static because it uses only the passed view's context. It serves
     * ResultsItem lists, which are read through getNumberAsString rather than getNumbersAsString.
     */
    static final ButterKnife.Setter<TextView, List<ResultsItem>> prizeSetter = new ButterKnife.Setter<TextView, List<ResultsItem>>() {
        @Override
        public void set(@NonNull TextView view, List<ResultsItem> value, int index) {
            bindPrize(view, value, index);
        }

        void bindPrize(@NonNull TextView view, List<ResultsItem> value, int index) {
            String prizeText = (value != null && value.get(index).getNumberAsString() != null) ? value.get(index).getNumberAsString() : "----";

            Spanny spanBuilder = new Spanny(
                    OrdinalFormatter.format(view.getContext(), index + 1).toUpperCase(),
                    new LetterSpacingSpan(.5f),
                    new RelativeSizeSpan(1.8f))
                    .append(" " + prizeText, new RelativeSizeSpan(1.5f), new StyleSpan(Typeface.BOLD));
            view.setText(spanBuilder);
            // TextView.setTextAppearance(int) exists from API 23 on, so older devices keep their
            // current base style. Either way, the spans set just above stay on the text.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.setTextAppearance(R.style.results_from_lobby_value_text_style);
            }
        }
    };

    private Toast toast;
    private Context viewContext;
    private List<Classic> classicResults;
    private List<ResultsItem> resultItems;
    private ResultsNumberAdapter specialsAdapter;
    private ResultsNumberAdapter consolationAdapter;
    private ClassicPastDrawAdapter specialsPastDrawAdapter;
    private ClassicPastDrawAdapter consolationPastDrawAdapter;
    private int drawMode;

    public MainResultView(Context context) {
        super(context);
        setupLayout(null);
    }

    public MainResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout(attrs);
    }

    public MainResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout(attrs);
    }

    /**
     * Cancelling the held toast first means repeated taps replace the message instead of queueing
     * several toasts.
     */
    private void showChestToast(TreasureChest treasureChest) {
        //Cancel previous showing toast
        if (toast != null) {
            toast.cancel();
        }

        // Only an "en" default language picks the English description; every other language gets
        // getDescriptionCH().
        String desc = Locale.getDefault().getLanguage()
                .equals("en") ? treasureChest
                .getDescriptionEN() : treasureChest
                .getDescriptionCH();

        // The toast text is the number, a colon, then the description, for example "1234:"
        // followed by the description.
        String ti = String.format("%s:%s", treasureChest
                .getColumnNumber()
                .getNumberAsString(), desc);

        //Show new toast
        toast = Toast.makeText(viewContext, ti, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void setAllResultsPrizes(List<Classic> classicList) {
        this.classicResults = classicList;
        ButterKnife.apply(prizesTextViews, this.classicPrizeSetter, classicList);
    }

    /**
     * The list needs at least 13 entries. With 23 entries the split is 3 top prizes, 10 specials
     * (indices 3-12) and 10 consolations (13-22). With fewer than 13, subList throws; setFourD
     * catches and logs this, leaving whatever parts were already set.
     */
    private void setData(List<Classic> classicList) {
        /*1st-3rd place*/
        setAllResultsPrizes(classicList.subList(0, 3));

        /*Special prizes*/
        specialsAdapter.setItems(classicList.subList(3, 13));

        /*Consolation prizes*/
        consolationAdapter.setItems(classicList.subList(13, classicList.size()));
    }

    private void setPrizes(List<ResultsItem> resultItemList) {
        ButterKnife.apply(prizesTextViews, prizeSetter, resultItemList);
    }

    /**
     * This runs from every constructor, so the bound RecyclerView fields must already be non-null
     * when the superclass constructor returns.
     */
    private void setupLayout(@Nullable AttributeSet attrs) {
        viewContext = getContext();

        // drawMode defaults to -1 when absent. -1 selects the live-result adapters, and
        // any other value selects the past-draw adapters.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MainResultView);
        try {
            drawMode = a.getInteger(R.styleable.MainResultView_drawMode, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        a.recycle();


        // Each grid gets its own manager because a LayoutManager can be attached to only one
        // RecyclerView. Five columns lay out 10 entries as two rows.
        GridLayoutManager prizeRecyclerViewLayoutManager = new GridLayoutManager(getContext(), 5);
        GridLayoutManager specialsRecyclerViewLayoutManager = new GridLayoutManager(getContext(), 5);

        consolationRecyclerView.setLayoutManager(specialsRecyclerViewLayoutManager);
        specialsRecyclerViewLayoutManager.setAutoMeasureEnabled(true);

        specialsRecyclerView.setLayoutManager(prizeRecyclerViewLayoutManager);
        prizeRecyclerViewLayoutManager.setAutoMeasureEnabled(true);

        // Fixed size tells RecyclerView that item changes do not alter its own size. Disabling
        // nested scrolling stops these grids from taking part in nested scrolling.
        consolationRecyclerView.setHasFixedSize(true);
        consolationRecyclerView.setNestedScrollingEnabled(false);

        specialsRecyclerView.setHasFixedSize(true);
        specialsRecyclerView.setNestedScrollingEnabled(false);

        // Only one pair of adapters is created. In live mode the past-draw adapters stay null, and
        // otherwise the live ones do, so setFourD matches live mode and setResultItems matches
        // past-draw mode.
        if (drawMode == -1) {
            this.specialsAdapter = new ResultsNumberAdapter(this);
            this.consolationAdapter = new ResultsNumberAdapter(this);

            consolationRecyclerView.setAdapter(consolationAdapter);
            specialsRecyclerView.setAdapter(specialsAdapter);
        } else {
            this.specialsPastDrawAdapter = new ClassicPastDrawAdapter(false);
            this.consolationPastDrawAdapter = new ClassicPastDrawAdapter(false);

            // Past-draw grids report their ResultsItem clicks to this callback, while live grids
            // report to this view's own onItemClick. Both paths end in the same chest lookup and
            // toast.
            ColumnAdapterCallbacks classicColumnCallbacks = new ColumnAdapterCallbacks<ResultsItem>() {

                @Override
                public void onItemClick(int position, @Nullable ResultsItem item) {
                    showItemChest(position, item);
                }

                void showItemChest(int position, @Nullable ResultsItem item) {
                    if (item != null) {
                        TreasureChest treasureChest = TreasureChestFinder.find(getContext(), item.getNumberAsString());
                        if (treasureChest != null) {
                            showChestToast(treasureChest);
                        }
                    }
                }
            };

            this.specialsPastDrawAdapter.setCallbacks(classicColumnCallbacks);
            this.consolationPastDrawAdapter.setCallbacks(classicColumnCallbacks);

            consolationRecyclerView.setAdapter(consolationPastDrawAdapter);
            specialsRecyclerView.setAdapter(specialsPastDrawAdapter);
        }
    }

    /**
     * The live adapters are built with this view as their callback, so the item is cast to
     * Classic. A null item passes the cast and is ignored by showClassicChest.
     */
    @Override
    public void onItemClick(int position, @Nullable Object item) {
        showClassicChest(position, (Classic) item);
    }

    public void showClassicChest(int position, @Nullable Classic item) {
        if (item != null) {
            TreasureChest treasureChest = TreasureChestFinder.find(getContext(), item.getNumbersAsString());
            if (treasureChest != null) {
                showChestToast(treasureChest);
            }
        }
    }

    @OnClick({R.id.first_value_text_view, R.id.second_value_text_view, R.id.third_value_text_view})
    public void onClick(TextView view) {
        String prizeText = view.getText().toString();
        //Retrieve the number only
        int startIndex = (Locale.getDefault().getLanguage()
                .equals("en") ? 4 : 2);
        int endIndex = (Locale.getDefault().getLanguage()
                .equals("en") ? 8 : 6);
        String numOnly = prizeText.substring(startIndex, endIndex);
        // Nothing is shown when no chest matches the extracted number.
        TreasureChest treasureChest = TreasureChestFinder.find(getContext(), numOnly);
        if (treasureChest != null) {
            showChestToast(treasureChest);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.results_main_layout;
    }

    /**
     * A null list resets the top prizes to "----" through prizeSetter and clears both live
     * adapters. A non-null list goes through setData inside a catch that only logs errors.
     */
    public void setFourD(List<Classic> classicList) {
        this.classicResults = classicList;
        if (classicList != null)
            try {
                setData(classicList);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error", e);
            }
        else {
            setPrizes(null);
            specialsAdapter.setItems(null);
            consolationAdapter.setItems(null);
        }
    }

    /**
     * This uses the same three-way split as setData, for past-draw mode. A list that is too short
     * throws inside subList and the error is logged, after any earlier step has already been
     * applied.
     */
    public void setResultItems(List<ResultsItem> resultsItems) {
        if (resultsItems != null) {
            this.resultItems = resultsItems;
            try {
                setPrizes(resultsItems.subList(0, 3));
                specialsPastDrawAdapter.setItems(resultsItems.subList(3, 13));
                consolationPastDrawAdapter.setItems(resultsItems.subList(13, resultsItems.size()));
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error", e);
            }
        } else {
            setPrizes(null);
            specialsPastDrawAdapter.setItems(null);
            consolationPastDrawAdapter.setItems(null);
        }
    }
}
