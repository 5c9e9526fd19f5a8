/*
 * Runs each Robolectric test against a local ApiServer on a free port that serves the test's
 * temporary folder. The JVM's HTTP proxy properties point at that server, so clients that honour
 * them reach it whatever host they name. Tests fill the folder with answer() and picture(), start
 * MainActivity, then pump the main looper with settle() or waitUntil(), because answers arrive on
 * other threads.
 */
package com.vallador.joycity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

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
import java.time.Duration;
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
        // JUnit applies the folder rule around @Before, so the root already exists here; port 0
        // takes any free port.
        server = new ApiServer(0, data.getRoot());
        // Never cleared; the next test's @Before overwrites the port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A file that the server serves, such as the answer to an action ("Banner.json").
     */
    protected void answer(String name, String json) throws IOException {
        // Replaces an earlier file of the same name; "Banner.json" is served for GET
        // /getdata.aspx?ActionName=Banner.
        Files.write(new File(data.getRoot(), name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A picture that the server serves under the given name.
     */
    protected void picture(String name) throws IOException {
        // The source path is relative to the working directory, and the copy fails if this name
        // was already pictured in the test.
        Files.copy(new File("stubs/data/blue.png").toPath(), new File(data.getRoot(), name).toPath());
    }

    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The view of the fragment of exactly this class, among MainActivity's and their children.
     */
    protected static View fragmentView(FragmentActivity activity, Class<?> fragmentClass) {
        // Searches two levels only, each parent before its children, and needs the exact class;
        // the view is null before the fragment creates one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == fragmentClass) {
                return fragment.getView();
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child.getClass() == fragmentClass) {
                    return child.getView();
                }
            }
        }
        throw new AssertionError(fragmentClass + " not shown");
    }

    /**
     * Lets the answers that are on their way arrive, for a test that expects no change from them.
     */
    protected static void settle() throws Exception {
        // 50 rounds of 20 ms looper time and 20 ms real sleep, so about one second of each.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper until the condition holds, as the answers arrive from other threads.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds, about 10 s; the condition is checked after each idle.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
