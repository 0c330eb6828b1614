/*
 * Plain ChatKit participant that exposes id, display name and avatar URL through IUser. The
 * messaging token is not part of the constructor and stays null until setToken is called.
 */
package com.lannero.sugarchat.model.chatkit;

import com.stfalcon.chatkit.commons.models.IUser;

/**
 * A chat participant for ChatKit; the token is the user's Firebase messaging token, if known.
 */
public class FireUser implements IUser {

    /**
     * ChatKit compares this with the adapter's sender id to decide whether a message is shown as
     * outgoing.
     */
    private String id;
    private String name;
    private String avatar;
    private String token;

    public FireUser(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
