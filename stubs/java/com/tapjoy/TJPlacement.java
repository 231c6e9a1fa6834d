// Stand-in for the Tapjoy SDK: only what this project calls; it answers at once, on the calling thread.
package com.tapjoy;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentReady = false;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /** Needs a connection and a non-empty placement name. */
    public void requestContent() {
        if (!Tapjoy.isConnected() || name.isEmpty()) {
            listener.onRequestFailure(this, new TJError(Tapjoy.isConnected() ? "empty placement name" : "not connected"));
            return;
        }
        contentReady = true;
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    /**
     * This is the same flag as isContentReady; Tapjoy reports content available before it is
     * ready.
     */
    public boolean isContentAvailable() {
        return contentReady;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    /** Shown, its video played to completion, then dismissed. */
    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        listener.onContentShow(this);
        if (videoListener != null) {
            videoListener.onVideoStart(this);
            videoListener.onVideoComplete(this);
        }
        listener.onContentDismiss(this);
    }
}
