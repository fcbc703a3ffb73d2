/*
 * Holds a loaded ad's SDK response and format, both fixed at construction; the slot id is filled
 * in later by setSlotId and stays null until then.
 */
package ads.aps;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.device.ads.DTBAdResponse;

/**
 * A loaded ad: the SDK's response, in the format and for the slot it was requested for.
 */
public class ApsAd {
    final DTBAdResponse response;
    final ApsAdFormat adFormat;
    String slotId;

    ApsAd(DTBAdResponse response, ApsAdFormat adFormat) {
        this.response = response;
        this.adFormat = adFormat;
    }

    void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
