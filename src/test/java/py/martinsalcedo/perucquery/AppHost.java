package py.martinsalcedo.perucquery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import queryservice.QueryService;

/**
 * The host's part for the tests and the start: the query-service stand-in on a free loopback port,
 * the proxy setting that points the app's host at it, waiting for the app's background work, and
 * Firebase's component runtime, which makes a component from the others that it is handed.
 */
final class AppHost {

    static HttpServer startService(int versionCode) throws IOException {
        HttpServer service = QueryService.start(0, versionCode);
        pointAppAt(service);
        return service;
    }

    static void pointAppAt(HttpServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    static void stopService(HttpServer service) {
        service.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // Runs the main looper, where background work posts its results, until done holds (10 s at most).
    static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || System.currentTimeMillis() > end) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    // Holds a stand-in's reply until the test opens the latch (10 s at most).
    static void await(CountDownLatch latch) {
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    // Types the RUC, taps Search and waits for the reply (the task hides the progress bar then).
    static void search(Activity screen, String ruc) {
        ((TextView) screen.findViewById(R.id.tvTaxRegNr)).setText(ruc);
        screen.findViewById(R.id.btSearch).performClick();
        View progressBar = screen.findViewById(R.id.progressBar);
        settle(() -> progressBar.getVisibility() == View.GONE);
    }

    static ComponentRuntime firebase(Component<?>... components) {
        return new ComponentRuntime(Runnable::run, List.of(), components);
    }
}
