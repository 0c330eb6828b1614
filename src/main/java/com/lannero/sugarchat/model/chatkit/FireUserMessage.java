/*
 * Message model that ChatKit reads through IMessage. SendMessageActivity builds one per database
 * entry, then sets the type and, for VIDEO, a Video, and its content checker picks the video view
 * holders by this type.
 */
package com.lannero.sugarchat.model.chatkit;

import com.lannero.sugarchat.model.ChatType;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.Date;

/**
 * A chat message for ChatKit. The type is TEXT unless set; only VIDEO messages carry a video.
 */
public class FireUserMessage implements IMessage {

    private String id;
    private FireUser user;
    private String text;
    /**
     * SendMessageActivity sorts a room's messages oldest first by this value, so it must not be
     * null.
     */
    private Date createdAt;
    private ChatType type = ChatType.TEXT;
    private Video video;

    public FireUserMessage(String id, FireUser user, String text, Date createdAt) {
        this.id = id;
        this.user = user;
        this.text = text;
        this.createdAt = createdAt;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public FireUser getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    public ChatType getType() {
        return type;
    }

    public void setType(ChatType type) {
        this.type = type;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * Holds only the video's URL, which cannot be changed after construction.
     */
    public static class Video {
        private String url;

        public Video(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
