/*
 * Lists verification responses, one row each, filling a draw-and-date line, a status message and a
 * cost from the first verified game in each response. The two overrides give the base adapter the
 * row layout and a holder factory. Each holder binds its views once when it is created and then
 * refills them in bind for every item it shows.
 */
package my.magnum.magnum4d.util.adapter;

import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import com.binaryfork.spanny.Spanny;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.verify.VerifyGame;
import my.magnum.magnum4d.core.model.verify.VerifyGameResponse;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.helper.DateFormatter;

public class VerificationRecyclerAdapter extends BaseRecyclerAdapter<VerifyGameResponse> {
    public VerificationRecyclerAdapter(List<VerifyGameResponse> listData) {
        super(listData);
    }

    @Override
    public int getLayoutId(int viewType) {
        // The same layout is used for every view type.
        return R.layout.item_verification;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder<VerifyGameResponse> {
        @Bind(R.id.verification_date)
        TextView verificationDate;
        @Bind(R.id.verification_status)
        TextView verificationStatus;
        @Bind(R.id.verification_cost)
        TextView verificationCost;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(VerifyGameResponse verifyGameResponse) {
            // If any level down to the game list is null or empty, all three text views are left
            // empty.
            verificationDate.setText("");
            verificationStatus.setText("");
            verificationCost.setText("");
            // The clearing above must come first, because holders are recycled and would otherwise
            // keep a previous row's text in any field skipped here.
            if (verifyGameResponse != null
                    && verifyGameResponse.getVerifyWagerResponse() != null
                    && verifyGameResponse.getVerifyWagerResponse().getWagerResponse() != null
                    && verifyGameResponse.getVerifyWagerResponse().getWagerResponse().getVerifyGames() != null
                    && verifyGameResponse.getVerifyWagerResponse().getWagerResponse().getVerifyGames().size() > 0) {
                // Only the first game in the list is shown; any others are ignored.
                VerifyGame verifyGame = verifyGameResponse.getVerifyWagerResponse().getWagerResponse().getVerifyGames().get(0);
                if (verifyGame != null) {
                    // draw
                    if (verifyGame.getDrawInfo() != null) {
                        // The label, a space, the first draw number, a slash and the two-digit
                        // year are bold; an unbolded space and then the full date with weekday and
                        // 12-hour time follow. Both date parts parse getFirstDrawTime with the
                        // same input pattern. Example: first draw 123 gives a bold "<draw label>
                        // 123/" followed by the year digits.
                        Spanny builder = new Spanny(verificationDate.getContext().getString(R.string.draw), new StyleSpan(Typeface.BOLD))
                                .append(" ", new StyleSpan(Typeface.BOLD))
                                .append(String.valueOf(verifyGame.getDrawInfo().getFirstDraw()), new StyleSpan(Typeface.BOLD))
                                .append("/", new StyleSpan(Typeface.BOLD))
                                .append(DateFormatter.format(
                                        verifyGame.getDrawInfo().getFirstDrawTime(),
                                        "yyyy-MM-dd'T'HH:mm:ss",
                                        "yy"),
                                        new StyleSpan(Typeface.BOLD))
                                .append(" ")
                                .append(DateFormatter.format(
                                        verifyGame.getDrawInfo().getFirstDrawTime(),
                                        "yyyy-MM-dd'T'HH:mm:ss",
                                        "dd/MM/yyyy (EEE) - hh:mm a"));
                        verificationDate.setText(builder);
                    }
                    // status
                    if (!StringUtils.isBlank(verifyGame.getMessage())) {
                        // A blank or null message leaves the status empty.
                        verificationStatus.setText(verifyGame.getMessage());
                    }
                    // cost
                    if (verifyGame.getVerifyAmount() != null) {
                        // The cost comes from the verify amount and is formatted by
                        // MoneyFormatter; without an amount the field stays empty.
                        verificationCost.setText(MoneyFormatter.format(verifyGame.getVerifyAmount().getCost()));
                    }
                }
            }
        }
    }
}
