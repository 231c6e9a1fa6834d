/*
 * Caches at most one loaded ad per placement id and reports availability changes. load runs the
 * loader on a background thread via AsyncTask.execute. On success, it stores the ad and tells the
 * listener true; on failure, it tells the listener false. removeForShow takes the ad out, so each
 * cached ad is handed out once and the placement can be loaded again. Map access is synchronized
 * on the storage because results arrive from the loader's thread.
 */
package br.com.draderex.tpnads;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.util.HashMap;

public class AdObjectStorage {
    @NonNull
    private final HashMap<String, AdObject> loadedAds;

    @NonNull
    private final AvailabilityListener availabilityListener;

    public AdObjectStorage(@NonNull AvailabilityListener listener) {
        this.loadedAds = new HashMap<>();
        this.availabilityListener = listener;
    }

    public synchronized void load(@NonNull final Activity activity,
                                  @NonNull final String placementId,
                                  @NonNull final AdObjectLoader loader) {

        // Only a completed load fills the map, so a second load started before the first finishes
        // passes this check.
        if (loadedAds.get(placementId) != null) {
            throw new RuntimeException("Trying to cache an Ad for placementId "
                    + placementId
                    + ", but already had one.");
        }

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                loader.loadAd(activity, placementId, new AdObjectLoadedListener() {
                    @Override
                    public void onAdObjectLoaded(@NonNull AdObject object) {
                        // Stored before notifying, so a listener reacting to true can call
                        // removeForShow and find the ad.
                        addAdObject(placementId, object);
                        availabilityListener.notifyAvailabilityChanged(placementId, true);
                    }

                    @Override
                    public void onAdObjectFailedToLoad() {
                        availabilityListener.notifyAvailabilityChanged(placementId, false);
                    }
                });
            }
        });
    }

    private synchronized void addAdObject(@NonNull String placementId,
                              @NonNull AdObject object) {
        loadedAds.put(placementId, object);
    }

    @NonNull
    public synchronized AdObject removeForShow(@NonNull String placementId) {
        AdObject object = loadedAds.remove(placementId);
        if (object == null) {
            throw new RuntimeException("Trying to show an Ad for placementId " + placementId + ", but none was available.");
        }
        return object;
    }
}
