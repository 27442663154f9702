/*
 * Binds the all-results screen. After the base binder fills the empty-state fields, it finds the
 * scroll view, main result view, gold text views, constraint layout, main group and spacer view by
 * id and casts each to its field type. unbind clears them after the base fields.
 * BaseResultFragment.onDestroyView triggers unbind, and the fragment relies on the resulting null
 * mGroupMain to tell that its view is gone. emptyMarginView is stored as a plain View, so it needs
 * no cast.
 */
package my.magnum.magnum4d.fragment.result;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class ResultAllFragment$$ViewBinder<T extends ResultAllFragment> extends BaseResultFragment$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base empty-state fields are bound first, following the class hierarchy.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.main_result_view, "field 'mMainResultView'");
        target.mMainResultView = finder.castView(view, R.id.main_result_view, "field 'mMainResultView'");
        view = finder.findRequiredView(source, R.id.m_gold_text_view, "field 'mGoldTextView'");
        target.mGoldTextView = finder.castView(view, R.id.m_gold_text_view, "field 'mGoldTextView'");
        view = finder.findRequiredView(source, R.id.jackpot_gold_number_text_view, "field 'mJackpotGoldNumberTextView'");
        target.mJackpotGoldNumberTextView = finder.castView(view, R.id.jackpot_gold_number_text_view, "field 'mJackpotGoldNumberTextView'");
        view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
        target.mMainLayout = finder.castView(view, R.id.main_layout, "field 'mMainLayout'");
        view = finder.findRequiredView(source, R.id.group_main, "field 'mGroupMain'");
        target.mGroupMain = finder.castView(view, R.id.group_main, "field 'mGroupMain'");
        view = finder.findRequiredView(source, R.id.empty_margin_view, "field 'emptyMarginView'");
        target.emptyMarginView = view;
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mScrollView = null;
        target.mMainResultView = null;
        target.mGoldTextView = null;
        target.mJackpotGoldNumberTextView = null;
        target.mMainLayout = null;
        target.mGroupMain = null;
        target.emptyMarginView = null;
    }
}
