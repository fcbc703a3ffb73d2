/*
 * Fetches announcements once the game's first scene has finished loading. A single shared instance
 * sends the info request. On success it passes the response to AnnouncementFilter and shows it
 * through AnnouncementDisplay only if the filter accepts it. A failure is only logged, and every
 * message uses the same log tag.
 */
package announcement;

import android.content.Context;

import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.announcement.net.NetCallback;
import com.common.common.utils.LogUtil;
import com.common.route.announcement.AnnouncementProvider;

import filter.AnnouncementFilter;
import notice.AnnouncementDisplay;
import request.AnnouncementRequest;

public class AnnouncementProviderImpl implements AnnouncementProvider {

    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully constructed object.
     */
    private static volatile AnnouncementProviderImpl instance;

    private AnnouncementProviderImpl() {
    }

    public static AnnouncementProviderImpl getInstance() {
        if (instance == null) {
            synchronized (AnnouncementProviderImpl.class) {
                // This is checked again under the lock because another thread may have created the
                // instance between the first check and entering the block.
                if (instance == null) {
                    instance = new AnnouncementProviderImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        logMessage("initInGameFirstSceneLoadEnd");
        fetchAnnouncements(context);
    }

    private void fetchAnnouncements(Context context) {
        logMessage("getInfo");
        AnnouncementRequest.getInfo(context, new NetCallback<AnnouncementGetInfoResponse>() {
            @Override
            public void onSuccess(AnnouncementGetInfoResponse response) {
                logMessage("onSuccess---response:" + response.toString());
                if (AnnouncementFilter.getInstance().accept(response)) {
                    AnnouncementDisplay.getInstance().show(response);
                }
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                logMessage("onFailed---code:" + code +",errorMsg:" + errorMsg);
            }
        });
    }

    private void logMessage(String string) {
        LogUtil.log("COM-AnnouncementProvider",string);
    }
}
