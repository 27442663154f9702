package my.magnum.magnum4d.util.view;

import android.content.Context;

import my.magnum.magnum4d.R;

/**
 * The Magnum Life jackpot panel: differs from JackpotResultView only in its layout, which puts each
 * prize's reward text under its name.
 */
public class JackpotResultSpecialView extends JackpotResultView {
    public JackpotResultSpecialView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jackpot_result_special_layout;
    }
}
