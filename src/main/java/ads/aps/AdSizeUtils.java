/*
 * Maps an ad format to a fixed width and height. Both methods first resolve a smart banner to a
 * concrete format by device type, so a width and a height asked for separately describe the same
 * format.
 */
package ads.aps;

import androidx.annotation.NonNull;

import com.amazon.aps.ads.model.ApsAdFormat;
import com.amazon.device.ads.DtbDeviceDataRetriever;

public class AdSizeUtils {

    public static int getAdHeight(@NonNull ApsAdFormat adFormat) {
        // A smart banner becomes a leaderboard on tablets and a banner otherwise, so a tablet gets
        // 728 by 90 and a phone 320 by 50.
        if (adFormat == ApsAdFormat.BANNER_SMART) {
            adFormat = DtbDeviceDataRetriever.isTablet() ? ApsAdFormat.LEADERBOARD : ApsAdFormat.BANNER;
        }

        switch(adFormat) {
            case MREC:
                return 250;
            case REWARDED_VIDEO:
                return 480;
            case LEADERBOARD:
                return 90;
            case BANNER:
                return 50;
            // Any format without a case here, such as interstitial, gets 9999.
            default:
                return 9999;
        }
    }

    public static int getAdWidth(@NonNull ApsAdFormat adFormat) {
        if (adFormat == ApsAdFormat.BANNER_SMART) {
            adFormat = DtbDeviceDataRetriever.isTablet() ? ApsAdFormat.LEADERBOARD : ApsAdFormat.BANNER;
        }

        switch(adFormat) {
            case MREC:
                return 300;
            case REWARDED_VIDEO:
                return 320;
            case LEADERBOARD:
                return 728;
            case BANNER:
                return 320;
            default:
                return 9999;
        }
    }
}
