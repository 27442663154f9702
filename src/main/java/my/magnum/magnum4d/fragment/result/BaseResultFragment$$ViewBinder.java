/*
 * Connects the four empty-state views of the result screens (an image, a title, a subtitle and a
 * constraint Group) to the fields of a BaseResultFragment subclass. Subclass binders such as
 * ResultAllFragment's call super.bind and super.unbind first, so these fields are set before
 * theirs and cleared alongside them. Each lookup is required, so a layout lacking any of these ids
 * fails during bind.
 */
package my.magnum.magnum4d.fragment.result;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class BaseResultFragment$$ViewBinder<T extends BaseResultFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty_image_view, "field 'emptyImageView'");
        target.emptyImageView = finder.castView(view, R.id.empty_image_view, "field 'emptyImageView'");
        view = finder.findRequiredView(source, R.id.empty_title_view, "field 'emptyTitleView'");
        target.emptyTitleView = finder.castView(view, R.id.empty_title_view, "field 'emptyTitleView'");
        view = finder.findRequiredView(source, R.id.empty_subtitle_view, "field 'emptySubtitleView'");
        target.emptySubtitleView = finder.castView(view, R.id.empty_subtitle_view, "field 'emptySubtitleView'");
        view = finder.findRequiredView(source, R.id.empty_layout_group, "field 'emptyLayoutGroup'");
        target.emptyLayoutGroup = finder.castView(view, R.id.empty_layout_group, "field 'emptyLayoutGroup'");
    }

    @Override public void unbind(T target) {
        target.emptyImageView = null;
        target.emptyTitleView = null;
        target.emptySubtitleView = null;
        target.emptyLayoutGroup = null;
    }
}
