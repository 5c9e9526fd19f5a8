package com.vallador.joycity;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in API server, started on a free port with each test's own data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    protected ApiServer server;

    @Before
    public void startServer() throws IOException {
        server = new ApiServer(0, data.getRoot());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The server's answer to an action; a JSON text or a picture's bytes.
     */
    protected void answer(String name, String json) throws IOException {
        Files.write(new File(data.getRoot(), name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, as the answers arrive from other threads.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
