/*
 * Opens the home screen with Robolectric, clicks its cards and inspects the intents they start and
 * the log lines they write; for About and privacy it also builds the screens from those intents.
 * Each test opens its own home screen.
 */
package py.martinsalcedo.perucquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import py.martinsalcedo.perucquery.common.AppUtils;
import py.martinsalcedo.perucquery.common.ServiceConstants;

/** The home screen's cards, and the About and privacy screens that two of them open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void cardsOpenTheirScreensAndLogTheAction() {
        MainActivity home = AppHost.open(MainActivity.class);
        // Opening the home screen already shows the ConnectionOK toast.
        assertEquals(home.getString(R.string.ConnectionOK), ShadowToast.getTextOfLatestToast());

        int[] cards = {R.id.cvConsultReduced, R.id.cvConsultGoodTaxPayer, R.id.cvConsultRetentionAgent,
                R.id.cvConsultPrintingCompany, R.id.cvAbout, R.id.cvPrivacyPolicy};
        List<String> opened = new ArrayList<>();
        // getNextStartedActivity removes the intent it returns, so each pass reads the screen its
        // own click started.
        for (int card : cards) {
            home.findViewById(card).performClick();
            opened.add(shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
        }
        // Short class names are relative to the package, hence the leading dot.
        assertEquals(Arrays.asList(".ReducedQuery", ".GoodQuery", ".RetentionQuery", ".PrintingQuery",
                ".About", ".PrivacyPolicy"), opened);
        List<String> logged = new ArrayList<>();
        // Collects the messages logged under the MainActivityAction tag, in click order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivityAction")) logged.add(item.msg);
        assertEquals(Arrays.asList("Reduced", "GoodTaxPayer", "RetentionAgent", "PrintingCompany",
                "About", "PrivacyPolicy"), logged);
    }

    @Test
    public void shareCardSendsTheStoreLink() {
        MainActivity home = AppHost.open(MainActivity.class);
        home.findViewById(R.id.cvShare).performClick();

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the ending is checked, because the text before it comes from the ShareText string
        // resource.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                " https://play.google.com/store/apps/details?id=py.martinsalcedo.perucquery"));
    }

    @Test
    public void aboutOpensFromItsCardAndUpClosesIt() {
        MainActivity home = AppHost.open(MainActivity.class);
        home.findViewById(R.id.cvAbout).performClick();
        // About is built from the started intent, so it is created just as the card click made it.
        About about = Robolectric.buildActivity(About.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // The home item is the action bar's Up arrow, which reaches onSupportNavigateUp and
        // finishes the screen.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void privacyPolicyShowsTheStoredToken() {
        MainActivity home = AppHost.open(MainActivity.class);
        // Saved before the click, so the privacy screen finds it when it is created.
        AppUtils.savePreference(home, ServiceConstants.tokenKey, "token-of-this-device");
        home.findViewById(R.id.cvPrivacyPolicy).performClick();
        PrivacyPolicy privacy = Robolectric.buildActivity(PrivacyPolicy.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals("token-of-this-device", ((TextView) privacy.findViewById(R.id.tvToken)).getText().toString());
    }
}
