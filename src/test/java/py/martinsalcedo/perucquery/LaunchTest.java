/*
 * Starts a local QueryService through AppHost with a chosen version code, opens the splash screen,
 * and checks what the splash sends to /CheckConnection and what it does with the reply. A handler
 * in front of the service records each check's body and can hold replies on a latch, so a test can
 * recreate the splash while its first check is still waiting.
 */
package py.martinsalcedo.perucquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import py.martinsalcedo.perucquery.common.AppUtils;
import py.martinsalcedo.perucquery.common.ServiceConstants;
import queryservice.QueryService;

/** The splash screen: token, connection check, update offer and the hand-off to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private HttpServer service;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile; it holds
     * the body of the last check received.
     */
    private volatile String sentCheck;
    /**
     * A count of zero lets replies through at once; a test replaces it before the splash starts in
     * order to hold them.
     */
    private volatile CountDownLatch checkReplies = new CountDownLatch(0);

    // The stand-in, with the body of each connection check kept for the test, and its replies held
    // until checkReplies opens.
    private void startService(int versionCode) throws Exception {
        service = AppHost.startService(versionCode);
        QueryService standIn = new QueryService(versionCode);
        service.createContext("/CheckConnection", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            sentCheck = new String(body, StandardCharsets.UTF_8);
            // The body has already been read once, so the request stream is replaced with a copy
            // of the same bytes for QueryService to read; null leaves the response stream
            // unchanged.
            exchange.setStreams(new ByteArrayInputStream(body), null);
            AppHost.await(checkReplies);
            standIn.handle(exchange);
        });
    }

    @After
    public void stopService() {
        // Also clears the proxy properties, which the next test would otherwise inherit.
        AppHost.stopService(service);
    }

    // The next screen that the splash starts, once it has started one.
    private static Intent nextStarted(SplashScreen splash) {
        AppHost.settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchFetchesSavesAndSendsATokenThenOpensHome() throws Exception {
        startService(47); // the app's own version: no update to offer
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals("17.0.0", ((TextView) splash.findViewById(R.id.tvAppVersion)).getText().toString());
        // This is read straight after setup, so the token must already be saved while the splash
        // is being created.
        String token = AppUtils.getPreference(splash, ServiceConstants.tokenKey);
        assertFalse(token.isEmpty());
        // The check is sent in the background, so the test waits until the handler has seen it.
        AppHost.settle(() -> sentCheck != null);
        // Passing the body as the message shows it when the assertion fails.
        assertTrue(sentCheck, sentCheck.contains("TOKEN=" + token) && sentCheck.contains("VERSION_CODE=47"));

        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        AppHost.settle(splash::isFinishing); // the splash's thread finishes it just after the start
        assertTrue(splash.isFinishing());
        // Version 47 gives no update offer, so no dialog was ever made.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storedTokenIsSentAtOnceAndANewerVersionIsOffered() throws Exception {
        startService(48);
        AppUtils.savePreference(RuntimeEnvironment.getApplication(),
                ServiceConstants.tokenKey, "stored-token");
        // Holds the reply to every check until it is counted down below.
        checkReplies = new CountDownLatch(1);
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        // Recreating destroys the first splash after it has sent its check, and the new splash
        // sends a second one.
        SplashScreen splash = controller.recreate().get();
        checkReplies.countDown();

        // The first splash's check is answered first, yet only the recreated splash offers the update.
        AppHost.settle(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> ((ContextWrapper) dialog.getContext()).getBaseContext() == splash));
        // The first splash's reply arrives after that splash is destroyed, so
        // CheckConnectionRequest skips its dialog and only one is shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(sentCheck, sentCheck.contains("TOKEN=stored-token"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.ThereIsNewUpdate), shadowOf(offer).getMessage().toString());

        // Accepting the offer opens the store page.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store page and, from the splash's own thread, the home screen, in either order.
        List<String> started = new ArrayList<>();
        AppHost.settle(() -> {
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The store intent is implicit and has no component, so it is recorded by its action
            // and data.
            if (next != null) started.add(next.getComponent() != null ? next.getComponent().getClassName()
                    : next.getAction() + " " + next.getDataString());
            return started.size() == 2;
        });
        assertTrue(started.toString(), started.contains(MainActivity.class.getName())
                && started.contains(Intent.ACTION_VIEW + " market://details?id=py.martinsalcedo.perucquery"));
    }
}
