/*
 * Finds the row's date, status and cost text views by id, casts each to its field type and stores
 * it on the holder; unbind sets the same three fields back to null.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class VerificationRecyclerAdapter$ViewHolder$$ViewBinder<T extends VerificationRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup: a layout missing this id fails here, with the quoted field name in
        // the message, rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.verification_date, "field 'verificationDate'");
        target.verificationDate = finder.castView(view, R.id.verification_date, "field 'verificationDate'");
        view = finder.findRequiredView(source, R.id.verification_status, "field 'verificationStatus'");
        target.verificationStatus = finder.castView(view, R.id.verification_status, "field 'verificationStatus'");
        view = finder.findRequiredView(source, R.id.verification_cost, "field 'verificationCost'");
        target.verificationCost = finder.castView(view, R.id.verification_cost, "field 'verificationCost'");
    }

    @Override public void unbind(T target) {
        target.verificationDate = null;
        target.verificationStatus = null;
        target.verificationCost = null;
    }
}
