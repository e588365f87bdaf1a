package py.martinsalcedo.perucquery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** What only the reduced query has: the law row, the app-bar Share, and the interstitial count. */
@RunWith(RobolectricTestRunner.class)
public class ReducedQueryTest {

    private HttpServer service;

    @Before
    public void startService() throws Exception {
        service = AppHost.startService(47);
    }

    @After
    public void stopService() {
        AppHost.stopService(service);
    }

    @Test
    public void protectedAddressShowsTheLawRowThatOpensTheLaw() {
        ReducedQuery screen = AppHost.open(ReducedQuery.class);
        AppHost.search(screen, "10401122333");

        assertEquals("QUISPE MAMANI ROSA", ((TextView) screen.findViewById(R.id.Name)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.Address)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.GeoCode)).getText().toString());
        View lawRow = screen.findViewById(R.id.ln29733law);
        assertEquals(View.VISIBLE, lawRow.getVisibility());

        lawRow.performClick();
        Intent law = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, law.getAction());
        assertEquals("http://www.pcm.gob.pe/transparencia/Resol_ministeriales/2011/ley-29733.pdf", law.getDataString());

        AppHost.search(screen, "20700001114"); // the next RUC is not found: its row goes with the record
        assertEquals(View.INVISIBLE, lawRow.getVisibility());
    }

    @Test
    public void shareSendsTheResultOrSaysThereIsNothingToShare() {
        ReducedQuery screen = AppHost.open(ReducedQuery.class);
        shadowOf(screen).clickMenuItem(R.id.share_action);
        assertEquals(screen.getString(R.string.tNothingToShare), ShadowToast.getTextOfLatestToast());

        AppHost.search(screen, "20601234565");
        shadowOf(screen).clickMenuItem(R.id.share_action);
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("20601234565\nANDES COMERCIAL S.A.C.\nACTIVO\nAV. AREQUIPA 1234\nLIMA - LIMA - MIRAFLORES",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void interstitialShowsOnThe11thAnd21stSearch() {
        ReducedQuery screen = AppHost.open(ReducedQuery.class);
        for (int search = 1; search <= 21; search++) {
            AppHost.search(screen, "20601234565");
            int shown = ShadowLog.getLogsForTag("AppBrain").size();
            assertEquals("after search " + search, search < 11 ? 0 : search < 21 ? 1 : 2, shown);
        }
        assertEquals("interstitial int-2090a2 shown", ShadowLog.getLogsForTag("AppBrain").get(0).msg);
    }
}
