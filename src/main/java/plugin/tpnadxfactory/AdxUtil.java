/*
 * Builds Google Mobile Ads requests with the same settings, one as a PublisherAdRequest for
 * banners and one as a plain AdRequest. Each opts out of personalized ads when consent is absent,
 * registers three fixed test devices and always turns on child-directed treatment.
 */
package plugin.tpnadxfactory;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class AdxUtil {
    static PublisherAdRequest createAdRequestforBanner(boolean hasUserConsent) {
        // The bundle goes to the AdMob adapter as network extras; with consent it stays empty, so
        // no opt-out is sent.
        Bundle extras = new Bundle();
        if (!hasUserConsent) {
            extras.putString("npa", "1"); //user not allow tracking, set to non-personalized ads
        }

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addTestDevice("0EF69891F79CC4ABF820A178DE04C617")
                .addTestDevice("8D52C76AE882E3B33AA01CCC743B909D")
                .addTestDevice("E67521E91ABF7749C8568E2BDDE17878")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true)
                .build();

        return adRequest;
    }

    /**
     * Builds the same settings as createAdRequestforBanner but as a plain AdRequest, so a change
     * to one builder is not reflected in the other.
     */
    static AdRequest createAdRequest(boolean hasUserConsent) {

        Bundle extras = new Bundle();
        if (!hasUserConsent) {
            extras.putString("npa", "1"); //user not allow tracking, set to non-personalized ads
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0EF69891F79CC4ABF820A178DE04C617")
                .addTestDevice("8D52C76AE882E3B33AA01CCC743B909D")
                .addTestDevice("E67521E91ABF7749C8568E2BDDE17878")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true)
                .build();

        return adRequest;
    }
}
