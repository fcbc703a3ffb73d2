/*
 * Receives a shown video ad's start, completion, reward, close and show-error events.
 */
package callback;

/**
 * The events of a shown video ad.
 */
public interface VideoCallback {
    void onVideoStarted();

    void onVideoCompleted();

    void onVideoRewarded(String reward);

    void onVideoClosed();

    void onShowError(int code, String message);
}
