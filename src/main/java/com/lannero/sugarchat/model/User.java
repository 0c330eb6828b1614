/*
 * Data class for a user record: the realtime database builds it with the empty constructor and the
 * setters, and it travels between Android components as a Parcelable. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them (uId, name, age, gender, photoUrl,
 * firebaseToken, time, blocks), or values end up in the wrong fields.
 */
package com.lannero.sugarchat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A record under "users/<uid>"; blocks maps each blocked uid to true and is never null.
 */
public class User implements Parcelable {
    private String uId;
    private String name;
    private int age;
    private String gender;
    private String photoUrl;
    private String firebaseToken;
    private long time;
    /**
     * Initialised here so both constructors start with an empty map, and the Parcel constructor
     * fills this same instance.
     */
    public Map<String, Boolean> blocks = new HashMap<>();

    /**
     * Required by DataSnapshot.getValue(User.class), which creates the object this way and then
     * fills it.
     */
    public User() {
    }

    protected User(Parcel in) {
        uId = in.readString();
        name = in.readString();
        age = in.readInt();
        gender = in.readString();
        photoUrl = in.readString();
        firebaseToken = in.readString();
        time = in.readLong();
        // readMap adds the parcelled entries to the existing empty map, and the class loader is
        // used to rebuild its values.
        in.readMap(blocks, Boolean.class.getClassLoader());
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uId);
        dest.writeString(name);
        dest.writeInt(age);
        dest.writeString(gender);
        dest.writeString(photoUrl);
        dest.writeString(firebaseToken);
        dest.writeLong(time);
        dest.writeMap(blocks);
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
