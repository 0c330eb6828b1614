/*
 * Realm model with three string fields where id is the primary key, so copying a LocalUser with an
 * existing id into Realm through the update path overwrites that row's name and photoUrl instead
 * of adding a second row.
 */
package com.lannero.sugarchat.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user blocked from this device, listed in the Blocked tab; id is the user's uid.
 */
public class LocalUser extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    private String photoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
