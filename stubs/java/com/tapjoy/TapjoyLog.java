// Stand-in for the Tapjoy SDK: only what this project calls; it answers at once, on the calling thread.
package com.tapjoy;

import android.util.Log;

public class TapjoyLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
