package my.magnum.magnum4d.util.helper;

import android.content.Context;

import com.evgenii.jsevaluator.JsEvaluator;

/**
 * Runs the game rules' JavaScript for a screen; dispose when the screen goes.
 */
public class JsEvaluatorHelper {

    private final JsEvaluator jsEvaluator;

    public JsEvaluatorHelper(Context context) {
        jsEvaluator = new JsEvaluator(context);
    }

    public void dispose() {
        jsEvaluator.destroy();
    }
}
