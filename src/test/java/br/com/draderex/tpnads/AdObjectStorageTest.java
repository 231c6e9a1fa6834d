/*
 * Tests AdObjectStorage, which loads an ad per placement through a loader passed to load and
 * reports each outcome to the callback given to its constructor. loadAndWait loads one placement
 * and blocks until that report arrives; the tests then check what removeForShow hands out.
 */
package br.com.draderex.tpnads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import plugin.PluginTest;

public class AdObjectStorageTest extends PluginTest {
    private final List<String> availability = new CopyOnWriteArrayList<>();
    /**
     * Counted down by the availability callback, so loadAndWait can wait for a load that runs on
     * another thread.
     */
    private final CountDownLatch told = new CountDownLatch(1);
    private final AdObjectStorage storage = new AdObjectStorage((placementId, available) -> {
        availability.add(placementId + " " + available);
        told.countDown();
    });
    private final AdObject ad = activity -> { };
    private Thread loadingThread;

    private void loadAndWait(String placementId, boolean loads) throws InterruptedException {
        storage.load(activity, placementId, (activity, id, listener) -> {
            loadingThread = Thread.currentThread();
            if (loads) {
                listener.onAdObjectLoaded(ad);
            } else {
                listener.onAdObjectFailedToLoad();
            }
        });
        // The five-second limit turns a load that never reports into a failure instead of a hung
        // test.
        assertTrue(told.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void anAdLoadedInTheBackgroundIsHandedOutOnce() throws InterruptedException {
        loadAndWait("placement", true);
        // The loader must have run off the test's thread.
        assertNotSame(Thread.currentThread(), loadingThread);
        assertEquals(List.of("placement true"), availability);
        // While the ad is held, loading the same placement again throws; removeForShow then hands
        // it out exactly once.
        assertThrows(RuntimeException.class, () -> storage.load(activity, "placement", (a, id, listener) -> { }));
        assertSame(ad, storage.removeForShow("placement"));
        assertThrows(RuntimeException.class, () -> storage.removeForShow("placement"));
    }

    @Test
    public void aFailedLoadIsToldAndLeavesNothingToShow() throws InterruptedException {
        loadAndWait("placement", false);
        assertEquals(List.of("placement false"), availability);
        // A failed load stores nothing, so removeForShow throws, just as after a show.
        assertThrows(RuntimeException.class, () -> storage.removeForShow("placement"));
    }
}
