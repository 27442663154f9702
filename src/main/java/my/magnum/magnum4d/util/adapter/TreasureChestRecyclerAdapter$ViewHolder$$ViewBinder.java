/*
 * Assigns the six views of a TreasureChestRecyclerAdapter.ViewHolder (logo, number, two
 * descriptions, and the favourite and winning-history icons) by id through the finder. Each view
 * is cast to its field's type, and all six fields are reset to null on unbind.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class TreasureChestRecyclerAdapter$ViewHolder$$ViewBinder<T extends TreasureChestRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The holder's constructor calls setOnClickListener on two of these fields right after
        // super, so they must already be assigned by then.
        view = (View) finder.findRequiredView(source, R.id.treasure_chest_logo, "field 'mTreasureChestLogo'");
        target.mTreasureChestLogo = (ImageView) finder.castView(view, R.id.treasure_chest_logo, "field 'mTreasureChestLogo'");
        view = (View) finder.findRequiredView(source, R.id.number, "field 'mTreasureChestNumber'");
        target.mTreasureChestNumber = (TextView) finder.castView(view, R.id.number, "field 'mTreasureChestNumber'");
        view = (View) finder.findRequiredView(source, R.id.description_en, "field 'mDescriptionEn'");
        target.mDescriptionEn = (TextView) finder.castView(view, R.id.description_en, "field 'mDescriptionEn'");
        view = (View) finder.findRequiredView(source, R.id.description_ch, "field 'mDescriptionCh'");
        target.mDescriptionCh = (TextView) finder.castView(view, R.id.description_ch, "field 'mDescriptionCh'");
        // These two icons exist only in the full row, not in the pick row; the holder's click
        // handler reports which one was tapped by its view id.
        view = (View) finder.findRequiredView(source, R.id.add_favorite_treasure_chest, "field 'mAddTreasureChest'");
        target.mAddTreasureChest = (ImageView) finder.castView(view, R.id.add_favorite_treasure_chest, "field 'mAddTreasureChest'");
        view = (View) finder.findRequiredView(source, R.id.winning_history, "field 'mWinningHistory'");
        target.mWinningHistory = (ImageView) finder.castView(view, R.id.winning_history, "field 'mWinningHistory'");
    }

    @Override
    public void unbind(T target) {
        target.mTreasureChestLogo = null;
        target.mTreasureChestNumber = null;
        target.mDescriptionEn = null;
        target.mDescriptionCh = null;
        target.mAddTreasureChest = null;
        target.mWinningHistory = null;
    }
}
