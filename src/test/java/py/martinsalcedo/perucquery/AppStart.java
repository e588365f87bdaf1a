/*
 * Drives the app screen by screen. Each click or hand-off records a started intent, follow turns
 * that intent into a live activity, and show prints the activity's visible text, toast and dialog,
 * then clears them so the next screen's output starts empty.
 */
package py.martinsalcedo.perucquery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.components.Component;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.UserAgentPublisher;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on its host, Robolectric (mvn -q test -Dtest=AppStart): the query-service
 * stand-in on a free loopback port, the splash screen, the home screen it hands on to, a search on
 * each query screen from its card, and the two Firebase components. It prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Defaults to 48, above the 47 that LaunchTest treats as the app's own version, so the
        // splash also prints the update offer.
        HttpServer service = AppHost.startService(Integer.getInteger("versionCode", 48));
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Waits until the splash has started its next screen; peek leaves the intent in place for
        // follow to take.
        AppHost.settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
        show(splash);

        MainActivity home = (MainActivity) follow(splash);
        show(home);
        // Each row pairs a home card with the RUC that is searched on the screen the card opens.
        Object[][] searches = {{R.id.cvConsultReduced, "20601234565"}, {R.id.cvConsultGoodTaxPayer, "20509876542"},
                {R.id.cvConsultRetentionAgent, "20601234565"}, {R.id.cvConsultPrintingCompany, "20444555662"}};
        for (Object[] search : searches) {
            home.findViewById((Integer) search[0]).performClick();
            // Each click's intent is consumed here, so the next pass reads only the screen its own
            // card started.
            Activity screen = follow(home);
            AppHost.search(screen, (String) search[1]);
            show(screen);
        }
        for (int card : new int[]{R.id.cvAbout, R.id.cvPrivacyPolicy}) {
            home.findViewById(card).performClick();
            show(follow(home));
        }

        Context app = home.getApplicationContext();
        // The runtime is given the application context as the Context that the heartbeat component
        // requires.
        System.out.println("== Firebase components\n  heartbeat code for fire-iid: "
                + AppHost.firebase(DefaultHeartBeatInfo.component(), Component.of(app, Context.class))
                .get(HeartBeatInfo.class).getHeartBeatCode("fire-iid"));
        // Prints perucquery/17.0.0, followed by any versions registered globally in this process.
        System.out.println("  user agent: " + AppHost.firebase(DefaultUserAgentPublisher.component(),
                Component.intoSet(new LibraryVersion("perucquery", "17.0.0"), LibraryVersion.class))
                .get(UserAgentPublisher.class).getUserAgent());
        // Also clears the proxy properties, so later code in this JVM no longer goes through the
        // proxy.
        AppHost.stopService(service);
    }

    /**
     * getNextStartedActivity returns null when no screen was started, and the method then throws;
     * the intent is passed on so the new screen sees its extras.
     */
    private static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        if (ShadowToast.getLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
        // Reset so that a toast or dialog from this screen is not printed again for the next one.
        ShadowToast.reset();
        ShadowAlertDialog.reset();
    }

    private static void print(View view) {
        // A hidden or gone group returns before the recursion, so its whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            // Check boxes get a prefix, so a checked box labelled Active prints "  [x] Active".
            String box = view instanceof CheckBox ? (((CheckBox) view).isChecked() ? "[x] " : "[ ] ") : "";
            System.out.println("  " + box + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
