package plugin.tpnlibrarybase;

import android.content.Intent;

// Receives the lifecycle of the game's activity; see TPNEnvironmentBase.registerActivityListeners.
public interface TPNActivityListener {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
