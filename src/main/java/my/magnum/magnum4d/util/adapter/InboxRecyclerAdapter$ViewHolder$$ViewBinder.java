/*
 * Looks up the four views of one inbox row by id, assigns them to the inbox ViewHolder's fields,
 * and nulls the same fields on unbind. Every lookup is required, so a layout missing any of these
 * ids fails inside bind instead of leaving a field null.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class InboxRecyclerAdapter$ViewHolder$$ViewBinder<T extends my.magnum.magnum4d.util.adapter.InboxRecyclerAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.inbox_image, "field 'inboxImage'");
        target.inboxImage = finder.castView(view, R.id.inbox_image, "field 'inboxImage'");
        view = finder.findRequiredView(source, R.id.inbox_title, "field 'inboxTitle'");
        target.inboxTitle = finder.castView(view, R.id.inbox_title, "field 'inboxTitle'");
        view = finder.findRequiredView(source, R.id.inbox_info, "field 'inboxInfo'");
        target.inboxInfo = finder.castView(view, R.id.inbox_info, "field 'inboxInfo'");
        // main_row is the view whose background the holder switches between the read and unread
        // colours.
        view = finder.findRequiredView(source, R.id.main_row, "field 'mainRow'");
        target.mainRow = finder.castView(view, R.id.main_row, "field 'mainRow'");
    }

    @Override
    public void unbind(T target) {
        target.inboxImage = null;
        target.inboxTitle = null;
        target.inboxInfo = null;
        target.mainRow = null;
    }
}
