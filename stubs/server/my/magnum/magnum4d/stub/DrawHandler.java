package my.magnum.magnum4d.stub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Clock;
import java.time.Instant;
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
        List<JsonObject> draws = draws(gameId);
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
}
