/*
 * Adapts a Google Mobile Ads InterstitialAd to the plugin's AdObject interface. load builds the ad
 * with an adapter as its listener and starts the request on the UI thread. The adapter tells the
 * load listener whether loading succeeded, handing itself over as the ready AdObject. Later it
 * reports close and leave-application events to the interstitial wrapper. show posts the display
 * onto the UI thread.
 */
package plugin.tpnadxfactory;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import plugin.tpnads.AdObject;
import plugin.tpnads.AdObjectLoadedListener;
import plugin.tpnads.InterstitialWrapper;

class InterstitialAdapter extends AdListener implements AdObject {

    @NonNull
    private final InterstitialAd view;
    @NonNull
    private final AdObjectLoadedListener loadListener;
    @NonNull
    private final InterstitialWrapper interstitialWrapper;

    /**
     * Private, so instances come only from load, which always installs the new adapter as the
     * view's listener.
     */
    private InterstitialAdapter(@NonNull InterstitialAd view, @NonNull AdObjectLoadedListener loadListener, @NonNull InterstitialWrapper interstitialWrapper) {
        this.view = view;
        this.loadListener = loadListener;
        this.interstitialWrapper = interstitialWrapper;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.d("AdX", "Interstitial onAdClosed");
        // The ad unit ID stands in as the screen name when reporting the close.
        interstitialWrapper.notifyClosed(view.getAdUnitId());
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("AdX", "Interstitial onAdLoaded");

        loadListener.onAdObjectLoaded(this);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.d("AdX", "Interstitial onAdFailedToLoad, error code:" + errorCode);
        loadListener.onAdObjectFailedToLoad();
    }

    @Override
    public void onAdOpened() {
        Log.d("AdX", "Interstitial onAdOpened");
    }

    @Override
    public void onAdLeftApplication() {
        Log.d("AdX", "Interstitial onAdLeftApplication");
        // Leaving the application is the event this adapter reports to the wrapper as a click.
        interstitialWrapper.notifyClicked();
    }


    @Override
    public void show(@NonNull Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.show(); //must be called on the UI thread
            }
        });

    }

    /**
     * The listener is attached before loadAd is posted, so load callbacks reach the adapter. The
     * consent flag is passed to AdxUtil to build the request.
     */
    public static void load(@NonNull Activity activity, @NonNull String adUnitId, final boolean hasUserConsent, @NonNull InterstitialWrapper wrapper, @NonNull AdObjectLoadedListener listener) {
        final InterstitialAd view = new InterstitialAd(activity);
        view.setAdUnitId(adUnitId);
        view.setAdListener(new InterstitialAdapter(view, listener, wrapper));

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.loadAd(AdxUtil.createAdRequest(hasUserConsent));
            }
        });

    }


}
