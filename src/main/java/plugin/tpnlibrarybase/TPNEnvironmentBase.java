package plugin.tpnlibrarybase;

import android.app.Activity;

// Where the plugins reach the game's activity. The host hands its activity over once, with setActivity.
public class TPNEnvironmentBase {
    private static TPNActivityReference activity;

    public static void setActivity(Activity activity) {
        TPNEnvironmentBase.activity = new TPNActivityReference(activity);
    }

    public static TPNActivityReference getActivity() {
        return activity;
    }

    public static void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    /** The listener gets every lifecycle event of the activity from now on. */
    public static void registerActivityListeners(TPNActivityListener listener) {
        activity.addListener(listener);
    }
}
