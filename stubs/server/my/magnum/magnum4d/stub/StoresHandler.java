package my.magnum.magnum4d.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The store locator of the stand-in server: {@code GET system/stores/{lat}/{lon}} answers the lottery stores of
 * {@code data/stores.json}, nearest to the given point first.
 */
public final class StoresHandler implements StubServer.Handler {

    @Override
    public MockResponse handle(RecordedRequest request, String path) throws Exception {
        String[] parts = path.split("/");
        if (!path.startsWith("system/stores/") || parts.length != 4) {
            return null;
        }
        double lat = Double.parseDouble(parts[2]);
        double lon = Double.parseDouble(parts[3]);
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement store : JsonParser.parseString(StubServer.data("stores.json")).getAsJsonArray()) {
            stores.add(store.getAsJsonObject());
        }
        stores.sort(Comparator.comparingDouble(store -> distance(lat, lon,
                store.get("lat").getAsDouble(), store.get("lng").getAsDouble())));
        return StubServer.envelope(stores);
    }

    /** Great-circle distance in kilometres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
