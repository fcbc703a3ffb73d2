/*
 * Stand-in for the Bigo ads SDK, an ad service that no registry here serves: a shown ad's events.
 */
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdError(AdError error);

    void onAdImpression();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();
}
