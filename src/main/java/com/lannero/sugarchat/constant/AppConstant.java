/*
 * Shared string constants: ad identifiers, key names with the ARG_ prefix, the two gender labels,
 * and the Realm file name.
 */
package com.lannero.sugarchat.constant;

public class AppConstant {
    public static final String ADMOB_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static final String ARG_RECEIVER = "receiver";
    public static final String ARG_RECEIVER_UID = "receiver_uid";
    public static final String ARG_FIREBASE_TOKEN = "firebaseToken";
    public static final String ARG_CHAT_ROOMS = "chats";
    public static final String ARG_USERS = "users";

    /**
     * These labels are exact, case-sensitive strings, so any comparison against them must match
     * "Male" or "Female" character for character.
     */
    public static final String MALE = "Male";
    public static final String FEMALE = "Female";

    /**
     * App passes this to RealmConfiguration.Builder.name as the file name of the local database.
     */
    public static final String DB_NAME = "sugarchat.db";
}
