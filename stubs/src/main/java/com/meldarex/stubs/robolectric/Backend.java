package com.meldarex.stubs.robolectric;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldarex.stubs.backend.BackendServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * The backend stand-in for a program's tests and start command: one server per JVM, serving
 * stubs/data/&lt;module&gt; (the module is the working directory's name), reached through the program's setting.
 */
public final class Backend {
    public static final String SETTING = "meldarex.backend";

    private Backend() {
    }

    /** Starts the stand-in on this machine once and points the program's backend setting at it. */
    public static synchronized String url() {
        if (System.getProperty(SETTING) == null) {
            try {
                System.setProperty(SETTING, BackendServer.start(new File("../stubs/data/" + new File("").getAbsoluteFile().getName())).baseUrl());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        return System.getProperty(SETTING);
    }

    /** The requests the program sent since the last {@link #clear()}, each as path + params. */
    public static List<Map<String, String>> requests() {
        return new Gson().fromJson(http("GET", "__requests"), new TypeToken<List<Map<String, String>>>() {
        }.getType());
    }

    public static Map<String, String> lastRequest(String path) {
        Map<String, String> found = null;
        for (Map<String, String> request : requests()) {
            if (path.equals(request.get("path"))) {
                found = request;
            }
        }
        return found;
    }

    public static void clear() {
        http("POST", "__clear");
    }

    /** Lets json stand in for the data file of path for this run; null restores the file. */
    public static void data(String path, String json) {
        http("POST", "__data/" + path, json);
    }

    /** Runs the main looper in small steps until the condition holds (network work is on other threads). */
    public static void await(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("condition not met within 30 s");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String http(String method, String path) {
        return http(method, path, null);
    }

    private static String http(String method, String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url() + path).openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
