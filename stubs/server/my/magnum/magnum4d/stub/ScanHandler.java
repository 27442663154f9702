package my.magnum.magnum4d.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The ticket checker of the stand-in server: {@code GET coupon/find/success/{barcode}} finds the ticket in
 * {@code data/tickets.json} and checks its numbers against the results of its draws in {@code data/draws.json}.
 * A 4D number wins the prize whose winning numbers list it (any order with the "mbox" option, the prize then
 * shared by the number's permutations), times the board's first stake; a Life board wins the prize for its count
 * of winning and bonus numbers. Draws not yet in the results leave the ticket pending; each is an entry of
 * {@code drawResults} without results, as the app reads the first entry's results.
 */
public final class ScanHandler implements StubServer.Handler {
    private static final Pattern LIFE_PRIZE = Pattern.compile("(\\d+) Winning Numbers?(\\+(\\d+) Bonus Numbers?)?");

    @Override
    public MockResponse handle(RecordedRequest request, String path) throws Exception {
        if (!path.startsWith("coupon/find/success/")) {
            return null;
        }
        String barcode = path.substring("coupon/find/success/".length());
        for (JsonElement element : JsonParser.parseString(StubServer.data("tickets.json")).getAsJsonArray()) {
            JsonObject ticket = element.getAsJsonObject();
            if (ticket.get("barcode").getAsString().equals(barcode)) {
                return StubServer.envelope(check(ticket));
            }
        }
        JsonObject error = new JsonObject();
        error.addProperty("message", "No ticket with barcode " + barcode);
        return StubServer.json(404, error);
    }

    private static JsonObject check(JsonObject ticket) throws Exception {
        String game = ticket.get("game").getAsString();
        int startDraw = ticket.get("startDraw").getAsInt();
        int draws = ticket.get("draws").getAsInt();
        JsonObject wagerInfo = ticket.getAsJsonObject("wagerInfo");
        JsonArray drawResults = new JsonArray();
        BigDecimal gross = BigDecimal.ZERO;
        int remaining = 0;
        for (int drawNumber = startDraw; drawNumber < startDraw + draws; drawNumber++) {
            JsonObject draw = draw(game, drawNumber);
            if (draw == null) {
                JsonObject undrawn = new JsonObject();
                undrawn.addProperty("drawNumber", String.valueOf(drawNumber));
                drawResults.add(undrawn);
                remaining++;
                continue;
            }
            drawResults.add(drawResult(game, draw));
            for (JsonElement dbg : wagerInfo.getAsJsonArray("dbg")) {
                List<String> options = strings(dbg.getAsJsonObject().getAsJsonArray("options"));
                for (JsonElement board : dbg.getAsJsonObject().getAsJsonArray("boards")) {
                    gross = gross.add(prize(game, draw, board.getAsJsonObject(), options.contains("mbox")));
                }
            }
        }
        String status = gross.signum() > 0 ? "Win" : remaining > 0 ? "Pending" : "Lose";
        String label = gross.signum() > 0 ? "Winning ticket" : remaining > 0 ? "Draw pending" : "No win";

        JsonObject amounts = new JsonObject();
        amounts.addProperty("gross", money(gross));
        amounts.addProperty("net", money(gross));
        amounts.addProperty("tax", "0.00");
        amounts.addProperty("refund", "0.00");
        JsonObject winnings = new JsonObject();
        winnings.addProperty("cost", ticket.get("cost").getAsString());
        winnings.addProperty("startDraw", String.valueOf(startDraw));
        winnings.addProperty("endDraw", String.valueOf(startDraw + draws - 1));
        winnings.addProperty("rDraw", String.valueOf(remaining));
        winnings.addProperty("status", status);
        winnings.addProperty("statusLabel", label);
        winnings.add("amounts", amounts);
        JsonObject success = new JsonObject();
        success.addProperty("game", game);
        success.add("winnings", winnings);
        JsonObject info = new JsonObject();
        info.addProperty("creationTime", ticket.get("creationTime").getAsString());
        info.addProperty("serialNumber", ticket.get("serialNumber").getAsString());
        info.add("wagerInfo", wagerInfo);
        JsonObject response = new JsonObject();
        response.add("drawResults", drawResults);
        response.add("info", info);
        response.add("success", success);
        return response;
    }

    private static JsonObject draw(String game, int drawNumber) throws Exception {
        JsonObject games = JsonParser.parseString(StubServer.data("draws.json")).getAsJsonObject().getAsJsonObject("games");
        if (games.has(game)) {
            for (JsonElement draw : games.getAsJsonObject(game).getAsJsonArray("draws")) {
                if (draw.getAsJsonObject().get("drawNumber").getAsInt() == drawNumber) {
                    return draw.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The draw as the ticket checker shows it; Life's winning and bonus numbers make one result, bonus last. */
    private static JsonObject drawResult(String game, JsonObject draw) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        JsonArray results = new JsonArray();
        JsonArray life = new JsonArray();
        for (JsonElement result : draw.getAsJsonArray("results")) {
            if ("5285".equals(game)) {
                life.addAll(result.getAsJsonObject().getAsJsonArray("number"));
            } else {
                JsonObject copy = new JsonObject();
                copy.addProperty("id", result.getAsJsonObject().get("id").getAsString());
                copy.add("number", result.getAsJsonObject().get("number"));
                results.add(copy);
            }
        }
        if ("5285".equals(game)) {
            JsonObject copy = new JsonObject();
            copy.addProperty("id", "1");
            copy.add("number", life);
            results.add(copy);
        }
        JsonObject drawResult = new JsonObject();
        drawResult.addProperty("drawDate", format.format(new Date(draw.get("drawDate").getAsLong())));
        drawResult.addProperty("drawNumber", draw.get("drawNumber").getAsString());
        drawResult.add("results", results);
        return drawResult;
    }

    private static BigDecimal prize(String game, JsonObject draw, JsonObject board, boolean mbox) {
        BigDecimal won = BigDecimal.ZERO;
        for (JsonElement panel : board.getAsJsonArray("panels")) {
            List<String> selection = strings(panel.getAsJsonObject().getAsJsonArray("selection"));
            for (JsonElement prize : draw.getAsJsonArray("prizes")) {
                String description = prize.getAsJsonObject().get("description").getAsString();
                BigDecimal amount = new BigDecimal(prize.getAsJsonObject().get("amount").getAsString());
                if ("5285".equals(game)) {
                    Matcher tier = LIFE_PRIZE.matcher(description);
                    if (tier.matches() && lifeTier(draw, selection, Integer.parseInt(tier.group(1)),
                            tier.group(3) == null ? 0 : Integer.parseInt(tier.group(3)))) {
                        return amount;
                    }
                } else {
                    Set<String> numbers = mbox ? permutations("", String.join("", selection)) : Set.of(String.join("", selection));
                    long hits = Arrays.stream(description.split(",")).filter(numbers::contains).count();
                    BigDecimal stake = new BigDecimal(strings(board.getAsJsonArray("multipliers")).stream().findFirst().orElse("1"));
                    won = won.add(amount.multiply(stake).multiply(BigDecimal.valueOf(hits))
                            .divide(BigDecimal.valueOf(numbers.size()), 2, RoundingMode.DOWN));
                }
            }
        }
        return won;
    }

    /** A Life board's tier: exactly that many of the draw's winning numbers, and at least that many bonus numbers. */
    private static boolean lifeTier(JsonObject draw, List<String> selection, int winning, int bonus) {
        int winningHits = 0;
        int bonusHits = 0;
        for (JsonElement result : draw.getAsJsonArray("results")) {
            for (JsonElement number : result.getAsJsonObject().getAsJsonArray("number")) {
                if (selection.stream().anyMatch(s -> Integer.parseInt(s) == number.getAsInt())) {
                    if (result.getAsJsonObject().get("group").getAsInt() == 1) {
                        winningHits++;
                    } else {
                        bonusHits++;
                    }
                }
            }
        }
        return winningHits == winning && bonusHits >= bonus;
    }

    private static Set<String> permutations(String prefix, String rest) {
        Set<String> all = new HashSet<>();
        if (rest.isEmpty()) {
            all.add(prefix);
        }
        for (int i = 0; i < rest.length(); i++) {
            all.addAll(permutations(prefix + rest.charAt(i), rest.substring(0, i) + rest.substring(i + 1)));
        }
        return all;
    }

    private static List<String> strings(JsonArray array) {
        List<String> strings = new ArrayList<>();
        if (array != null) {
            array.forEach(e -> strings.add(e.getAsString()));
        }
        return strings;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.DOWN).toPlainString();
    }
}
