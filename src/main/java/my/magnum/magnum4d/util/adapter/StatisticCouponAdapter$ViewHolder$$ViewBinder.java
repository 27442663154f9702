/*
 * Wires the badge TextView into StatisticCouponAdapter.ViewHolder.mBadge, throwing if the id is
 * missing or the view is not a TextView, and clears the field on unbind.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class StatisticCouponAdapter$ViewHolder$$ViewBinder<T extends StatisticCouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.badge, "field 'mBadge'");
        target.mBadge = finder.castView(view, R.id.badge, "field 'mBadge'");
    }

    @Override public void unbind(T target) {
        target.mBadge = null;
    }
}
