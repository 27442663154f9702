/*
 * Binds the five views of TreasureChestActivity's layout to its fields, after the base binder has
 * bound its own, and clears them again on unbind. Each view is looked up with findRequiredView,
 * which throws if the id is not in the layout. The quoted field description names the field in
 * that error. castView then converts the found View to the field's declared type.
 */
package my.magnum.magnum4d.activity.game;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity$$ViewBinder;

public class TreasureChestActivity$$ViewBinder<T extends TreasureChestActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The activity's own fields are set only after super.bind, so the base binder's fields are
   * already in place when these lookups run.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.treasure_chest_search, "field 'mTreasureChestSearch'");
    target.mTreasureChestSearch = finder.castView(view, R.id.treasure_chest_search, "field 'mTreasureChestSearch'");
    view = finder.findRequiredView(source, R.id.treasure_chest_info, "field 'mTreasureChestInfo'");
    target.mTreasureChestInfo = finder.castView(view, R.id.treasure_chest_info, "field 'mTreasureChestInfo'");
    view = finder.findRequiredView(source, R.id.dictionary_container, "field 'mDictionaryContainer'");
    target.mDictionaryContainer = finder.castView(view, R.id.dictionary_container, "field 'mDictionaryContainer'");
    view = finder.findRequiredView(source, R.id.treasure_chest_empty_text_view, "field 'mEmptyTextView'");
    target.mEmptyTextView = finder.castView(view, R.id.treasure_chest_empty_text_view, "field 'mEmptyTextView'");
    view = finder.findRequiredView(source, R.id.treasure_chest_recycler, "field 'mTreasureChestRecycler'");
    target.mTreasureChestRecycler = finder.castView(view, R.id.treasure_chest_recycler, "field 'mTreasureChestRecycler'");
  }

  /**
   * Nulls the same five fields that bind set, after the base unbind, so the activity stops holding
   * its views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTreasureChestSearch = null;
    target.mTreasureChestInfo = null;
    target.mDictionaryContainer = null;
    target.mEmptyTextView = null;
    target.mTreasureChestRecycler = null;
  }
}
