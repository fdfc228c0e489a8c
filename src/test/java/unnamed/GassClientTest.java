/*
 * Checks GassClient with zzcbo.service as a static hook: a lambda that answers every request, or
 * null for no service. The After method puts it back to null so that later tests start without
 * one. A connected client returns the answer object. After a suspension, or with no service, the
 * client gives an object whose zzdt is 32768.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.google.android.gms.internal.zzaz;
import com.google.android.gms.internal.zzcbo;
import com.google.android.gms.internal.zzcbr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GassClient's one request, with its callbacks on its own worker thread's looper. */
@RunWith(RobolectricTestRunner.class)
public class GassClientTest {
    @After
    public void noService() {
        zzcbo.service = null;
    }

    @Test
    public void connectedServiceAnswersElseTheFallbackComes() throws InterruptedException {
        zzaz answer = new zzaz();
        answer.zzdt = 7L;
        zzcbo.service = request -> new zzcbr(answer);
        GassClient client = new GassClient(RuntimeEnvironment.getApplication(), "app-id", "app");
        // awaitResponse(0) returns the very object the service answered.
        assertSame(answer, client.awaitResponse(0));
        // After onConnectionSuspended, the next awaitResponse gives the fallback instead of the
        // answer.
        client.onConnectionSuspended(1);
        assertEquals(Long.valueOf(32768L), client.awaitResponse(0).zzdt);

        zzcbo.service = null;
        client = new GassClient(RuntimeEnvironment.getApplication(), "app-id", "app");
        assertEquals(Long.valueOf(32768L), client.awaitResponse(0).zzdt);
        // Answered or failed, each client's worker thread ends.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Each thread named GassClient is allowed up to 5 seconds to end before it is checked.
            if (thread.getName().equals("GassClient")) thread.join(5000);
            assertFalse(thread.getName().equals("GassClient") && thread.isAlive());
        }
    }
}
