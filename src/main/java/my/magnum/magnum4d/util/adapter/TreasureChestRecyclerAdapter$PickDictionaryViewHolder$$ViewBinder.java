/*
 * Finds the logo, number, English description and Chinese description views of a
 * TreasureChestRecyclerAdapter.PickDictionaryViewHolder by id and assigns them to its fields. It
 * nulls all four on unbind. Each lookup passes the field name so that a missing view can be
 * reported by field.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class TreasureChestRecyclerAdapter$PickDictionaryViewHolder$$ViewBinder<T extends TreasureChestRecyclerAdapter.PickDictionaryViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.treasure_chest_logo, "field 'mTreasureChestLogo'");
        target.mTreasureChestLogo = (ImageView) finder.castView(view, R.id.treasure_chest_logo, "field 'mTreasureChestLogo'");
        // The pick row layout must hold a view with id number that can be cast to TextView.
        view = (View) finder.findRequiredView(source, R.id.number, "field 'mTreasureChestNumber'");
        target.mTreasureChestNumber = (TextView) finder.castView(view, R.id.number, "field 'mTreasureChestNumber'");
        view = (View) finder.findRequiredView(source, R.id.description_en, "field 'mDescriptionEn'");
        target.mDescriptionEn = (TextView) finder.castView(view, R.id.description_en, "field 'mDescriptionEn'");
        view = (View) finder.findRequiredView(source, R.id.description_ch, "field 'mDescriptionCh'");
        target.mDescriptionCh = (TextView) finder.castView(view, R.id.description_ch, "field 'mDescriptionCh'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.mTreasureChestLogo = null;
        target.mTreasureChestNumber = null;
        target.mDescriptionEn = null;
        target.mDescriptionCh = null;
    }
}
