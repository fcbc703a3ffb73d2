/*
 * Immutable announcement with an id, title and content, all set in the constructor and read
 * through getters.
 */
package com.common.common.announcement.net;

/**
 * The announcement that the server returns.
 */
public class AnnouncementGetInfoResponse {
    private final String id;
    private final String title;
    private final String content;

    public AnnouncementGetInfoResponse(String id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // Includes the whole content text, so a long announcement gives a long string wherever
        // this is printed.
        return "AnnouncementGetInfoResponse{id=" + id + ", title=" + title + ", content=" + content + "}";
    }
}
