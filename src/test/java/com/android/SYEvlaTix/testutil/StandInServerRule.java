package com.android.SYEvlaTix.testutil;

import android.os.Looper;

import com.android.SYEvlaTix.Constant;
import com.android.volley.RequestQueue;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in for the app's servers (stubs/server) for one test: starts it on a free port
 * with an empty data folder and points the JVM's proxy setting (http and https) at it, so the
 * app's own requests to the addresses in Constant reach it unchanged.
 *
 * <pre>
 * &#64;Rule public StandInServerRule server = new StandInServerRule();
 * server.put(StandInServerRule.action("User/Login"), StandInServerRule.envelope(true, null, "{}"));
 * ... the app sends its request ...
 * StandInServerRule.idleUntil(() -&gt; answered);
 * server.requests().get(0).headers.get("Signature");
 * </pre>
 */
public class StandInServerRule extends ExternalResource {
    private static final String[] PROXY_PROPERTIES = {
            "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    private final String[] savedProperties = new String[PROXY_PROPERTIES.length];
    private StandInServer server;
    private Path dataDir;

    @Override
    protected void before() throws IOException {
        dataDir = Files.createTempDirectory("stand-in-server");
        server = new StandInServer(dataDir);
        String port = String.valueOf(server.start(0));
        for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
            savedProperties[i] = System.getProperty(PROXY_PROPERTIES[i]);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
    }

    @Override
    protected void after() {
        settle();
        server.stop();
        for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
            if (savedProperties[i] == null) {
                System.clearProperty(PROXY_PROPERTIES[i]);
            } else {
                System.setProperty(PROXY_PROPERTIES[i], savedProperties[i]);
            }
        }
        try (Stream<Path> files = Files.walk(dataDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        } catch (IOException ignored) {
            // a temporary folder left behind does no harm
        }
    }

    /**
     * Runs the main looper until no other thread runs the app's code or one of its requests (at
     * most 10 s), so that the replies still on their way are delivered, and the writes that they
     * start are finished, while this test's app is alive: a reply delivered after the test would
     * reach the next test's looper, and a database closed under a write in progress stays locked
     * for every later test. The database resets call it too, before they close the connection.
     */
    public static void settle() {
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while ((working() || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < deadline);
    }

    /**
     * Whether another thread is in the app's code or in a request of Volley's stand-in, other than
     * asleep (the screens' pollers sleep between their ticks for as long as they live).
     */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] frames = thread.getValue();
            if (thread.getKey() == Thread.currentThread() || frames.length > 0
                    && frames[0].getClassName().equals(Thread.class.getName())
                    && frames[0].getMethodName().startsWith("sleep")) {
                continue;
            }
            for (StackTraceElement frame : frames) {
                String type = frame.getClassName();
                if (type.startsWith("com.android.SYEvlaTix.") || type.startsWith("com.EvlaTix.")
                        || type.equals(RequestQueue.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Stores the answer for a full URL (its host, port and path; the query does not count). */
    public void put(String url, String body) throws IOException {
        URI uri = URI.create(url);
        String host = uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
        Path file = server.fileFor(host, uri.getPath());
        Files.createDirectories(file.getParent());
        Files.write(file, body.getBytes(StandardCharsets.UTF_8));
    }

    /** The latest request whose path ends with "/" + action, or null. */
    public StandInServer.Recorded last(String action) {
        StandInServer.Recorded found = null;
        for (StandInServer.Recorded request : server.requests()) {
            if (request.path.endsWith("/" + action)) {
                found = request;
            }
        }
        return found;
    }

    /** How many requests the stand-in received whose path ends with "/" + action. */
    public long count(String action) {
        return server.requests().stream().filter(r -> r.path.endsWith("/" + action)).count();
    }

    /** The requests the stand-in received so far, oldest first. */
    public List<StandInServer.Recorded> requests() {
        return server.requests();
    }

    /** The address of an action on the service root (/rest/v10/action). */
    public static String action(String name) {
        return Constant.getServiceURL() + "/rest/v10/" + name;
    }

    /**
     * The app's MciResult envelope. msg is plain text or null; contentJson is the Content as JSON
     * (an object, an array, a quoted string or null).
     */
    public static String envelope(boolean success, String msg, String contentJson) {
        String quotedMsg = msg == null ? "null"
                : "\"" + msg.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        return "{\"Success\":" + success + ",\"Msg\":" + quotedMsg + ",\"Content\":" + contentJson
                + ",\"Zip\":false}";
    }

    /**
     * Runs the main looper (where the app's Volley delivers) until the condition holds, for at
     * most 10 seconds; fails the test past that.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(10);
        }
    }
}
