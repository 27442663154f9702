package my.magnum.magnum4d.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The statistics endpoint of the stand-in server: {@code GET system/statistics/{gameId}/{order}}. For each result
 * group of the game's past draws in {@code data/draws.json} (group 1 is panel 0, the main numbers; group 2 is panel
 * 1, the special numbers) it counts, for every number of the game's board in {@code data/rules.json}, how many draws
 * held it (repeat) and how many draws have passed since it last came (delay; all of them when it never came), and
 * sorts the numbers by the order asked for ({@code repeats} or {@code delays}), the highest first.
 */
public final class StatisticsHandler implements StubServer.Handler {
    private static final Pattern PATH = Pattern.compile("system/statistics/(\\d+)/(\\w+)");

    @Override
    public MockResponse handle(RecordedRequest request, String path) throws Exception {
        Matcher matcher = PATH.matcher(path);
        if (!matcher.matches() || !"GET".equals(request.getMethod())) {
            return null;
        }
        String gameId = matcher.group(1);
        String order = matcher.group(2);
        if (!order.equals("repeats") && !order.equals("delays")) {
            return StubServer.json(400, message("order must be repeats or delays"));
        }
        JsonObject game = JsonParser.parseString(StubServer.data("draws.json")).getAsJsonObject()
                .getAsJsonObject("games").getAsJsonObject(gameId);
        JsonObject board = board(gameId);
        if (game == null || board == null) {
            return StubServer.json(404, message("no statistics for game " + gameId));
        }
        JsonArray draws = game.getAsJsonArray("draws");
        int first = board.get("minimumNumber").getAsInt();
        int last = board.get("maximumNumber").getAsInt();

        List<JsonObject> panels = new ArrayList<>();
        for (int group = 1; hasGroup(draws, group); group++) {
            List<JsonObject> statistics = new ArrayList<>();
            for (int number = first; number <= last; number++) {
                int repeat = 0;
                int delay = draws.size();
                for (int i = draws.size() - 1; i >= 0; i--) {
                    if (numbers(draws.get(i).getAsJsonObject(), group).contains(number)) {
                        repeat++;
                        delay = i;
                    }
                }
                JsonObject statistic = new JsonObject();
                statistic.addProperty("number", number);
                statistic.addProperty("repeat", repeat);
                statistic.addProperty("delay", delay);
                statistics.add(statistic);
            }
            statistics.sort(Comparator.comparingInt((JsonObject statistic) -> -statistic.get(order.equals("repeats") ? "repeat" : "delay").getAsInt()));
            JsonObject panel = new JsonObject();
            panel.addProperty("panelId", group - 1);
            JsonArray list = new JsonArray();
            statistics.forEach(list::add);
            panel.add("statistics", list);
            panels.add(panel);
        }
        JsonObject response = new JsonObject();
        JsonArray list = new JsonArray();
        panels.forEach(list::add);
        response.add("panels", list);
        return StubServer.envelope(response);
    }

    /** The first board of the game's rules (its number range), or null for a game without rules. */
    private static JsonObject board(String gameId) throws Exception {
        JsonObject rules = JsonParser.parseString(StubServer.data("rules.json")).getAsJsonObject();
        for (JsonElement game : rules.getAsJsonArray("gameRulesConfiguration")) {
            if (gameId.equals(game.getAsJsonObject().get("gameId").getAsString())) {
                return game.getAsJsonObject().getAsJsonArray("panels").get(0).getAsJsonObject()
                        .getAsJsonArray("boards").get(0).getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasGroup(JsonArray draws, int group) {
        return draws.size() > 0 && !numbers(draws.get(0).getAsJsonObject(), group).isEmpty();
    }

    /** The numbers of one result group of a draw. */
    private static List<Integer> numbers(JsonObject draw, int group) {
        List<Integer> numbers = new ArrayList<>();
        for (JsonElement result : draw.getAsJsonArray("results")) {
            if (result.getAsJsonObject().get("group").getAsInt() == group) {
                result.getAsJsonObject().getAsJsonArray("number").forEach(n -> numbers.add(n.getAsInt()));
            }
        }
        return numbers;
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }
}
