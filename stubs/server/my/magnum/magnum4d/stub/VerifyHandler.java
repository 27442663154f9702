package my.magnum.magnum4d.stub;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app server's coupon check, {@code POST magnum/coupon/verify}: each posted wager (dbg) is turned
 * back into the app's columns and priced by the rules engine the app runs ({@code directives} of the rules
 * configuration, {@code data/rules.js}, through Rhino), so that server and app agree. The answer holds the draws the
 * wager plays (its offsets after the next draw of {@code data/draws.json}, by the draw schedule), the number of
 * columns and the cost of those draws, or the rules' message with no cost when the wager is invalid.
 */
public final class VerifyHandler implements StubServer.Handler {
    private static final DateTimeFormatter DRAW_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final DrawHandler draws;

    public VerifyHandler(DrawHandler draws) {
        this.draws = draws;
    }

    @Override
    public MockResponse handle(RecordedRequest request, String path) throws Exception {
        if (!path.equals("magnum/coupon/verify") || !"POST".equals(request.getMethod())) {
            return null;
        }
        JsonObject wager = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().getAsJsonObject("wager");
        JsonArray answers = new JsonArray();
        for (JsonElement dbg : wager.getAsJsonArray("dbg")) {
            answers.add(verify(dbg.getAsJsonObject()));
        }
        JsonObject verified = new JsonObject();
        verified.add("dbg", answers);
        JsonObject response = new JsonObject();
        response.add("wager", verified);
        return StubServer.envelope(response);
    }

    /** One priced wager: its draws, columns and amounts, or the rules' message. */
    private JsonObject verify(JsonObject dbg) throws Exception {
        String gameId = dbg.get("gameId").getAsString();
        List<String> options = strings(dbg.getAsJsonArray("options"));
        // game 1234 is posted as 2163 with the "mgold" option
        JsonObject game = rules(options.contains("mgold") ? "1234" : gameId);
        JsonObject participating = dbg.getAsJsonObject("participatingDraws");
        int multipleDraws = participating.get("multipleDraws").getAsInt();
        List<String> offsets = strings(participating.getAsJsonArray("drawOffsets"));

        JsonObject coupon = new JsonObject();
        String wagerType = options.isEmpty() || options.get(0) == null || options.contains("mgold") ? "" : options.get(0);
        coupon.addProperty("wagerType", wagerType);
        coupon.addProperty("multipleDraws", multipleDraws);
        coupon.add("columns", columns(gameId, wagerType, options.contains("mgold"), dbg.getAsJsonArray("boards"), game));
        String priced = call("validateCoupon", coupon.toString(), game.toString());

        JsonObject answer = new JsonObject();
        answer.addProperty("gameId", gameId);
        answer.addProperty("columns", String.valueOf(coupon.getAsJsonArray("columns").size()));
        answer.add("participatingDraws", participatingDraws(gameId, multipleDraws, offsets));
        JsonObject amounts = new JsonObject();
        if (priced.startsWith("OK,")) {
            double perDraw = Double.parseDouble(priced.substring(3)) / multipleDraws;
            amounts.addProperty("cost", String.format("%.2f", perDraw * offsets.size()));
            answer.addProperty("message", "Accepted");
            answer.addProperty("riskStatus", "OK");
        } else {
            amounts.addProperty("cost", "0.00");
            answer.addProperty("message", priced);
            answer.addProperty("riskStatus", "REJECTED");
        }
        amounts.addProperty("tax", "0.00");
        answer.add("amounts", amounts);
        return answer;
    }

    /**
     * The app's columns of the wager (the JSON keys of its column models): one per board, except a system wager of
     * 4D Jackpot or Powerball, whose boards together are one column.
     */
    private static JsonArray columns(String gameId, String wagerType, boolean mgold, JsonArray boards, JsonObject game) {
        JsonArray columns = new JsonArray();
        boolean system = !wagerType.isEmpty() && (gameId.equals("2113") || gameId.equals("2178"));
        for (JsonElement element : boards) {
            JsonObject board = element.getAsJsonObject();
            JsonArray panels = board.getAsJsonArray("panels");
            List<String> multipliers = strings(board.getAsJsonArray("multipliers"));
            if (columns.size() == 0 || !system) {
                JsonObject column = new JsonObject();
                column.addProperty("columnId", Integer.parseInt(gameId));
                column.addProperty("wagerType", wagerType);
                columns.add(column);
            }
            JsonObject column = columns.get(columns.size() - 1).getAsJsonObject();
            List<String> first = selection(panels.get(0));
            switch (gameId) {
                case "2110":
                    column.addProperty("bigForecast", Integer.parseInt(multipliers.get(0)));
                    column.addProperty("smallForecast", multipliers.size() > 1 ? Integer.parseInt(multipliers.get(1)) : 0);
                    column.add("number", number(first, 0, first.size()));
                    column.add("gameType", gameType(panels.get(0)));
                    break;
                case "2163":
                    List<String> special = panels.size() > 1 ? selection(panels.get(1)) : new ArrayList<>();
                    column.add("number", number(first, 0, first.size()));
                    column.addProperty("specialNumber", mgold ? "mGOLD" : special.isEmpty() ? "" : pad2(special.get(0)));
                    column.addProperty("columnMultiplier", Integer.parseInt(multipliers.get(0)));
                    break;
                case "5285":
                    JsonArray balls = new JsonArray();
                    first.forEach(ball -> balls.add(pad2(ball)));
                    column.add("numbers", balls);
                    column.addProperty("wagerType", balls.size() > normalPicks(game) ? lifeSystem(game) : "");
                    break;
                default:
                    // 4D Jackpot and Powerball: a 4D number a panel. Powerball's normal wager has its powerballs
                    // after the last number's digits, its system wager has them in each board's second panel.
                    boolean powerball = gameId.equals("2178");
                    JsonArray numbers = array(column, "numbers");
                    JsonArray gameTypes = array(column, "gameTypes");
                    JsonArray powerballs = powerball ? array(column, "powerballs") : new JsonArray();
                    for (int i = 0; i < panels.size(); i++) {
                        List<String> selection = selection(panels.get(i));
                        if (system && powerball && i > 0) {
                            if (powerballs.size() == 0) {
                                selection.forEach(ball -> powerballs.add(number(pad2(ball))));
                            }
                            continue;
                        }
                        numbers.add(number(selection, 0, Math.min(4, selection.size())));
                        gameTypes.add(gameType(panels.get(i)));
                        for (int j = 4; powerball && j < selection.size(); j++) {
                            powerballs.add(number(pad2(selection.get(j))));
                        }
                    }
            }
        }
        return columns;
    }

    /** The column's list under that key, made when it has none. */
    private static JsonArray array(JsonObject column, String key) {
        if (!column.has(key)) {
            column.add(key, new JsonArray());
        }
        return column.getAsJsonArray(key);
    }

    /** The draws at the offsets after the next draw, on the draw days of the schedule. */
    private JsonObject participatingDraws(String gameId, int multipleDraws, List<String> offsets) throws Exception {
        JsonObject schedule = ConfigHandler.data("gui.json").getAsJsonObject("drawSchedule");
        ZoneOffset zone = ZoneOffset.of(schedule.get("zone").getAsString());
        JsonObject next = draws.nextDraw(gameId);
        int first = Integer.MAX_VALUE;
        int last = 0;
        for (String offset : offsets) {
            first = Math.min(first, Integer.parseInt(offset));
            last = Math.max(last, Integer.parseInt(offset));
        }
        JsonObject participating = new JsonObject();
        participating.addProperty("multipleDraws", String.valueOf(multipleDraws));
        ZonedDateTime date = Instant.ofEpochMilli(next.get("drawDate").getAsLong()).atZone(zone);
        int number = next.get("drawNumber").getAsInt();
        for (int offset = 0; offset <= last; offset++) {
            if (offset > 0) {
                do {
                    date = date.plusDays(1);
                } while (!ConfigHandler.isDrawDay(schedule, date.toLocalDate()));
                number++;
            }
            if (offset == first) {
                participating.addProperty("firstDraw", String.valueOf(number));
                participating.addProperty("firstDrawTime", DRAW_TIME.format(date));
            }
            participating.addProperty("lastDraw", String.valueOf(number));
            participating.addProperty("lastDrawTime", DRAW_TIME.format(date));
        }
        return participating;
    }

    /** The game's rules as the app holds them. */
    private static JsonObject rules(String gameId) throws Exception {
        for (JsonElement game : ConfigHandler.rules().getAsJsonArray("gameRulesConfiguration")) {
            if (game.getAsJsonObject().get("gameId").getAsString().equals(gameId)) {
                return game.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no rules for game " + gameId);
    }

    /** Runs a function of the rules' directives with the given JSON texts, as the app's JsEvaluatorHelper does. */
    private static String call(String function, Object... arguments) throws Exception {
        Context rhino = Context.enter();
        try {
            rhino.setOptimizationLevel(-1);
            rhino.setLanguageVersion(Context.VERSION_ES6);
            Scriptable scope = rhino.initStandardObjects();
            rhino.evaluateString(scope, ConfigHandler.rules().get("directives").getAsString(), "rules.js", 1, null);
            Function called = (Function) scope.get(function, scope);
            return Context.toString(called.call(rhino, scope, scope, arguments));
        } finally {
            Context.exit();
        }
    }

    /** Life's normal wager picks the board's least count of numbers; more is its system wager. */
    private static int normalPicks(JsonObject game) {
        for (JsonElement board : game.getAsJsonArray("panels").get(0).getAsJsonObject().getAsJsonArray("boards")) {
            if (board.getAsJsonObject().get("boardType").getAsString().equals("normal")) {
                return board.getAsJsonObject().get("minimumUserSelections").getAsInt();
            }
        }
        return 0;
    }

    private static String lifeSystem(JsonObject game) {
        JsonArray systems = game.getAsJsonArray("availableSystems");
        return systems.get(systems.size() - 1).getAsJsonObject().get("systemType").getAsString();
    }

    private static JsonObject gameType(JsonElement panel) {
        List<String> options = strings(panel.getAsJsonObject().getAsJsonArray("options"));
        JsonObject gameType = new JsonObject();
        gameType.addProperty("gameCode", options.isEmpty() || options.get(0) == null ? "" : options.get(0));
        return gameType;
    }

    private static List<String> selection(JsonElement panel) {
        return strings(panel.getAsJsonObject().getAsJsonArray("selection"));
    }

    private static JsonObject number(List<String> digits, int from, int to) {
        JsonArray array = new JsonArray();
        digits.subList(from, to).forEach(array::add);
        JsonObject number = new JsonObject();
        number.add("digits", array);
        return number;
    }

    private static JsonObject number(String twoDigits) {
        List<String> digits = new ArrayList<>();
        for (char digit : twoDigits.toCharArray()) {
            digits.add(String.valueOf(digit));
        }
        return number(digits, 0, digits.size());
    }

    private static String pad2(String ball) {
        return String.format("%02d", Integer.parseInt(ball));
    }

    private static List<String> strings(JsonArray array) {
        List<String> strings = new ArrayList<>();
        if (array != null) {
            array.forEach(element -> strings.add(element.isJsonNull() ? null : element.getAsString()));
        }
        return strings;
    }
}
