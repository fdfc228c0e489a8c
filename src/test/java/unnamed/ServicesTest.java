/*
 * Plain JUnit tests, without Robolectric, of KeysetLoader, AppMetadataStore, BlockTransform and
 * the task classes. They set up state through static members or fields of the zz classes and read
 * results back, AppMetadataStore's private dirty flag and zzca's fields by reflection.
 * KeysetLoader.keysetHandle is static and shared across tests, so the keyset test clears it before
 * and after.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.zzca;
import com.google.android.gms.internal.zzcgd;
import com.google.android.gms.internal.zzcim;
import com.google.android.gms.internal.zzdpq;
import com.google.android.gms.internal.zzdpv;
import com.google.android.gms.internal.zzdpw;
import com.google.android.gms.internal.zzdqe;
import com.google.android.gms.internal.zzdqs;
import com.google.android.gms.internal.zzdt;
import com.google.android.gms.internal.zzdtf;
import com.google.android.gms.internal.zzkb;
import com.google.android.gms.internal.zznh;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;

/** The services pieces of package unnamed, on a plain JVM. */
public class ServicesTest {
    private static void setFlag(String value) {
        // KeysetLoader's input is the value stored for zznh.zzbnt in the object from zzkb.zzif().
        zzkb.zzif().set(zznh.zzbnt, value);
    }

    @Test
    public void keysetLoaderLoadsOnlyAValidFlagAndKeepsItsHandle() {
        KeysetLoader.keysetHandle = null;
        // An empty flag and a flag that is not Base64 both give false while no handle is held.
        setFlag("");
        assertFalse(KeysetLoader.tryLoadKeyset());
        setFlag("not*base64!");
        assertFalse(KeysetLoader.tryLoadKeyset());

        // Registers a catalogue under the name that the key entry below refers to, so that entry
        // can be resolved.
        zzdqe.addCatalogue("test-catalogue", (zzdpq<Object>) (url, primitive, version) -> new zzdpw<Object>() {});
        zzdqs.zzlta.zzbqf().add(new zzdtf("type.example/TestKey", "TestPrimitive", "test-catalogue", 0, true));
        // The flag is the Base64 of the type URL added just above.
        setFlag(Base64.getEncoder().encodeToString("type.example/TestKey".getBytes(StandardCharsets.UTF_8)));
        assertTrue(KeysetLoader.tryLoadKeyset());
        zzdpv handle = KeysetLoader.keysetHandle;
        // Once a handle is held, an empty flag still gives true, and the same handle is kept.
        setFlag("");
        assertTrue(KeysetLoader.tryLoadKeyset());
        assertSame(handle, KeysetLoader.keysetHandle);
        KeysetLoader.keysetHandle = null;
    }

    @Test
    public void appMetadataStoreMarksDirtyOnlyOnChange() throws Exception {
        AppMetadataStore store = new AppMetadataStore(new zzcim(), "com.example.app");
        Field dirty = AppMetadataStore.class.getDeclaredField("dirty");
        dirty.setAccessible(true);
        // On a new store, null, empty, 0 and false count as no change, so dirty stays false.
        store.setGmpAppId(null);
        store.setAppInstanceId("");
        store.setLastAppOpenTime(0L);
        store.setAdIdEnabled(false);
        assertFalse(dirty.getBoolean(store));
        store.setGmpAppId("id");
        assertTrue(dirty.getBoolean(store));
        // After markClean, setting the same id again is no change.
        store.markClean();
        store.setGmpAppId("id");
        assertFalse(dirty.getBoolean(store));
        store.setLastAppOpenTime(5L);
        assertTrue(dirty.getBoolean(store));
    }

    @Test
    public void blockTransformMixesStateInPlace() throws Exception {
        // The names of zzca's int fields. Each is read and set by name through reflection.
        String[] names = ("a b c d e f g h i j k l n o p q r s t u v w x y z A B C D F G H I J K L M N O P Q S T V W X Y"
                + " aa ab ac ae af ag ah ai aj ak al am an ao ap aq ar as at au av aw ax ay az aA aB aC aD aE aG aH aI"
                + " aJ aK aL aN aO aP aQ aR aS aT aU aV aW aX aY aZ ba bb bc bd be bg bh bi bj bk bl bm bn bo bp bq br"
                + " bs bt bu bv bw bx by bz bA bB bC bD bE bF bG bH bI bJ bK bL bM bN bO bP bQ bR bT bU bV bW bX bY bZ"
                + " cb cc cd ce cf cg ch ci").split(" ");
        zzca zero = new zzca();
        // A zero state with null byte pairs leaves every listed field at 0.
        new BlockTransform(zero, null).onBytePair(null, null);
        for (String name : names) {
            assertEquals(name, 0, zzca.class.getField(name).getInt(zero));
        }

        zzca state = new zzca();
        for (int i = 0; i < names.length; i++) {
            // Field i gets (i + 1) * 0x9E3779B9, cut to 32 bits. So a gets 0x9E3779B9 and b gets
            // 0x3C6EF372.
            zzca.class.getField(names[i]).setInt(state, (int) ((i + 1) * 0x9E3779B9L));
        }
        // Two zero bytes on each side. Nine of the mixed fields are then compared with fixed
        // values.
        new BlockTransform(state, null).onBytePair(new byte[2], new byte[2]);
        assertEquals(Arrays.asList(0xeb8669a5, 0xbb0d4468, 0x85ec0227, 0x3c5a3494, 0x48ab8efa, 0xa7457b8b,
                0x14101900, 0xf0c8bb90, 0x7f8f6f17), Arrays.asList(state.a, state.h, state.o, state.z, state.K,
                state.L, state.bo, state.bT, state.ci));
    }

    @Test
    public void tasksPassTheirStoredArguments() {
        zzcgd owner = new zzcgd();
        new NamedStartTask(owner, "start", 1L).run();
        new NamedStopTask(owner, "stop", 2L).run();
        new TimedTask(owner, 3L).run();
        // owner.calls records the three tasks' calls in the order they ran, each with its stored
        // name and number.
        assertEquals(Arrays.asList("a start 1", "b stop 2", "a 3"), owner.calls);

        zzdt task = new zzdt();
        new TaskRunnable(task).run();
        new TaskReceiver(task).onReceive(null, null);
        // TaskRunnable and TaskReceiver each run the same zzdt once, so its run count is 2.
        assertEquals(2, task.runs);
    }
}
