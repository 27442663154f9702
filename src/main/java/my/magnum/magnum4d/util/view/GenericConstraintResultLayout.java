package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.andrognito.kerningview.KerningTextView;
import com.binaryfork.spanny.Spanny;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.results.ResultsItem;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.util.helper.OrdinalFormatter;
import my.magnum.magnum4d.util.helper.ViewIdGenerator;

/**
 * A repeatable layout for results
 */
public class GenericConstraintResultLayout extends ConstraintLayout {
    /**
     * The layout type chooses both the row builder and the binding in setData; values not handled
     * by the switches build and bind nothing.
     */
    private int layoutType;
    private String headerText;
    private String subHeaderText;
    private int styleMode;
    private int columnMode;
    private int groupMode;
    private int rowCount;
    private int columnCount;
    private int customRowCount;
    /**
     * -1 means no headers; buildHeaders adds views only for 15, 16 and 17.
     */
    private int labelMode=-1;
    /**
     * -1 means no header views exist, so the first row is not anchored to a header.
     */
    private int headerCount;
    /**
     * Selects which result group of a Draw is read; defaults to 1 when read from XML.
     */
    private int groupIndex;

    /**
     * Keyed by row index from 0 to rowCount-1; each list holds that row's views in column order.
     */
    private SparseArray<List<TextView>> rowViews =new SparseArray<>();
    private ArrayList<TextView> headerViews=new ArrayList<>();

    private ConstraintSet constraintSet=new ConstraintSet();
    private int[] topPrizeLabels={R.string.two_4d_top_prizes, R.string.one_4d_top_prize_one_4d_special, R.string.one_4d_top_prize, R.string.one_4d_top_special, R.string.one_4d_consolation};
    private int[] jackpotLabels={R.string.jackpot_1, R.string.jackpot_2, R.string._3rd_prize, R.string._4th_prize, R.string._5th_prize};
    private int[] powerballLabels={R.string.two_prizes_two_powerballs, R.string.special_or_consolation_powerball, R.string.top_prizes_powerball, R.string.special_or_consolation, R.string.any_one_powerball};

    /**
     * No attributes are read and nothing is built; until configure runs, rowCount is 0 and setData
     * binds nothing.
     */
    public GenericConstraintResultLayout(Context context) {
        super(context);
    }

    public GenericConstraintResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes also builds the headers and rows, so the view is complete after
        // inflation.
        readAttributes(attrs);
    }

    public GenericConstraintResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Build chains between horizontally aligned views
     * @param chainStyle style of the chain
     * @param ids id of each component of the chain
     * @param leftAnchor anchor on the left
     * @param rightAnchor anchor on the right
     */
    private void applyChain(int chainStyle, int[] ids, int leftAnchor, int rightAnchor) {
        //read the constraints of this layout
        constraintSet.clone(this);
        // Callers pass 0 for both anchors, which is ConstraintSet.PARENT_ID, so each row is
        // chained between the parent's edges.
        constraintSet.createHorizontalChain(leftAnchor, ConstraintSet.LEFT, rightAnchor, ConstraintSet.RIGHT, ids, null, chainStyle);
       //apply new constraint to this layout
        constraintSet.applyTo(this);
    }

     /**
      * rowCount and columnCount must be set before this runs. An itemStyles index past the array's
      * end yields style -1.
      */
     private void buildRows(TypedArray itemStyles, boolean usePadding){
         //create view per item (think prize number)
         for (int i=0; i<rowCount; i++) {
             // The row's list exists before its views are added, so later columns can refer to
             // column 0 of the same row.
             rowViews.put(i, new ArrayList<>());
            for (int j=0; j<columnCount; j++) {
                //create the view with the view style
                TextView textView=createTextView(itemStyles.getResourceId(j, -1));
                textView.setId(ViewIdGenerator.generateViewId());

                ConstraintLayout.LayoutParams params=new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

                //anchor the very first row of this layout with the header, if applicable
                if(headerCount!=-1 && labelMode!=-1 && i==0) {
                    // The last header added is the anchor, so with two headers the first row sits
                    // below the sub-header.
                    params.topToBottom=(headerViews.get(headerViews.size()-1).getId());
                }
                //anchor subsequent rows with the previous row
                if(i>0) {
                    params.topMargin=getResources().getDimensionPixelOffset(R.dimen.activity_quarter_margin);
                    // Only column 0 is referenced, so column 0 sets the vertical position of the
                    // whole row.
                    params.topToBottom=(rowViews.get(i-1).get(0).getId());
                }
                //align the other items of the row with its first item
                if(j>0){
                    // Columns after the first take their vertical constraints from column 0 of
                    // their own row.
                    params.topToTop=(rowViews.get(i).get(0).getId());
                    params.bottomToBottom=(rowViews.get(i).get(0).getId());
                }

                if(usePadding) {
                    int verticalPadding=getResources().getDimensionPixelOffset(R.dimen.activity_half_margin);
                    // Only the outer rows get padding. With 3 rows, row 0 gets top padding, row 2
                    // gets bottom padding and row 1 gets none; a single row gets both.
                    int topPadding=(i==0) ? verticalPadding : 0;
                    int bottomPadding=i==(rowCount-1) ? verticalPadding : 0;
                    textView.setPadding(0, topPadding, 0, bottomPadding);
                }

                params.verticalBias=0.5f;
                params.validate();
                addView(textView, params);
                rowViews.get(i).add(textView);
            }
        }
     }

     private void buildHeaders(boolean useMargin){
        // Header i uses labels[i], so the subset chosen below must hold at least headerCount
        // styles.
        int labels[] = {R.style.results_headers_style, R.style.results_headers_style_white, R.style.generic_top_label_style, R.style.results_secondary_label_style};

        Typeface font=null;

        switch (labelMode) {
            case 15:
                labels=new int[]{labels[0]};
                // For 2178 headerCount becomes -1, so the loop below adds nothing.
                headerCount=(layoutType!=2178) ? 1 : -1;
                break;
            case 16:
                // For 2110 and 2178 there is one top-label header; otherwise a top label followed
                // by a results header.
                labels=(layoutType==2110) || (layoutType==2178) ?
                        new int[]{labels[2]} : new int[]{labels[2], labels[0]};
                headerCount=(layoutType==2110) || (layoutType==2178) ?
                        1 : 2;
                break;
            case 17:
                // For 2113 and 2178 there are two headers, and the second gets the white style and
                // the light font.
                labels=(layoutType==2113) || (layoutType==2178) ?
                        new int[]{labels[3], labels[1]} : new int[]{labels[3]};
                font=(layoutType==2113) || (layoutType==2178) ?
                        Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf") : null;
                headerCount=(layoutType==2113) || (layoutType==2178) ?
                        2 : 1;
                break;
            default:
                headerCount=-1;
                return;
        }

        //add template to the header view
        for(int i=0; i<headerCount; i++) {
            TextView h=createTextView(labels[i]);
            h.setId(ViewIdGenerator.generateViewId());
            //set a new layout params with constraints
            ConstraintLayout.LayoutParams params=new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            if (i>0) {
                //set top margin
                params.topMargin=useMargin ? getResources().getDimensionPixelOffset(R.dimen.activity_default_margin) : 0;
                //constraint the previous element to this
                params.topToBottom=(headerViews.get(i-1).getId());
                //headers after the first use the light font, if one is set
                if(font!=null) {
                    h.setTypeface(font);
                }
            }
            // The first header shows headerText and later ones subHeaderText; null becomes an
            // empty string.
            h.setText((i==0) ? (headerText !=null) ? headerText : "" : (subHeaderText !=null) ? subHeaderText : "");
            // Only the last header gets bottom padding, which separates the headers from the first
            // row.
            h.setPadding(0, 0, 0, (i==headerCount-1) ? getResources().getDimensionPixelOffset(R.dimen.activity_default_margin) : 0);
            //assign parent's position to the new view
            params.rightToRight=0;
            params.leftToLeft=0;
            //apply constraints
            params.validate();
            //append the new header view to the current layout
            addView(h, params);
            //add new header view to list for later binding with views and parent chains
            headerViews.add(h);
        }
    }

    /**
     * The ids keep the list's order, which becomes the chain order.
     */
    private int[] collectViewIds(List<TextView> views) {
        int[] viewIds=new int[views.size()];
        for (int i=0; i<views.size(); i++) {
            viewIds[i]=views.get(i).getId();
        }
        return viewIds;
    }

    /**
     * Create a TextView with a provided style
     * @param style style of the view
     * @return the new view
     */
    private TextView createTextView(int style){
        // The style is applied as the theme of a wrapper context, and the TextView takes its
        // defaults from that context.
        Context context=new ContextThemeWrapper(getContext(), style);
        return new TextView(context);
    }

    /**
     * Builds rows of kerning text views
     */
    private void buildKerningRows(){
        // customRowCount 0, the XML default, means one row; a single row gets the large gold style
        // and more rows get the small one.
        rowCount=(customRowCount!=0) ? customRowCount : 1;
        //create view per item (think prize number)
        for (int i=0; i<rowCount; i++) {
            rowViews.put(i, new ArrayList<>());
            //create the view with the view style
            int textStyle=(rowCount==1) ? R.style.m_gold_text_style : R.style.m_gold_small_text_style;
            Context context = new ContextThemeWrapper(getContext(), textStyle);
            //create custom kerning textview
            KerningTextView textLabel = new KerningTextView(context);
            textLabel.setId(ViewIdGenerator.generateViewId());

            // Width 0 is MATCH_CONSTRAINT, so each label stretches between its horizontal anchors.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.leftToLeft=0;
            params.rightToRight=0;
            int padding=getResources().getDimensionPixelOffset(R.dimen.activity_half_margin);
            if(headerCount!=-1 && labelMode!=-1 && i==0) {
                params.topToBottom=(headerViews.get(headerViews.size()-1).getId());
            }
            if(i>0) {
                params.topMargin=padding;
                params.topToBottom=(rowViews.get(i-1).get(0).getId());
            }
            params.validate();
            TypedValue typedValue=new TypedValue();
            // Read through getFloat, so the kerning resource must hold a plain float rather than a
            // dimension with a unit.
            getResources().getValue(R.dimen.kerning, typedValue, true);
            textLabel.setKerningFactor(typedValue.getFloat());
            Log.d("Kerning factor", "Kerning factor = "+textLabel.getKerningFactor());
            textLabel.setGravity(Gravity.CENTER);
            addView(textLabel, params);
            rowViews.get(i).add(textLabel);
        }
    }

     /**
     * Reads custom XML attributes if any specified
     * @param attrs attribute set provided
     */
    private void readAttributes(AttributeSet attrs){
        if (attrs != null) {
            // The TypedArray is recycled after the try, so it is released even when a read throws.
            TypedArray a=getContext().obtainStyledAttributes(attrs, R.styleable.GenericConstraintResultLayout);

            try {
                // If a read throws, the later fields keep their initial values, for example
                // labelMode -1 and customRowCount 0.
                layoutType = a.getInteger(R.styleable.GenericConstraintResultLayout_layoutType, -1);
                groupMode=a.getInteger(R.styleable.GenericConstraintResultLayout_groupMode, -1);
                columnMode=a.getInteger(R.styleable.GenericConstraintResultLayout_columnMode, -1);
                styleMode=a.getInteger(R.styleable.GenericConstraintResultLayout_styleMode, -1);
                labelMode=a.getInteger(R.styleable.GenericConstraintResultLayout_labelMode, -1);
                customRowCount=a.getInteger(R.styleable.GenericConstraintResultLayout_customRowCount, 0);
                groupIndex=a.getInteger(R.styleable.GenericConstraintResultLayout_groupIndex, 1);
                headerText = a.getString(R.styleable.GenericConstraintResultLayout_headerText);
                subHeaderText = a.getString(R.styleable.GenericConstraintResultLayout_subHeaderText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            a.recycle();
        }

        // Headers must exist before the rows, because the first row anchors to the last header
        // view. Here they get no top margin, unlike in configure.
        buildHeaders(false);
        // Without an XML attribute layoutType stays -1 and no rows are built.
        switch (layoutType) {
            case 2113:
                buildThreeItemRows();
                break;
            case 2178:
                buildFiveItemRows();
                break;
            case 2163:
                buildGoldRows();
                addGuideline();
                break;
            case 1234:
                buildKerningRows();
                break;
        }
    }

    /**
     * Binds result's number with the view
     * @param draw result object containing numbers
     * @param views views to be set
     */
    private void setNumberTexts(Draw draw, List<TextView> views) {
        for (int i = 0; i< views.size(); i++) {
            // View i takes item i of the group, so the group needs at least as many items as there
            // are views. An 8-digit "12345678" is shown as "1234+5678".
            StringBuilder number=new StringBuilder(draw.getResultItemsByGroup(groupIndex).get(i).getNumberAsString());
            //split 8 digit numbers into two halves with a "+" sign
            if(number.length()==8){
                number.insert(4, "+");
            }
            views.get(i).setText(number);
        }
    }

    private void setColoredNumberTexts(Draw draw, List<TextView> views, int row){
        for (int i=0; i<views.size(); i++){
            //take the digit of the row for this view
            String value=draw.getResultItemsByGroup(groupIndex).get(row).getNumber().get(i);
            TextView targetView=views.get(i);
            //keep the view's original colours so they can be restored
            if(targetView.getTag()==null) {
               targetView.setTag(targetView.getTextColors());
            }
            //assign the correct colour first
            if(value.equalsIgnoreCase("*")) {
               targetView.setTextColor((i<6) ? ContextCompat.getColor(getContext(), R.color.very_black_transparent) : ContextCompat.getColor(getContext(), R.color.grey));
            } else {
               targetView.setTextColor((ColorStateList) targetView.getTag());
            }
            //then assign the value
            targetView.setText(value);
        }
    }

    private void buildGoldRows(){
        rowCount=1;
        // Nine views per gold row.
        columnCount=9;
        int arrayId=R.array.m_gold_small_item_style;
        // Case 12 keeps one row with the large style. Case 13 keeps one row with the small style.
        // Any other value falls through from default into case 13 with rowCount taken from
        // customRowCount, so 0 builds no rows.
        switch (styleMode){
            case 12:
                arrayId=R.array.m_gold_item_style;
                break;
            default:
                //take the number of rows from the attributes
                rowCount=customRowCount;
            case 13:
                break;
        }
        TypedArray itemStyles=getResources().obtainTypedArray(arrayId);

        buildRows(itemStyles, true);
        itemStyles.recycle();
        //apply chain to every row
        for(int i=0; i<rowCount; i++) {
            applyChain(0, collectViewIds(rowViews.get(i)), 0, 0);
        }
    }

    private void buildClassicRows() {
        rowCount=1;
        columnCount=3;
        TypedArray itemStyle=getResources().obtainTypedArray(R.array.classic_item_style);

        buildRows(itemStyle, true);
        itemStyle.recycle();
        //chain every row between the parent's edges
        for(int i=0; i<rowCount; i++) {
            applyChain(0, collectViewIds(rowViews.get(i)), 0, 0);
        }
    }

    private void addGuideline(){
        //create the guideline
        Guideline guideline=new Guideline(getContext());
        ConstraintLayout.LayoutParams guideParams=new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        //set orientation
        guideParams.orientation=ConstraintSet.VERTICAL;
        //set hard coded position
        guideParams.guidePercent=0.65f;
        guideline.setId(ViewIdGenerator.generateViewId());
        //apply parameters
        guideParams.validate();
        //add to the scene
        addView(guideline, guideParams);

        //create the shader
        View shader=new View(getContext());
        shader.setId(ViewIdGenerator.generateViewId());
        //anchor the shader between the guideline and the parent
        ConstraintLayout.LayoutParams shaderParams=new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        shaderParams.leftToLeft=guideline.getId();
        shaderParams.rightToRight=0;
        // With headers and at least one row this targets column 0 of row 0, otherwise the parent
        // (id 0).
        shaderParams.topToTop=(headerCount>0 && rowCount>0) ? rowViews.get(0).get(0).getId() : 0;
        shaderParams.bottomToBottom=0;
        //apply parameters
        shaderParams.validate();
        //set shader color and add to layout
        shader.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.very_black_transparent));
        //add to the scene
        addView(shader, shaderParams);
    }

    private void buildThreeItemRows() {
        rowCount=1;
        TypedArray itemStyle;
        // Used only by case 10, or by case 9 when customRowCount is -1.
        int rows=2;
        switch (columnMode) {
            // Case 9 falls through into case 10. The XML default for customRowCount is 0, not -1,
            // so without that attribute case 9 builds zero rows.
            case 9:
                //take the number of rows from the attributes, if any
                if (customRowCount!=-1) {
                    rows=customRowCount;
                }
            case 10:
                columnCount=3;
                rowCount = rows;
                itemStyle=getResources().obtainTypedArray(R.array.three_item_style);

                buildRows(itemStyle, false);
                itemStyle.recycle();
                break;
            default:
                // Any other columnMode builds two rows of six.
                columnCount=6;
                rowCount = 2;
                itemStyle=getResources().obtainTypedArray(R.array.six_item_style);

                buildRows(itemStyle, false);
                itemStyle.recycle();
                break;
        }
        //chain every row between the parent's edges
        for(int i=0; i<rowCount; i++) {
            applyChain(0, collectViewIds(rowViews.get(i)), 0, 0);
        }
    }

    private void buildFiveItemRows() {
        rowCount=1;
        TypedArray itemStyle;
        // groupMode 7 gives one row of three; anything else gives four rows of five.
        if(groupMode==7){
            rowCount=1;
            columnCount=3;
            itemStyle=getResources().obtainTypedArray(R.array.three_item_style);
        } else {
            rowCount=4;
            columnCount=5;
            itemStyle=getResources().obtainTypedArray(R.array.five_item_style);
        }

        buildRows(itemStyle, false);
        itemStyle.recycle();
        //chain every row between the parent's edges
        for(int i=0; i<rowCount; i++) {
            applyChain(0, collectViewIds(rowViews.get(i)), 0, 0);
        }
    }

    //------------------------------------------------ DATA BINDING ------------------------------------------------

    /**
     * Setup the layout
     * @param mode header mode
     * @param type layout type
     * @param title title of the layout
     */
    public void configure(int mode, int type, String title, String header){
        // Views are only ever added, never removed. A second call, or a call on an XML-inflated
        // instance that already built views, adds a second set.
        layoutType=type;
        labelMode=mode;
        headerText=title;
        subHeaderText=header;
        buildHeaders(true);

        //build the rows for the layout type
        switch (layoutType) {
            case 2110:
                buildClassicRows();
                break;
            case 2163:
                styleMode=12;
                groupIndex=1;
                buildGoldRows();
                addGuideline();
                break;
            case 1234:
                // Forces a single row whatever customRowCount was.
                customRowCount=1;
                buildKerningRows();
                break;
            case 2113:
                // Forces columnMode 10, which always gives two rows of three.
                columnMode=10;
                groupIndex=1;
                buildThreeItemRows();
                break;
        }
    }

    /**
     *
     * Arrange the 6 digits horizontally
     * @param draw result object
     * @param views list of views to be filled
     */
    public void setSixDigitTexts(Draw draw, List<TextView> views) {
        for (int i = 0; i< views.size(); i++) {
            //1 String object per row
            String value = draw.getResultItemsByGroup(groupIndex).get(i).getNumberAsString();
            value = value.substring(0, 6);

            views.get(i).setText(value);
        }
    }

    /**
     * groupMode 7 reads group 5 and groupMode 8 reads group 4; any other mode leaves the views
     * untouched.
     */
    private void setGroupTexts(Draw draw, List<TextView> views, int row) {
        int groupLevel=0;
        switch (groupMode){
            case 7:
                groupLevel=5;
                break;
            case 8:
                groupLevel=4;
                break;
            default:
                return;
        }
        //populate the text with numbers
        setShortNumberTexts(draw.getResultItemsByGroup(groupLevel), views, row);
    }

    /**
     *
     * Arrange the first 4 digits of every n-th item horizontally
     * @param items result items
     * @param views list of views to be filled
     */
    private void setShortNumberTexts(List<ResultsItem> items, List<TextView> views, int rowCount) {
        for (int i=0; i<views.size(); i++) {
            //1 String object per row
            String value=items.get((rowCount==0) ? i : (i*rowCount)).getNumberAsString();
            //clip the string to 4 digit max
            value=value.substring(0, 4);

            views.get(i).setText(value);
        }
    }

    /**
     * Ordinals start at 1, so view 0 is labelled with position 1 and the number follows after a
     * space.
     */
    private void setOrdinalNumberTexts(List<ResultsItem> items, List<TextView> views) {
        for (int i=0; i<views.size(); i++) {
            //1 String object per item
            String value = items.get(i).getNumberAsString();
            //building a formatted prize string from resources and results items
            Spanny prize=new Spanny(
                    OrdinalFormatter.format(getContext(), i+1).toUpperCase(),
                    new LetterSpacingSpan(0.5f),
                    new RelativeSizeSpan(1.8f))
                    .append(" "+value, new RelativeSizeSpan(1.5f), new StyleSpan(Typeface.BOLD));

            views.get(i).setText(prize);
        }
    }

    /**
     * Binds results returned by API to the views
     *
     * @param draw the result object
     */
    public void setData(Draw draw) {
        // When getResults is null nothing is written, headers included.
        if (draw.getResults() != null) {
            //build a list of all views
            List<TextView> access=new ArrayList<>();
            for(int i=0; i<rowCount; i++) {
                access.addAll(rowViews.get(i));
                // This runs for every layout type, before the type-specific binding below; it
                // writes only when groupMode is 7 or 8.
                setGroupTexts(draw, access, i);
            }
            //set text based on widget type
            switch (layoutType) {
                case 2110:
                    setOrdinalNumberTexts(draw.getResults(), rowViews.get(0));
                    break;
                case 2163:
                    draw.setResultByGroup(true);
                    for(int i=0; i<rowCount; i++) {
                        setColoredNumberTexts(draw, rowViews.get(i), i);
                    }
                    break;
                case 2113:
                    draw.setResultByGroup();
                    // All rows arrive as one list, so item k of the group goes to the k-th view
                    // across rows.
                    setNumberTexts(draw, access);
                    break;
                case 1234:
                    draw.setResultByGroup(true);
                    setSixDigitTexts(draw, access);
                    break;
                case 2178:
                    draw.setResultByGroup();
                    draw.setNumberListToPowerballList();
                    // After the draw is regrouped, setGroupTexts runs again for each row, always
                    // with the full list of views.
                    for(int i=0; i<rowCount; i++) {
                        setGroupTexts(draw, access, i);
                    }
                    break;
            }
            // Only labelMode 16 writes header text from the draw, replacing the text set when the
            // headers were built.
            if(labelMode==16) {
                if (headerCount == 1) {
                    headerViews.get(0).setText(draw.getDrawDateText(getContext()));
                }
                else if (headerCount > 1) {
                    headerViews.get(0).setText(draw.getDrawDateText(getContext()));
                    // The second header shows first_prize for 1234 and jackpot_1 for every other
                    // type.
                    headerViews.get(1).setText((layoutType==1234) ? R.string.first_prize : R.string.jackpot_1);
                }
            }
        }
    }

    /**
     * Sets result group to be rendered
     * @param group index of group in draw object
     */
    public void setGroup(int group) {
        // Affects only later setData calls; views already filled keep their text.
        groupIndex=group;
    }

}
