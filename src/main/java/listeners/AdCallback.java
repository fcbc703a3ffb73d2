/*
 * Two notifications: one when the ad appears and one when it is dismissed.
 */
package listeners;

/**
 * The events of a shown interstitial ad.
 */
public interface AdCallback {
    void onShow();

    void onClose();
}
