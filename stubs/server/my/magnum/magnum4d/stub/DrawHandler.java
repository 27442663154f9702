package my.magnum.magnum4d.stub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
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
 * Stand-in for the app server's draw endpoints, over {@code data/draws.json}: per game the past draws (newest
 * first, in the app's Draw shape) and the jackpots of the next draw. The next draw is the first draw of the
 * stand-in's schedule ({@code drawSchedule} in {@code data/gui.json}) after the last past one whose live show has
 * not ended by now; it heads every game's draw list.
 */
public class DrawHandler implements StubServer.Handler {
    private static final Pattern LAST_RESULTS = Pattern.compile("draw/(\\d+)/results/last/(\\d+)");
    private static final Pattern DRAW = Pattern.compile("draw/(\\d+)/(\\w+)/draw");
    private static final Pattern DRAWS_BY_DATE = Pattern.compile("draw/(\\d+)/draws");
    /** The games share the draw schedule and numbers; this one's draws stand for the schedule. */
    private static final String SCHEDULE_GAME = "2110";

    /** The stand-in's clock; a run may set it to see a draw live. */
    public Clock clock = Clock.systemUTC();

    final JsonObject data;
    private final JsonObject gui;

    public DrawHandler() {
        try {
            data = ConfigHandler.data("draws.json");
            gui = ConfigHandler.data("gui.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public MockResponse handle(RecordedRequest request, String path) {
        Matcher last = LAST_RESULTS.matcher(path);
        if (last.matches() && "GET".equals(request.getMethod())) {
            return lastResults(request, last.group(1), Integer.parseInt(last.group(2)));
        }
        Matcher draw = DRAW.matcher(path);
        if (draw.matches() && "GET".equals(request.getMethod())) {
            return drawResult(request, draw.group(1), draw.group(2));
        }
        Matcher byDate = DRAWS_BY_DATE.matcher(path);
        if (byDate.matches() && "GET".equals(request.getMethod())) {
            return drawsByDate(request, byDate.group(1));
        }
        if (path.equals("magnum/results") && "POST".equals(request.getMethod())) {
            return allResults(request, JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
        }
        if (path.equals("magnum/results/paging") && "POST".equals(request.getMethod())) {
            return resultsPaging(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
        }
        return null;
    }

    /** GET draw/{gameId}/results/last/{numDraws}?currentPage=&fullMode=: one page of numDraws draws, next draw first. */
    private MockResponse lastResults(RecordedRequest request, String gameId, int numDraws) {
        if (game(gameId) == null) {
            return StubServer.json(404, message("no draws for game " + gameId));
        }
        if (numDraws < 1) {
            return StubServer.json(400, message("numDraws must be at least 1"));
        }
        String pageParam = request.getRequestUrl().queryParameter("currentPage");
        int page = pageParam == null ? 1 : Math.max(1, Integer.parseInt(pageParam));
        boolean fullMode = "1".equals(request.getRequestUrl().queryParameter("fullMode"));
        return page(request, gameId, draws(gameId), page, numDraws, fullMode);
    }

    /** One page of the given draws in the app's list shape, with the game's live state. */
    private MockResponse page(RecordedRequest request, String gameId, List<JsonObject> draws, int page, int numDraws, boolean fullMode) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * numDraws; i < Math.min(draws.size(), page * numDraws); i++) {
            JsonObject draw = draws.get(i).deepCopy();
            if (!fullMode) {
                draw.remove("prizes");
            }
            items.add(draw);
        }
        JsonObject response = new JsonObject();
        response.add("activeDrawInfo", activeDrawInfo(gameId, request.getRequestUrl().resolve("/").toString()));
        response.addProperty("currentPage", page);
        response.addProperty("pageSize", numDraws);
        response.addProperty("totalPages", (draws.size() + numDraws - 1) / numDraws);
        response.addProperty("totalResults", draws.size());
        response.add("items", items);
        return StubServer.envelope(response);
    }

    /** The game's data ({"next": ..., "draws": [...]}), or null for a game without draws. */
    JsonObject game(String gameId) {
        return data.getAsJsonObject("games").getAsJsonObject(gameId);
    }

    /** The game's draws, newest first: the next draw, then the past draws. */
    public List<JsonObject> draws(String gameId) {
        List<JsonObject> draws = new ArrayList<>();
        draws.add(nextDraw(gameId));
        for (JsonElement draw : game(gameId).getAsJsonArray("draws")) {
            draws.add(draw.getAsJsonObject());
        }
        return draws;
    }

    /** The next draw: the game's next jackpots on the first scheduled draw whose live show has not ended. */
    public JsonObject nextDraw(String gameId) {
        JsonObject schedule = gui.getAsJsonObject("drawSchedule");
        ZoneOffset zone = ZoneOffset.of(schedule.get("zone").getAsString());
        LocalTime time = LocalTime.parse(schedule.get("liveStart").getAsString());
        JsonObject last = game(gameId).getAsJsonArray("draws").get(0).getAsJsonObject();
        ZonedDateTime date = Instant.ofEpochMilli(last.get("drawDate").getAsLong()).atZone(zone);
        int number = last.get("drawNumber").getAsInt();
        do {
            do {
                date = date.plusDays(1);
            } while (!ConfigHandler.isDrawDay(schedule, date.toLocalDate()));
            date = date.with(time);
            number++;
        } while (date.toInstant().toEpochMilli() + liveMillis() <= clock.millis());

        JsonObject next = game(gameId).getAsJsonObject("next").deepCopy();
        next.addProperty("drawNumber", number);
        next.addProperty("virtualDrawNumber", String.valueOf(number));
        next.addProperty("drawDate", date.toInstant().toEpochMilli());
        next.addProperty("status", 2);
        next.addProperty("active", true);
        next.addProperty("id", String.valueOf(number));
        return next;
    }

    /** The next draw's live state: live while its show runs, with the seconds until the show starts and ends. */
    JsonObject activeDrawInfo(String gameId, String base) {
        JsonObject next = nextDraw(gameId);
        long drawDate = next.get("drawDate").getAsLong();
        long now = clock.millis();
        JsonObject info = new JsonObject();
        info.addProperty("drawDate", drawDate);
        info.add("drawNumber", next.get("drawNumber"));
        info.addProperty("virtualDrawNumber", next.get("virtualDrawNumber").getAsLong());
        info.addProperty("status", 2);
        info.addProperty("live", now >= drawDate);
        info.addProperty("liveUrl", gui.get("liveUrl").getAsString().replace("{base}", base));
        info.addProperty("secondsUntilLiveStart", Math.max(0, (drawDate - now) / 1000));
        info.addProperty("secondsUntilLiveEnd", (drawDate + liveMillis() - now) / 1000);
        return info;
    }

    private long liveMillis() {
        return gui.getAsJsonObject("drawSchedule").get("liveMinutes").getAsLong() * 60_000;
    }

    static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    /**
     * GET draw/{gameId}/{drawId}/draw: the draw of that number, or with virtualDraw=1 the newest of that virtual
     * number, with its status as requestedDraw and the live state of the next draw. Its prizes are the two jackpots
     * the game's jackpot row shows, as in the all-games answer; Life's are every tier.
     */
    private MockResponse drawResult(RecordedRequest request, String gameId, String drawId) {
        if (game(gameId) == null) {
            return StubServer.json(404, message("no draws for game " + gameId));
        }
        String key = "1".equals(request.getRequestUrl().queryParameter("virtualDraw")) ? "virtualDrawNumber" : "drawNumber";
        for (JsonObject draw : draws(gameId)) {
            if (draw.get(key).getAsString().replaceFirst("^0+(?=.)", "").equals(drawId.replaceFirst("^0+(?=.)", ""))) {
                JsonObject found = draw.deepCopy();
                if (draw.has("prizes") && !"5285".equals(gameId)) { // Life's prize screen lists every tier
                    found.add("prizes", jackpots(gameId, draw));
                }
                JsonObject requested = new JsonObject();
                requested.add("drawDate", draw.get("drawDate"));
                requested.add("drawNumber", draw.get("drawNumber"));
                requested.add("status", draw.get("status"));
                found.add("requestedDraw", requested);
                found.add("activeDrawInfo", activeDrawInfo(gameId, request.getRequestUrl().resolve("/").toString()));
                return StubServer.envelope(found);
            }
        }
        return StubServer.json(404, message("no draw " + drawId + " for game " + gameId));
    }

    /** GET draw/{gameId}/draws?drawsFromDate=&drawsToDate=&currentPage=&pageSize=: the draws on those days, paged. */
    private MockResponse drawsByDate(RecordedRequest request, String gameId) {
        if (game(gameId) == null) {
            return StubServer.json(404, message("no draws for game " + gameId));
        }
        LocalDate from = LocalDate.parse(request.getRequestUrl().queryParameter("drawsFromDate"));
        LocalDate to = LocalDate.parse(request.getRequestUrl().queryParameter("drawsToDate"));
        String pageParam = request.getRequestUrl().queryParameter("currentPage");
        String sizeParam = request.getRequestUrl().queryParameter("pageSize");
        List<JsonObject> draws = new ArrayList<>();
        for (JsonObject draw : draws(gameId)) {
            LocalDate day = day(draw);
            if (!day.isBefore(from) && !day.isAfter(to)) {
                draws.add(draw);
            }
        }
        return page(request, gameId, draws, pageParam == null ? 1 : Math.max(1, Integer.parseInt(pageParam)),
                sizeParam == null ? 10 : Math.max(1, Integer.parseInt(sizeParam)), false);
    }

    /**
     * POST magnum/results {drawId?, date?, mbox}: every game's results and jackpots of one draw (that number, else
     * the newest on that day, else the newest with results); the 4D numbers among the mbox numbers are marked.
     */
    private MockResponse allResults(RecordedRequest request, JsonObject body) {
        List<JsonObject> schedule = draws(SCHEDULE_GAME);
        JsonObject requested = schedule.get(1);
        for (JsonObject draw : schedule) {
            if (body.has("drawId") ? draw.get("drawNumber").getAsString().equals(body.get("drawId").getAsString())
                    : body.has("date") && !day(draw).isAfter(LocalDate.parse(body.get("date").getAsString()))) {
                requested = draw;
                break;
            }
        }
        List<String> mbox = new ArrayList<>();
        if (body.has("mbox")) {
            body.getAsJsonArray("mbox").forEach(number -> mbox.add(number.getAsString()));
        }
        JsonObject results = new JsonObject();
        JsonObject jackpots = new JsonObject();
        JsonArray activeGames = new JsonArray();
        for (String gameId : data.getAsJsonObject("games").keySet()) {
            JsonObject draw = null;
            for (JsonObject candidate : draws(gameId)) {
                if (candidate.get("drawNumber").equals(requested.get("drawNumber"))) {
                    draw = candidate;
                }
            }
            if (draw == null) {
                continue;
            }
            activeGames.add(Integer.parseInt(gameId));
            jackpots.add(gameId, jackpots(gameId, draw));
            if (draw.has("results")) {
                JsonElement gameResults = gameResults(gameId, draw.getAsJsonArray("results"), mbox);
                if (gameResults != null) {
                    results.add(gameId, gameResults);
                }
            }
        }
        JsonObject requestedDraw = new JsonObject();
        requestedDraw.add("drawDate", requested.get("drawDate"));
        requestedDraw.add("drawNumber", requested.get("drawNumber"));
        requestedDraw.add("status", requested.get("status"));
        JsonObject response = new JsonObject();
        response.add("requestedDraw", requestedDraw);
        response.add("drawInfo", activeDrawInfo(SCHEDULE_GAME, request.getRequestUrl().resolve("/").toString()));
        if (requested.has("results")) {
            response.add("results", results);
        }
        response.add("jackpots", jackpots);
        response.add("activeGames", activeGames);
        return StubServer.envelope(response);
    }

    /** A game's first two prizes of the draw, or for the next draw its two jackpots, in the jackpot shape. */
    private JsonArray jackpots(String gameId, JsonObject draw) {
        JsonArray jackpots = new JsonArray();
        if (draw.has("prizes")) {
            for (JsonElement prize : draw.getAsJsonArray("prizes")) {
                if (jackpots.size() < 2) {
                    jackpots.add(prize);
                }
            }
        } else {
            for (JsonElement amount : game(gameId).getAsJsonObject("next").getAsJsonArray("jackpots")) {
                JsonObject jackpot = new JsonObject();
                jackpot.add("name", amount.getAsJsonObject().get("label"));
                jackpot.addProperty("amount", String.format("%.2f", amount.getAsJsonObject().get("value").getAsDouble()));
                jackpot.addProperty("category", String.valueOf(jackpots.size() + 1));
                jackpot.addProperty("mode", "none");
                jackpots.add(jackpot);
            }
        }
        return jackpots;
    }

    /**
     * A game's numbers in the all-games shape: 4D the 23 numbers with their M-Box mark, Powerball the digits of its
     * two powerballs as the four balls show them, Jackpot Gold its digits, Life its winning and bonus numbers.
     */
    private static JsonElement gameResults(String gameId, JsonArray drawResults, List<String> mbox) {
        JsonArray results = new JsonArray();
        JsonArray first = drawResults.get(0).getAsJsonObject().getAsJsonArray("number");
        switch (gameId) {
            case "2110":
                for (JsonElement result : drawResults) {
                    JsonArray number = result.getAsJsonObject().getAsJsonArray("number");
                    StringBuilder digits = new StringBuilder();
                    number.forEach(digit -> digits.append(digit.getAsString()));
                    JsonObject classic = new JsonObject();
                    classic.addProperty("mbox", mbox.contains(digits.toString()));
                    classic.add("number", number);
                    results.add(classic);
                }
                return results;
            case "2178":
                for (int ball : new int[]{4, 5, 6, 7, 6, 7, 4, 5}) {
                    results.add(first.get(ball));
                }
                return results;
            case "2163":
                return first;
            case "5285":
                results.add(first);
                results.add(drawResults.get(1).getAsJsonObject().getAsJsonArray("number"));
                return results;
            default:
                return null;
        }
    }

    /**
     * POST magnum/results/paging {drawId?, date?, dir?, limit?}: draws of the schedule around one draw (the newest on
     * the date, else that number, else the newest with results). "last" holds it and older draws, newest first;
     * "next" the newer draws, farthest first. With dir "last" only the draws before the date, with "next" only those
     * after it.
     */
    private MockResponse resultsPaging(JsonObject body) {
        List<JsonObject> schedule = draws(SCHEDULE_GAME);
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 10;
        String dir = body.has("dir") ? body.get("dir").getAsString() : null;
        LocalDate date = body.has("date") ? LocalDate.parse(body.get("date").getAsString()) : null;
        int anchor = date != null ? schedule.size() : 1;
        for (int i = 0; i < schedule.size(); i++) {
            JsonObject draw = schedule.get(i);
            boolean match = date != null ? ("next".equals(dir) ? !day(draw).isAfter(date) : "last".equals(dir)
                    ? day(draw).isBefore(date) : !day(draw).isAfter(date))
                    : body.has("drawId") && draw.get("drawNumber").getAsString().equals(body.get("drawId").getAsString());
            if (match) {
                anchor = i;
                break;
            }
        }
        JsonArray last = new JsonArray();
        JsonArray next = new JsonArray();
        if (!"next".equals(dir)) {
            for (int i = anchor; i < Math.min(schedule.size(), anchor + limit); i++) {
                last.add(prevNext(schedule.get(i)));
            }
        }
        if (!"last".equals(dir)) {
            for (int i = Math.max(0, anchor - limit); i < anchor; i++) {
                next.add(prevNext(schedule.get(i)));
            }
        }
        JsonObject response = new JsonObject();
        response.add("last", last);
        response.add("next", next);
        JsonObject envelope = new JsonObject();
        envelope.add("response", response);
        return StubServer.json(envelope);
    }

    private static JsonObject prevNext(JsonObject draw) {
        JsonObject entry = new JsonObject();
        entry.addProperty("drawDate", draw.get("drawDate").getAsString());
        entry.addProperty("drawNumber", draw.get("drawNumber").getAsString());
        entry.addProperty("hasResults", draw.has("results"));
        entry.addProperty("virtualDrawNumber", draw.get("virtualDrawNumber").getAsString());
        return entry;
    }

    /** The day of a draw in the schedule's zone. */
    private LocalDate day(JsonObject draw) {
        ZoneOffset zone = ZoneOffset.of(gui.getAsJsonObject("drawSchedule").get("zone").getAsString());
        return Instant.ofEpochMilli(draw.get("drawDate").getAsLong()).atZone(zone).toLocalDate();
    }
}
