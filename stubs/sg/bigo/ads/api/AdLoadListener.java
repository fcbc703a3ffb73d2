/*
 * Stand-in for the Bigo ads SDK, an ad service that no registry here serves: answers a load.
 */
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onError(AdError error);

    void onAdLoaded(T ad);
}
