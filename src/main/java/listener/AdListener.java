/*
 * Receives the result of an ad load: either the loaded ad or the error.
 */
package listener;

import ads.aps.ApsAd;
import ads.aps.ApsAdError;

public interface AdListener {
    void onSuccess(ApsAd apsAd);

    void onFailure(ApsAdError apsAdError);
}
