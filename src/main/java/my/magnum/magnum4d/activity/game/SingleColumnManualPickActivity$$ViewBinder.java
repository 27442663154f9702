/*
 * Connects a SingleColumnManualPickActivity to its layout. bind looks up six required views
 * through the ButterKnife finder, casts each to its field type and stores it on the target. It
 * also wires debounced click listeners on the board container, info icon and clear-board icon to
 * the target's handler methods. unbind clears the same six fields. Both methods call the base
 * activity binder first, so the inherited fields are handled before these.
 */
package my.magnum.magnum4d.activity.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity$$ViewBinder;
import my.magnum.magnum4d.util.view.BoardContainer;

public class SingleColumnManualPickActivity$$ViewBinder<T extends SingleColumnManualPickActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * Each description string names the field, and the method where there is one, so that a
     * missing view or a wrong view type can be reported by name. The board container, info icon
     * and clear-board views each serve as a field and as a click source, so one lookup feeds both.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.game_logo, "field 'mGameLogo'");
        target.mGameLogo = (ImageView) finder.castView(view, R.id.game_logo, "field 'mGameLogo'");
        view = (View) finder.findRequiredView(source, R.id.manual_pick_container, "field 'mManualPickContainer'");
        target.mManualPickContainer = (RelativeLayout) finder.castView(view, R.id.manual_pick_container, "field 'mManualPickContainer'");
        view = (View) finder.findRequiredView(source, R.id.board_container, "field 'mBoardContainer' and method 'onContainerClicked'");
        target.mBoardContainer = (BoardContainer) finder.castView(view, R.id.board_container, "field 'mBoardContainer'");
        // The debouncing listener routes the click through doClick and filters rapid repeat taps
        // before the target's handler runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onContainerClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cost_text, "field 'mColumnCost'");
        target.mColumnCost = (TextView) finder.castView(view, R.id.cost_text, "field 'mColumnCost'");
        view = (View) finder.findRequiredView(source, R.id.info_icon, "field 'mInfoIcon' and method 'onBtnInfoClick'");
        target.mInfoIcon = (ImageView) finder.castView(view, R.id.info_icon, "field 'mInfoIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onBtnInfoClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.clear_board, "field 'mClearBoard' and method 'onBtnClearBoardClicked'");
        target.mClearBoard = (ImageView) finder.castView(view, R.id.clear_board, "field 'mClearBoard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onBtnClearBoardClicked();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Only the view fields are cleared here. The click listeners set in bind stay attached to
        // the views.
        target.mGameLogo = null;
        target.mManualPickContainer = null;
        target.mBoardContainer = null;
        target.mColumnCost = null;
        target.mInfoIcon = null;
        target.mClearBoard = null;
    }
}
