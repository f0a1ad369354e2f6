package com.alvarex.score.cricketscore.cric.livecricketscore.dla;

import java.io.File;
import java.net.Socket;
import java.net.URI;

/** Starts stubs/backend/server.py once per test JVM on the port of BuildConfig.SERVER_URL. */
public final class StandInServer {
    private static Process process;

    private StandInServer() {
    }

    public static synchronized void start() throws Exception {
        URI uri = URI.create(BuildConfig.SERVER_URL);
        // This guard lets every test class call start freely. synchronized keeps two threads from
        // starting two processes.
        if (process != null || isUp(uri)) {
            return;
        }
        process = new ProcessBuilder("python3", "stubs/backend/server.py", "--port", String.valueOf(uri.getPort()))
                .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "stand-in-server.log"))
                .redirectErrorStream(true)
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Checks the port up to 100 times with 100 ms sleeps between checks, so it waits roughly
        // ten seconds before giving up.
        for (int i = 0; i < 100 && !isUp(uri); i++) {
            Thread.sleep(100);
        }
        if (!isUp(uri)) {
            throw new IllegalStateException("the stand-in server did not start on " + uri);
        }
    }

    /**
     * The port counts as up when a plain TCP connect succeeds. Any exception, such as a refused
     * connection or an unknown host, counts as down.
     */
    private static boolean isUp(URI uri) {
        try (Socket ignored = new Socket(uri.getHost(), uri.getPort())) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
