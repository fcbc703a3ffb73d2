/*
 * One shared instance posts an alert to the UI thread of the activity that ActivityTracker
 * reports. The alert shows the response's title and content and has an OK button.
 */
package notice;

import android.app.Activity;
import android.app.AlertDialog;

import com.common.common.act.v2.ActivityTracker;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;

/**
 * Shows an announcement as a dialog on the current activity.
 */
public class AnnouncementDisplay {
    private static final AnnouncementDisplay instance = new AnnouncementDisplay();

    public static AnnouncementDisplay getInstance() {
        return instance;
    }

    public void show(final AnnouncementGetInfoResponse response) {
        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // With no current activity, or one that is finishing, nothing can host the dialog, so the
        // announcement is dropped without notice.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Posted to the UI thread so show can be called from a network thread; if already on the
        // UI thread, runOnUiThread runs it at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(response.getTitle())
                        .setMessage(response.getContent())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
