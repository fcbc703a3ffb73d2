/*
 * Wraps an SDK ad error, keeping its code and message and adding the slot id and ad format of the
 * failed request.
 */
package ads.aps;

import androidx.annotation.NonNull;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.device.ads.AdError;

public class ApsAdError extends AdError {

    private String slotId;
    private ApsAdFormat adFormat;

    ApsAdError(@NonNull final AdError adError, @NonNull final String slotId, @NonNull final ApsAdFormat apsAdFormat) {
        super(adError.getCode(), adError.getMessage());

        this.slotId = slotId;
        this.adFormat = apsAdFormat;
    }
}
