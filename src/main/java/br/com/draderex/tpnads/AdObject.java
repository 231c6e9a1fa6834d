/*
 * Declares a loaded ad that can be displayed on a given activity.
 */
package br.com.draderex.tpnads;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface AdObject {
    void show(@NonNull Activity activity);
}
