/*
 * Shared helpers for the Robolectric tests: HTTP servers for weather replies, device state set
 * through shadows, main-looper waiting, and text lookups in view trees. useWeatherServer starts
 * one static server on first use and reuses it after; useWeatherServer, useReply and
 * holdRepliesFor each overwrite static URL fields of EUGeneralHelper, so the last call wins and
 * must come before the activity sends its requests. waitFor and settle alternate between running
 * the main looper and sleeping, which lets replies on background threads be posted and handled.
 * texts and find walk a view tree depth-first in child order.
 */
package com.quanelin.airquality.kk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import weatherstub.WeatherServer;

/** Shared steps of the tests: the stand-in weather server, the device's state and waiting. */
public final class TestSupport {
    /**
     * Kept for the whole JVM, so every test after the first reuses the same port and data.
     */
    private static HttpServer server;

    private TestSupport() {
    }

    /** Starts the stand-in weather server once, on a free port, and points the settings at it. */
    public static void useWeatherServer() throws Exception {
        if (server == null) {
            // Port 0 picks a free port; the places file path is relative to the working directory.
            server = WeatherServer.start(0, Paths.get("stubs/weather-server/places.tsv"));
        }
        // The weather API is reached under "v1/" and the air-quality API at the root of the same
        // server, both with a fixed key.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        EUGeneralHelper.WEATHER_BASE_URL = base + "v1/";
        EUGeneralHelper.WAQI_BASE_URL = base;
        EUGeneralHelper.WEATHER_API_KEY = "test-key";
    }

    /** Points the weather settings at a server that answers every request with this body. */
    public static void useReply(String body) throws IOException {
        // Only the weather URL and key are replaced, so the air-quality URL keeps whatever value
        // it had before.
        useFrontServer(exchange -> answer(exchange, body.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Points the weather settings at a server that passes each request on to the stand-in weather
     * server, holding those whose address contains the given text until the returned latch opens.
     */
    public static CountDownLatch holdRepliesFor(String text) throws Exception {
        useWeatherServer();
        // Forwarding keeps the path and query, so the reply is whatever the local weather server
        // gives for that request.
        String standIn = "http://127.0.0.1:" + server.getAddress().getPort();
        CountDownLatch release = new CountDownLatch(1);
        useFrontServer(exchange -> {
            String path = exchange.getRequestURI().toString();
            try {
                // For example, with "q=48.8566," only requests for that latitude wait, while the
                // rest pass straight through.
                if (path.contains(text)) {
                    // await blocks only this handler thread; the cached pool serves other requests
                    // in the meantime.
                    release.await();
                }
            } catch (InterruptedException e) {
                // handle may only throw IOException, so the interrupt is wrapped.
                throw new IOException(e);
            }
            answer(exchange, new URL(standIn + path).openStream().readAllBytes());
        });
        return release;
    }

    private static void useFrontServer(HttpHandler handler) throws IOException {
        // Each call creates a further server on a free port and points the weather settings at it.
        HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Without this executor the JDK server runs handlers on one dispatcher thread, where a
        // held reply would stall all the others.
        front.setExecutor(Executors.newCachedThreadPool());
        front.createContext("/", handler);
        front.start();
        EUGeneralHelper.WEATHER_BASE_URL = "http://127.0.0.1:" + front.getAddress().getPort() + "/v1/";
        EUGeneralHelper.WEATHER_API_KEY = "test-key";
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        // A body of zero bytes passes length 0, which the JDK server treats as a chunked reply;
        // closing the stream right after ends it empty.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantLocation() {
        // Grants go to the application's shadow, so permission checks from any activity built
        // afterwards see them.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void setLocation(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a fix stamped with the current time.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    public static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes getActiveNetworkInfo return null, as with no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    public static void installFromGooglePlay() {
        // Records the Play Store package as this app's installer.
        app().getPackageManager().setInstallerPackageName(app().getPackageName(), "com.android.vending");
    }

    /** Runs the main looper, with time for the background requests, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // After 15 seconds of real time the wait fails. Each round advances the looper's clock by
        // 20 ms and then sleeps 20 ms of real time, so background threads can post their replies.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // One last idle runs tasks posted in the round that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a second, while replies already asked for come in. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        // The condition turns true after one real second, about 50 rounds of looper time and
        // sleep.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views below root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A hidden view, GONE or INVISIBLE, ends the walk there, so nothing below a hidden parent
        // is collected.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons are TextViews too, so their labels count; empty texts are left out.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Prints what a screen shows, for the README's start command. */
    public static void show(Activity activity) {
        // Prints the class's simple name and every visible text of the window.
        System.out.println(activity.getClass().getSimpleName() + " shows: " + texts(activity.getWindow().getDecorView()));
    }

    /** Clicks the shown view below root whose text is the given one. */
    public static void clickText(View root, String text) {
        // Matches on the exact full text and takes the first match in depth-first order.
        View view = find(root, text);
        if (view == null) {
            // An AssertionError fails the test with the missing text in its message.
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    private static View find(View root, String text) {
        // Checks the view itself before its children, so a parent's text wins over an equal text
        // below it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
