/*
 * Looks up the five views of a ticket row by id and stores each one, cast to its field's type, in
 * SavedTicketsRecyclerAdapter.ViewHolder; unbind sets all five back to null.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class SavedTicketsRecyclerAdapter$ViewHolder$$ViewBinder<T extends SavedTicketsRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup throws if its id is absent or the view has the wrong type, naming the field from
     * the quoted string. Lookups run in field order, so the first missing view stops the rest.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dismiss_background, "field 'dismissBackground'");
        target.dismissBackground = finder.castView(view, R.id.dismiss_background, "field 'dismissBackground'");
        view = finder.findRequiredView(source, R.id.game_logo, "field 'gameLogo'");
        target.gameLogo = finder.castView(view, R.id.game_logo, "field 'gameLogo'");
        view = finder.findRequiredView(source, R.id.date, "field 'dateView'");
        target.dateView = finder.castView(view, R.id.date, "field 'dateView'");
        view = finder.findRequiredView(source, R.id.cost, "field 'costView'");
        target.costView = finder.castView(view, R.id.cost, "field 'costView'");
        view = finder.findRequiredView(source, R.id.main_row, "field 'mainRow'");
        target.mainRow = finder.castView(view, R.id.main_row, "field 'mainRow'");
    }

    /**
     * Clearing the fields drops the holder's references to the row's views.
     */
    @Override public void unbind(T target) {
        target.dismissBackground = null;
        target.gameLogo = null;
        target.dateView = null;
        target.costView = null;
        target.mainRow = null;
    }
}
