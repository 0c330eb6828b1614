/*
 * Dialog model for the chatkit dialog list. The constructor sets every field. Afterwards only
 * lastMessage can change, through setLastMessage, and the other values are read through the
 * IDialog getters.
 */
package com.lannero.sugarchat.model.chatkit;

import com.stfalcon.chatkit.commons.models.IDialog;

import java.util.ArrayList;

public class FireUserDialog implements IDialog<FireUserMessage> {

    private String id;
    private String dialogName;
    private String dialogPhoto;
    /**
     * The list passed to the constructor is stored and returned by reference, so later changes by
     * the caller show up in getUsers.
     */
    private ArrayList<FireUser> users;
    private FireUserMessage lastMessage;
    private int unreadCount;

    public FireUserDialog(String id, String name, String photo, ArrayList<FireUser> users, FireUserMessage lastMessage, int unreadCount) {
        this.id = id;
        this.dialogName = name;
        this.dialogPhoto = photo;
        this.users = users;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDialogPhoto() {
        return dialogPhoto;
    }

    @Override
    public String getDialogName() {
        return dialogName;
    }

    @Override
    public ArrayList<FireUser> getUsers() {
        return users;
    }

    @Override
    public FireUserMessage getLastMessage() {
        return lastMessage;
    }

    /**
     * Replaces only the last message; unreadCount keeps the value given at construction.
     */
    @Override
    public void setLastMessage(FireUserMessage message){
        lastMessage = message;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

}
