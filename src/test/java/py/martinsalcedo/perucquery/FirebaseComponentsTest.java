package py.martinsalcedo.perucquery;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.m.f;
import com.google.firebase.p.e;
import com.google.firebase.p.g;
import com.google.firebase.p.i;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The heartbeat and user-agent components, made by Firebase's component runtime. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseComponentsTest {

    @Test
    @Config(instrumentedPackages = "com.google.firebase.m") // its clock is then the test's
    public void heartbeatIsSentAtMostOnceADayPerSdkAndOverall() {
        f heartbeat = AppHost.firebase(com.google.firebase.m.d_2.a(),
                Component.of(RuntimeEnvironment.getApplication(), Context.class)).get(f.class);

        assertEquals(f.a_2.COMBINED, heartbeat.a("fire-iid"));
        assertEquals(f.a_2.NONE, heartbeat.a("fire-iid"));
        assertEquals(f.a_2.SDK, heartbeat.a("fire-analytics"));
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        assertEquals(f.a_2.COMBINED, heartbeat.a("fire-iid"));
    }

    @Test
    public void userAgentJoinsTheLibrariesThenTheGlobalOnes() {
        i userAgent = AppHost.firebase(com.google.firebase.p.d_2.b(),
                Component.intoSet(new g("fire-core", "20.3.0"), g.class)).get(i.class);

        assertEquals("fire-core/20.3.0", userAgent.a());
        e.b().a(new g("kotlin", "1.9.22"));
        e.b().a(new g("fire-iid", "21.1.0"));
        assertEquals("fire-core/20.3.0 kotlin/1.9.22 fire-iid/21.1.0", userAgent.a());
    }
}
