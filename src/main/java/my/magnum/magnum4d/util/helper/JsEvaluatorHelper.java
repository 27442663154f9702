package my.magnum.magnum4d.util.helper;

import android.content.Context;

import com.evgenii.jsevaluator.JsEvaluator;
import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSerializer;

import java.util.List;

import my.magnum.magnum4d.core.model.configuration.pojo.GuiRulesSetup;
import my.magnum.magnum4d.core.model.game.lottery.Coupon;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.pojo.Game;

/**
 * Runs the game rules' JavaScript (the rules configuration's directives) for a screen; dispose when
 * the screen goes. Each operation hands the rules engine the JSON of its models and calls back on
 * the main thread with the text it returns.
 */
public class JsEvaluatorHelper {

    private final JsEvaluator jsEvaluator;
    // A coupon lists its columns under their base class; each is written with the fields of its game.
    private final Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(Column.class,
            (JsonSerializer<Column>) (column, type, context) -> new Gson().toJsonTree(column)).create();
    private final String directives;

    public JsEvaluatorHelper(Context context) {
        jsEvaluator = new JsEvaluator(context);
        GuiRulesSetup setup = AppPreferences.getGuiRulesSetup(context);
        directives = setup == null || setup.getRulesJson() == null ? "" : setup.getRulesJson().getDirectives();
    }

    public void dispose() {
        jsEvaluator.destroy();
    }

    /**
     * The price of a column the user is making: "OK,<cost>", or the rules engine's message that
     * tells what is wrong with it.
     */
    public void calculateColumnCost(Column column, Game game, JsCallback callback) {
        call(callback, "calculateColumnCost", column, game);
    }

    /**
     * The same for a column made for the user (a quick, dictionary or favourite pick).
     */
    public void validateColumn(Column column, Game game, JsCallback callback) {
        call(callback, "validateColumn", column, game);
    }

    /**
     * The price of the coupon's columns over its draws: "OK,<cost>" or a message.
     */
    public void validateCoupon(Coupon coupon, Game game, JsCallback callback) {
        call(callback, "validateCoupon", coupon, game);
    }

    /**
     * The JSON of the column with its blank parts picked at random.
     */
    public void generateRandomColumn(Column column, Game game, JsCallback callback) {
        call(callback, "generateRandomColumn", column, game);
    }

    /**
     * The JSON of a whole column made around the number the column was seeded with.
     */
    public void resolveColumn(Column column, Game game, JsCallback callback) {
        call(callback, "resolveColumn", column, game);
    }

    /**
     * A JSON array of one random digit for each of the digits.
     */
    public void pickRandomDigits(List<String> digits, JsCallback callback) {
        call(callback, "pickRandomDigits", digits);
    }

    /**
     * The JSON of a jackpot system column expanded into the pairs it plays, their count in
     * totalNumbers.
     */
    public void evaluateColumn(Column column, JsCallback callback) {
        call(callback, "evaluateColumn", column);
    }

    private void call(JsCallback callback, String function, Object... models) {
        Object[] arguments = new Object[models.length];
        for (int i = 0; i < models.length; i++) {
            arguments[i] = gson.toJson(models[i]);
        }
        jsEvaluator.callFunction(directives, callback, function, arguments);
    }
}
