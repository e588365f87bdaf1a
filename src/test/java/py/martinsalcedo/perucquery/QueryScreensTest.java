package py.martinsalcedo.perucquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The four query screens, each against the query-service stand-in. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class QueryScreensTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(
                new Object[]{ReducedQuery.class, "20601234565", Map.of(
                        R.id.Name, "ANDES COMERCIAL S.A.C.", R.id.TaxPayerStatus, "ACTIVO",
                        R.id.AddressStatus, "HABIDO", R.id.Address, "AV. AREQUIPA 1234",
                        R.id.GeoCode, "LIMA - LIMA - MIRAFLORES",
                        R.id.IsGoodTaxPayer, true, R.id.IsRetentionAgent, true)},
                new Object[]{GoodQuery.class, "20509876542", Map.of(
                        R.id.Name, "PACIFICO INDUSTRIAL S.A.", R.id.ResolutionNr, "RS 0456-2021/SUNAT",
                        R.id.FromDate, "01/01/2022")},
                new Object[]{RetentionQuery.class, "20601234565", Map.of(
                        R.id.Name, "ANDES COMERCIAL S.A.C.", R.id.ResolutionNr, "RS 0789-2020/SUNAT",
                        R.id.FromDate, "01/02/2021")},
                new Object[]{PrintingQuery.class, "20444555662", Map.of(
                        R.id.Name, "GRAFICA INCA E.I.R.L.", R.id.Address, "AV. EL SOL 880",
                        R.id.Department, "CUSCO", R.id.Province, "CUSCO", R.id.District, "WANCHAQ",
                        R.id.Phone, "084-231456", R.id.Fax, "084-231457")});
    }

    private final Class<? extends Activity> screenClass;
    private final String foundRuc;
    private final Map<Integer, Object> expected;
    private HttpServer service;

    public QueryScreensTest(Class<? extends Activity> screenClass, String foundRuc, Map<Integer, Object> expected) {
        this.screenClass = screenClass;
        this.foundRuc = foundRuc;
        this.expected = expected;
    }

    @Before
    public void startService() throws Exception {
        service = AppHost.startService(47);
    }

    @After
    public void stopService() {
        AppHost.stopService(service);
    }

    @Test
    public void foundRucFillsTheResultsAndClearEmptiesThem() {
        Activity screen = AppHost.open(screenClass);
        View dataLayout = screen.findViewById(R.id.dataLayout);
        TextView taxRegNr = screen.findViewById(R.id.tvTaxRegNr);
        InputMethodManager keyboard = screen.getSystemService(InputMethodManager.class);

        screen.findViewById(R.id.btClear).performClick();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        AppHost.search(screen, foundRuc);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals(View.VISIBLE, dataLayout.getVisibility());
        for (Map.Entry<Integer, Object> field : expected.entrySet()) {
            View view = screen.findViewById(field.getKey());
            Object shown = view instanceof CheckBox ? ((CheckBox) view).isChecked() : ((TextView) view).getText().toString();
            assertEquals(field.getValue(), shown);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        screen.findViewById(R.id.btClear).performClick();
        assertEquals("", taxRegNr.getText().toString());
        assertEquals(View.INVISIBLE, dataLayout.getVisibility());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rejectedRucShowsItsInlineMessage() {
        Activity screen = AppHost.open(screenClass);
        TextView errorMessage = screen.findViewById(R.id.errorMessage);
        Object[][] cases = {{"", R.string.TaxRegNrEmpty}, {"2060123456", R.string.TaxRegNrLengthError},
                {"20601234566", R.string.TaxRegNrInvalid}, {"20700001114", R.string.TaxRegNrNotFound}};

        for (Object[] rejected : cases) {
            AppHost.search(screen, (String) rejected[0]);
            assertEquals(View.VISIBLE, errorMessage.getVisibility());
            assertEquals(screen.getString((Integer) rejected[1]), errorMessage.getText().toString());
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.dataLayout).getVisibility());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // A search still under way when its screen is recreated (the phone turned) shows its dialog
    // on neither screen: only the new screen's own search does.
    @Test
    public void unreadableReplyOrNoServiceShowsTheErrorDialogOnTheScreenThatAsked() throws Exception {
        service.stop(0);
        service = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        CountDownLatch recreated = new CountDownLatch(1);
        service.createContext("/", exchange -> {
            AppHost.await(recreated);
            byte[] body = "{\"ErrorCode\":\"\",\"Object\":{\"Result\":\"OK\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        service.start();
        AppHost.pointAppAt(service);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass).setup();
        controller.get().findViewById(R.id.btSearch).performClick();
        Activity screen = controller.recreate().get();
        recreated.countDown();
        String description = screen.getString(R.string.WebServiceErrorDescription);

        AppHost.search(screen, foundRuc);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog badBody = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.WebServiceError), shadowOf(badBody).getTitle().toString());
        String message = shadowOf(badBody).getMessage().toString();
        assertTrue(message, message.startsWith(description + "\n\n") && message.contains("JSONException"));

        service.stop(0);
        AppHost.search(screen, foundRuc);
        AlertDialog noService = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(badBody, noService);
        assertEquals(description, shadowOf(noService).getMessage().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.dataLayout).getVisibility());
    }
}
