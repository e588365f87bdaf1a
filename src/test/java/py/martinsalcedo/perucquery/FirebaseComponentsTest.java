package py.martinsalcedo.perucquery;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.m.f;
import com.google.firebase.p.e;
import com.google.firebase.p.g;
import com.google.firebase.p.i;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The heartbeat and user-agent components, made through their factories with the test as host. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseComponentsTest {

    @Test
    @Config(instrumentedPackages = "com.google.firebase.m") // its clock is then the test's
    public void heartbeatIsSentAtMostOnceADayPerSdkAndOverall() {
        f heartbeat = com.google.firebase.m.d_2.a().c(AppHost.container(
                Map.of(Context.class, RuntimeEnvironment.getApplication()), Map.of()));

        assertEquals(f.a_2.COMBINED, heartbeat.a("fire-iid"));
        assertEquals(f.a_2.NONE, heartbeat.a("fire-iid"));
        assertEquals(f.a_2.SDK, heartbeat.a("fire-analytics"));
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        assertEquals(f.a_2.COMBINED, heartbeat.a("fire-iid"));
    }

    @Test
    public void userAgentJoinsTheLibrariesThenTheGlobalOnes() {
        Set<g> libraries = new LinkedHashSet<>(List.of(new g("fire-core", "20.3.0"), new g("fire-iid", "21.1.0")));
        i userAgent = com.google.firebase.p.d_2.b().c(AppHost.container(Map.of(), Map.of(g.class, libraries)));

        assertEquals("fire-core/20.3.0 fire-iid/21.1.0", userAgent.a());
        e.b().a(new g("kotlin", "1.9.22"));
        assertEquals("fire-core/20.3.0 fire-iid/21.1.0 kotlin/1.9.22", userAgent.a());
    }
}
