package my.magnum.magnum4d.stub;

import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The configuration endpoints of the stand-in server: which versions changed, the whole setup (active draw, GUI and
 * rules), the GUI alone, and the plain web pages its URLs point at. The GUI comes from {@code data/gui.json}, the
 * rules from {@code data/rules.json} with {@code directives} holding the text of {@code data/rules.js}; the active
 * draw, the countdown layers and every {@code {base}} are computed for the request and its time.
 */
public final class ConfigHandler implements StubServer.Handler {
    /** The server's time: a run may set it to a moment of the draw schedule. */
    public Clock clock = Clock.systemDefaultZone();

    @Override
    public MockResponse handle(RecordedRequest request, String path) throws Exception {
        String[] parts = path.split("/");
        String base = request.getRequestUrl().resolve("/").toString();
        if (path.startsWith("widgetapp/changed/all/") && parts.length == 6) {
            return StubServer.envelope(versions(parts[4].split("-")[0]));
        }
        if (path.startsWith("widgetapp/json/all/") && parts.length == 6) {
            JsonObject setup = new JsonObject();
            setup.add("activeDrawInfo", activeDrawInfo(base));
            setup.add("guiJson", gui(base));
            setup.add("rulesJson", rules());
            return StubServer.envelope(setup);
        }
        if (path.startsWith("widgetapp/json/gui/") && parts.length == 6) {
            return StubServer.envelope(gui(base));
        }
        if (path.startsWith("web/") && parts.length == 2) {
            String numbers = request.getRequestUrl().queryParameter("numbers");
            return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body><h1>" + parts[1]
                    + "</h1><p>" + (numbers == null ? "" : numbers) + "</p><div id=\"android-app\">Get the app</div></body></html>");
        }
        return null;
    }

    /** Each part changed when its version differs from the one the app sent. */
    static JsonObject versions(String sent) throws IOException {
        JsonObject gui = new JsonObject();
        String guiVersion = data("gui.json").get("version").getAsString();
        gui.addProperty("guiVersion", guiVersion);
        gui.addProperty("response", !guiVersion.equals(sent));
        JsonObject rules = new JsonObject();
        String rulesVersion = data("rules.json").get("version").getAsString();
        rules.addProperty("rulesVersion", rulesVersion);
        rules.addProperty("response", !rulesVersion.equals(sent));
        JsonObject versions = new JsonObject();
        versions.add("guiChanged", gui);
        versions.add("rulesChanged", rules);
        return versions;
    }

    JsonObject gui(String base) throws IOException {
        JsonObject gui = JsonParser.parseString(StubServer.data("gui.json").replace("{base}", base)).getAsJsonObject();
        long untilDraw = ChronoUnit.SECONDS.between(ZonedDateTime.now(clock), nextLiveStart(gui.getAsJsonObject("drawSchedule")));
        for (JsonElement page : gui.getAsJsonObject("guiConfiguration").getAsJsonArray("pages")) {
            for (JsonElement tile : page.getAsJsonObject().getAsJsonArray("pageTiles")) {
                for (JsonElement layer : tile.getAsJsonObject().getAsJsonArray("tileLayers")) {
                    if ("countdown".equals(layer.getAsJsonObject().get("layerType").getAsString())) {
                        layer.getAsJsonObject().addProperty("layerValue", String.valueOf(Math.max(0, untilDraw)));
                    }
                }
            }
        }
        return gui;
    }

    static JsonObject rules() throws IOException {
        JsonObject rules = data("rules.json");
        String directives;
        try {
            directives = StubServer.data("rules.js");
        } catch (NoSuchFileException e) {
            directives = "";
        }
        rules.addProperty("directives", directives);
        return rules;
    }

    /** The draw whose live show is on now or comes next, by the schedule in gui.json. */
    JsonObject activeDrawInfo(String base) throws IOException {
        JsonObject gui = data("gui.json");
        JsonObject schedule = gui.getAsJsonObject("drawSchedule");
        ZonedDateTime now = ZonedDateTime.now(clock).withZoneSameInstant(ZoneOffset.of(schedule.get("zone").getAsString()));
        long minutes = schedule.get("liveMinutes").getAsLong();
        ZonedDateTime start = nextLiveStart(schedule);
        ZonedDateTime previous = start.minusDays(1);
        while (!isDrawDay(schedule, previous.toLocalDate())) {
            previous = previous.minusDays(1);
        }
        boolean live = now.isBefore(previous.plusMinutes(minutes));
        if (live) {
            start = previous;
        }
        int drawNumber = schedule.get("firstDrawNumber").getAsInt();
        for (LocalDate day = LocalDate.parse(schedule.get("firstDraw").getAsString()); day.isBefore(start.toLocalDate());
                day = day.plusDays(1)) {
            drawNumber += isDrawDay(schedule, day) ? 1 : 0;
        }
        JsonObject info = new JsonObject();
        info.addProperty("drawDate", start.toInstant().toEpochMilli());
        info.addProperty("drawNumber", drawNumber);
        info.addProperty("virtualDrawNumber", drawNumber);
        info.addProperty("live", live);
        info.addProperty("status", live ? 2 : 1);
        info.addProperty("liveUrl", gui.get("liveUrl").getAsString().replace("{base}", base));
        info.addProperty("liveUrlImage", "");
        info.addProperty("secondsUntilLiveStart", Math.max(0, ChronoUnit.SECONDS.between(now, start)));
        info.addProperty("secondsUntilLiveEnd", ChronoUnit.SECONDS.between(now, start.plusMinutes(minutes)));
        return info;
    }

    /** The first live start after now: the draw days of the schedule at its start time. */
    ZonedDateTime nextLiveStart(JsonObject schedule) {
        ZonedDateTime now = ZonedDateTime.now(clock).withZoneSameInstant(ZoneOffset.of(schedule.get("zone").getAsString()));
        ZonedDateTime start = now.with(LocalTime.parse(schedule.get("liveStart").getAsString()));
        while (!start.isAfter(now) || !isDrawDay(schedule, start.toLocalDate())) {
            start = start.plusDays(1);
        }
        return start;
    }

    static boolean isDrawDay(JsonObject schedule, LocalDate day) {
        JsonArray days = schedule.getAsJsonArray("days");
        for (JsonElement drawDay : days) {
            if (DayOfWeek.valueOf(drawDay.getAsString()) == day.getDayOfWeek()) {
                return true;
            }
        }
        return false;
    }

    static JsonObject data(String name) throws IOException {
        return JsonParser.parseString(StubServer.data(name)).getAsJsonObject();
    }
}
