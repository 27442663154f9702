package my.magnum.magnum4d.stub;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Stand-in for the app's API server and the push/analytics SDK's server, which can't be had here.
 * It listens on 127.0.0.1:{@link #PORT} (the app's {@code api_base_url} and the SDK's
 * {@code assets/opal_sdk.properties} point there) and computes every answer from the request and the
 * data files under {@code stubs/server/data}. Each area's endpoints live in a {@link Handler}. As a test's
 * {@code @Rule} it runs around each test.
 */
public final class StubServer extends Dispatcher implements TestRule {
    public static final int PORT = 18080;
    static final Gson GSON = new Gson();

    /** One area's endpoints: the answer to the request, or null when the path is not its own. */
    public interface Handler {
        MockResponse handle(RecordedRequest request, String path) throws Exception;
    }

    private MockWebServer server;
    private final List<Handler> handlers = new ArrayList<>();

    public StubServer() {
        // each area's handler is registered here
        handlers.add(new ConfigHandler());
        handlers.add(new StoresHandler());
        handlers.add(new ScanHandler());
        handlers.add(new DrawHandler());
        handlers.add(new StatisticsHandler());
        handlers.add(new OpalHandler());
        handlers.add(new VerifyHandler(handler(DrawHandler.class)));
    }

    /** Starts listening; after a stop it listens again, with the data its handlers hold. */
    public StubServer start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), PORT);
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public Statement apply(Statement test, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                start();
                try {
                    test.evaluate();
                } finally {
                    stop();
                }
            }
        };
    }

    /** The registered handler of that class, so that a run can look at what it stored. */
    public <T extends Handler> T handler(Class<T> type) {
        for (Handler handler : handlers) {
            if (type.isInstance(handler)) {
                return type.cast(handler);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().replaceFirst("^/", "");
        try {
            for (Handler handler : handlers) {
                MockResponse response = handler.handle(request, path);
                if (response != null) {
                    return response;
                }
            }
            return new MockResponse().setResponseCode(404).setBody("{\"message\":\"unknown endpoint\"}");
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody("{\"message\":\"" + e + "\"}");
        }
    }

    /** The app's envelope: {"date": now, "response": body}. */
    public static MockResponse envelope(Object body) {
        JsonObject json = new JsonObject();
        json.addProperty("date", System.currentTimeMillis());
        json.add("response", GSON.toJsonTree(body));
        return json(json);
    }

    public static MockResponse json(Object body) {
        return json(200, body);
    }

    public static MockResponse json(int code, Object body) {
        String text = body instanceof String ? (String) body : GSON.toJson(body);
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(text);
    }

    /** A data file of the stand-in, read from stubs/server/data. */
    public static String data(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "server", "data", name)), StandardCharsets.UTF_8);
    }
}
