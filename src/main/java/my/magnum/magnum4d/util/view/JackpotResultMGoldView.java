/*
 * Differs from JackpotResultView only in the layout id it returns, so its layout must define the
 * ids the binder requires; binding, click handling and jackpot display are all inherited.
 */
package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.util.AttributeSet;

import my.magnum.magnum4d.R;

public class JackpotResultMGoldView extends JackpotResultView {
    public JackpotResultMGoldView(Context context) {
        super(context);
    }

    public JackpotResultMGoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JackpotResultMGoldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jackpot_result_gold_layout;
    }
}
