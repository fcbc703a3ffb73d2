/*
 * Keeps one process-wide set of announcement ids and admits a response with content only the first
 * time its id is seen.
 */
package filter;

import android.text.TextUtils;

import com.common.common.announcement.net.AnnouncementGetInfoResponse;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets an announcement through once: it must have content and an id not accepted before.
 */
public class AnnouncementFilter {
    private static final AnnouncementFilter instance = new AnnouncementFilter();
    private final Set<String> acceptedIds = new HashSet<>();

    public static AnnouncementFilter getInstance() {
        return instance;
    }

    /**
     * Synchronized, so two threads can't both admit the same id. Set.add returns false for an id
     * already present. Responses without content are rejected before their id is recorded, so they
     * never block a later one.
     */
    public synchronized boolean accept(AnnouncementGetInfoResponse response) {
        if (response == null || TextUtils.isEmpty(response.getContent())) {
            return false;
        }
        return acceptedIds.add(response.getId());
    }
}
