/*
 * Wraps the game's activity for the plugins and relays the application's activity lifecycle
 * callbacks to registered TPNActivityListeners. The constructor registers this object with the
 * activity's Application, so callbacks arrive for every activity of the app. dispatch passes on
 * only those for the wrapped activity, to each listener in the order it was added. Listeners come
 * in through TPNEnvironmentBase.registerActivityListeners. The accessors give plugins the
 * activity, its application context, its content view and its UI thread.
 */
package plugin.tpnlibrarybase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.function.Consumer;

// The game's activity as the plugins reach it, and the listeners of its lifecycle.
public class TPNActivityReference implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;
    /**
     * Kept in the order listeners were added; nothing checks for duplicates, so a listener added
     * twice gets each event twice.
     */
    private final ArrayList<TPNActivityListener> listeners = new ArrayList<>();

    TPNActivityReference(Activity activity) {
        this.activity = activity;
        // Callbacks start as soon as this reference exists, so events that come before the first
        // listener is added reach nobody.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public Activity get() {
        return activity;
    }

    public Context getAppContext() {
        return activity.getApplicationContext();
    }

    public ViewGroup getContentView() {
        // android.R.id.content is the frame that holds the activity's layout, where banner and
        // native views are added.
        return activity.findViewById(android.R.id.content);
    }

    public void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    void addListener(TPNActivityListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        dispatch(activity, TPNActivityListener::onCreate);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatch(activity, TPNActivityListener::onStart);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatch(activity, TPNActivityListener::onResume);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatch(activity, TPNActivityListener::onPause);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatch(activity, TPNActivityListener::onStop);
    }

    /**
     * TPNActivityListener has no counterpart for saving instance state, so it is not relayed.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatch(activity, TPNActivityListener::onDestroy);
    }

    private void dispatch(Activity activity, Consumer<TPNActivityListener> event) {
        // Compared by identity, because every activity of the application reaches these callbacks.
        if (activity == this.activity) {
            for (TPNActivityListener listener : listeners) {
                event.accept(listener);
            }
        }
    }
}
