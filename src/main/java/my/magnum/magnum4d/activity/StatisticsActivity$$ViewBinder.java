/*
 * Connects StatisticsActivity's annotated view fields and click handlers to the inflated layout.
 * bind calls the parent binder first, then looks up each required view by resource id, casts it to
 * the field's type and stores it on the target. For the five clickable views it also installs a
 * debouncing listener that forwards to the activity's handler method. unbind calls the parent's
 * unbind and then sets the same fourteen fields back to null, so the activity keeps no reference
 * to these views afterwards.
 */
package my.magnum.magnum4d.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;

/**
 * The generic bound lets the binder write the activity's package-private fields directly, so those
 * fields must not be made private.
 */
public class StatisticsActivity$$ViewBinder<T extends my.magnum.magnum4d.activity.StatisticsActivity> extends my.magnum.magnum4d.activity.BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Parent views are bound before this class's own, so a failure in the base layout shows up
        // first.
        super.bind(finder, target, source);
        // The description string is what the finder reports if the id is missing from the layout
        // or the view has a different type. castView does the type check, and the assignment cast
        // then narrows the result.
        target.gameLogo = (ImageView) finder.castView((View) finder
                .findRequiredView(source, R.id.game_logo, "field 'gameLogo'"), R.id.game_logo, "field 'gameLogo'");
        target.toolbar = (Toolbar) finder.castView((View) finder
                .findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        // A plain View field needs no castView step, only the required lookup.
        target.backgroundView = (View) finder
                .findRequiredView(source, R.id.background_view, "field 'backgroundView'");
        target.drawInfo = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.draw_info, "field 'drawInfo'"), R.id.draw_info, "field 'drawInfo'");
        // One lookup serves both the field and its listener, which is why the description names
        // the field and the method together.
        View view = (View) finder.findRequiredView(source, R.id.order_by_btn, "field 'orderByBtn' and method 'onShortClick'");
        target.orderByBtn = (ImageView) finder.castView(view, R.id.order_by_btn, "field 'orderByBtn'");
        // DebouncingOnClickListener collapses taps that arrive in quick succession into one
        // doClick call, so a double tap runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onShortClick();
            }
        });
        // The local view variable is reused for each clickable view; each listener receives its
        // own View parameter and does not read this local.
        view = (View) finder.findRequiredView(source, R.id.delays_button, "field 'delaysButton' and method 'onChangeDelaysClick'");
        target.delaysButton = (TextView) finder.castView(view, R.id.delays_button, "field 'delaysButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onChangeDelaysClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.occurrences_button, "field 'occurrencesButton' and method 'onChangeOccurrencesClick'");
        target.occurrencesButton = (TextView) finder.castView(view, R.id.occurrences_button, "field 'occurrencesButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onChangeOccurrencesClick();
            }
        });
        target.recyclerView = (RecyclerView) finder.castView((View) finder
                .findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.saveRecyclerView = (RecyclerView) finder.castView((View) finder
                .findRequiredView(source, R.id.save_recycler_view, "field 'saveRecyclerView'"), R.id.save_recycler_view, "field 'saveRecyclerView'");
        // The delete button's listener ends up clearing the whole coupon in the activity.
        view = (View) finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onDeleteClicked'");
        target.btnDelete = (ImageButton) finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onDeleteClicked();
            }
        });
        target.amountTextView = (TextView) finder.castView((View) finder
                .findRequiredView(source, R.id.amount_text_view, "field 'amountTextView'"), R.id.amount_text_view, "field 'amountTextView'");
        // The Next button's listener starts the final pricing and return step in the activity.
        view = (View) finder.findRequiredView(source, R.id.next_text_view, "field 'nextTextView' and method 'onNextClicked'");
        target.nextTextView = (TextView) finder.castView(view, R.id.next_text_view, "field 'nextTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onNextClicked();
            }
        });
        target.mCouponBarView = (View) finder
                .findRequiredView(source, R.id.coupon_bar_view, "field 'mCouponBarView'");
        target.arrowBgView = (View) finder
                .findRequiredView(source, R.id.arrow_bg_view, "field 'arrowBgView'");
    }

    @Override
    public void unbind(T target) {
        // The parent unbinds first, then each field bound above is cleared; a field added to bind
        // must also be nulled here.
        super.unbind(target);
        target.gameLogo = null;
        target.toolbar = null;
        target.backgroundView = null;
        target.drawInfo = null;
        target.orderByBtn = null;
        target.delaysButton = null;
        target.occurrencesButton = null;
        target.recyclerView = null;
        target.saveRecyclerView = null;
        target.btnDelete = null;
        target.amountTextView = null;
        target.nextTextView = null;
        target.mCouponBarView = null;
        target.arrowBgView = null;
    }
}
