/*
 * Realm model of one conversation summary: the uid, name and photo URL of each side, plus the
 * receiver's messaging token. SendMessageActivity writes one on every send, keyed by the room id,
 * so each conversation has a single row that holds the values of its latest send.
 */
package com.lannero.sugarchat.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One conversation kept on this device for the Messages list: who wrote to whom, with the
 * receiver's token so that a reply can be sent from the list.
 */
public class LocalUserMessageHolder extends RealmObject {
    /**
     * Holds the chat room id, built from the two uids in sorted order, so the same pair of users
     * always maps to the same row.
     */
    @PrimaryKey
    private String id;
    /**
     * SendMessageActivity always sets this to the signed-in user's uid.
     */
    private String senderUid;
    private String senderName;
    private String senderPhotoUrl;
    private String receiverUid;
    private String receiverName;
    private String receiverPhotoUrl;
    /**
     * Copied from the chat screen's intent extra, and stays null when that extra was absent.
     */
    private String receiverFirebaseToken;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderPhotoUrl() {
        return senderPhotoUrl;
    }

    public void setSenderPhotoUrl(String senderPhotoUrl) {
        this.senderPhotoUrl = senderPhotoUrl;
    }

    public String getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(String receiverUid) {
        this.receiverUid = receiverUid;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhotoUrl() {
        return receiverPhotoUrl;
    }

    public void setReceiverPhotoUrl(String receiverPhotoUrl) {
        this.receiverPhotoUrl = receiverPhotoUrl;
    }

    public String getReceiverFirebaseToken() {
        return receiverFirebaseToken;
    }

    public void setReceiverFirebaseToken(String receiverFirebaseToken) {
        this.receiverFirebaseToken = receiverFirebaseToken;
    }
}
