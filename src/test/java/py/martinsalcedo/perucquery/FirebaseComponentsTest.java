/*
 * Builds each Firebase component through AppHost.firebase and checks its output: the heartbeat
 * code across successive calls, and the user agent before and after global registrations.
 */
package py.martinsalcedo.perucquery;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.heartbeatinfo.HeartBeatInfo.HeartBeat;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.UserAgentPublisher;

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

    /**
     * Without the instrumentation, DefaultHeartBeatInfo would read the real wall clock, and
     * advancing the clock by a day would not affect it.
     */
    @Test
    @Config(instrumentedPackages = "com.google.firebase.heartbeatinfo") // its clock is then the test's
    public void heartbeatIsSentAtMostOnceADayPerSdkAndOverall() {
        HeartBeatInfo heartbeat = AppHost.firebase(DefaultHeartBeatInfo.component(),
                Component.of(RuntimeEnvironment.getApplication(), Context.class)).get(HeartBeatInfo.class);

        // With fresh storage both checks pass, and SDK 1 plus GLOBAL 2 gives COMBINED 3.
        assertEquals(HeartBeat.COMBINED, heartbeat.getHeartBeatCode("fire-iid"));
        // Called again at once for the same SDK, neither check is due.
        assertEquals(HeartBeat.NONE, heartbeat.getHeartBeatCode("fire-iid"));
        // A different SDK is due, but the global heartbeat has already been sent.
        assertEquals(HeartBeat.SDK, heartbeat.getHeartBeatCode("fire-analytics"));
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        // A day later both checks pass again.
        assertEquals(HeartBeat.COMBINED, heartbeat.getHeartBeatCode("fire-iid"));
    }

    @Test
    public void userAgentJoinsTheLibrariesThenTheGlobalOnes() {
        UserAgentPublisher userAgent = AppHost.firebase(DefaultUserAgentPublisher.component(),
                Component.intoSet(new LibraryVersion("fire-core", "20.3.0"), LibraryVersion.class))
                .get(UserAgentPublisher.class);

        assertEquals("fire-core/20.3.0", userAgent.getUserAgent());
        GlobalLibraryVersionRegistrar.getInstance().registerVersion("kotlin", "1.9.22");
        GlobalLibraryVersionRegistrar.getInstance().registerVersion("fire-iid", "21.1.0");
        // The global pairs follow the library string after one space, in the order they were
        // registered.
        assertEquals("fire-core/20.3.0 kotlin/1.9.22 fire-iid/21.1.0", userAgent.getUserAgent());
    }
}
