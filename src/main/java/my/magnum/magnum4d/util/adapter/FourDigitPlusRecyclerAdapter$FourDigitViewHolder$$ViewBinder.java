/*
 * Looks up the views of one four-digit entry row by id and stores them in a FourDigitViewHolder,
 * and unbind nulls every field that bind set. Every lookup is required, so a layout missing any of
 * these ids fails inside bind instead of leaving a field null. The first-number view and both
 * game-type views are looked up twice, once as single fields and again inside the lists, so each
 * field and its list entry refer to the same view.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.view.ManualPickEditText;

public class FourDigitPlusRecyclerAdapter$FourDigitViewHolder$$ViewBinder<T extends my.magnum.magnum4d.util.adapter.FourDigitPlusRecyclerAdapter.FourDigitViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.first_number, "field 'firstNumber'");
        target.firstNumber = finder.castView(view, R.id.first_number, "field 'firstNumber'");
        view = finder.findRequiredView(source, R.id.main_row, "field 'rowItem'");
        target.rowItem = finder.castView(view, R.id.main_row, "field 'rowItem'");
        view = finder.findRequiredView(source, R.id.row_text, "field 'rowText'");
        target.rowText = finder.castView(view, R.id.row_text, "field 'rowText'");
        view = finder.findRequiredView(source, R.id.plus_view, "field 'plusView'");
        target.plusView = finder.castView(view, R.id.plus_view, "field 'plusView'");
        view = finder.findRequiredView(source, R.id.random_view, "field 'randomView'");
        target.randomView = finder.castView(view, R.id.random_view, "field 'randomView'");
        view = finder.findRequiredView(source, R.id.primary_game_type, "field 'primaryGameType'");
        target.primaryGameType = finder.castView(view, R.id.primary_game_type, "field 'primaryGameType'");
        view = finder.findRequiredView(source, R.id.secondary_game_type, "field 'secondaryGameType'");
        target.secondaryGameType = finder.castView(view, R.id.secondary_game_type, "field 'secondaryGameType'");
        // The list order, first through fourth, is the digit order the adapter relies on: entry i
        // shows digit i and carries tag i in the row's text watchers.
        target.mInputTypeViews = finder.listOf(
                finder.<my.magnum.magnum4d.util.view.ManualPickEditText>findRequiredView(source, R.id.first_number, "field 'mInputTypeViews'"),
                finder.<my.magnum.magnum4d.util.view.ManualPickEditText>findRequiredView(source, R.id.second_number, "field 'mInputTypeViews'"),
                finder.<my.magnum.magnum4d.util.view.ManualPickEditText>findRequiredView(source, R.id.third_number, "field 'mInputTypeViews'"),
                finder.<my.magnum.magnum4d.util.view.ManualPickEditText>findRequiredView(source, R.id.fourth_number, "field 'mInputTypeViews'")
        );
        // Primary comes before secondary, matching the index into the panel's available game types
        // when the adapter labels these two views.
        target.mGameTypeViews = finder.listOf(
                finder.<android.widget.TextView>findRequiredView(source, R.id.primary_game_type, "field 'mGameTypeViews'"),
                finder.<android.widget.TextView>findRequiredView(source, R.id.secondary_game_type, "field 'mGameTypeViews'")
        );
    }

    @Override
    public void unbind(T target) {
        target.firstNumber = null;
        target.rowItem = null;
        target.rowText = null;
        target.plusView = null;
        target.randomView = null;
        target.primaryGameType = null;
        target.secondaryGameType = null;
        // The lists are cleared too, so no field still points at the row's views after unbind.
        target.mInputTypeViews = null;
        target.mGameTypeViews = null;
    }
}
