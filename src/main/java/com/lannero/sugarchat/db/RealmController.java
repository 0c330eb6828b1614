/*
 * Lazily created singleton that holds one Realm instance for the whole process. with() creates it
 * on first use, and getInstance() returns null until some caller has gone through with(), so
 * with() has to be called first.
 */
package com.lannero.sugarchat.db;

import android.app.Activity;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * One controller for the whole app, holding the default Realm that App configures.
 */
public class RealmController {

    private static RealmController instance;
    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Activity activity) {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    public static RealmController getInstance() {
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * Moves the held Realm to the latest committed version, so queries made afterwards include
     * recent writes.
     */
    public void refresh() {
        realm.refresh();
    }

    public RealmResults<LocalUserMessageHolder> getLocalMessageHolders() {
        return realm.where(LocalUserMessageHolder.class).findAll();
    }

    public RealmResults<LocalUser> getLocalUsers() {
        return realm.where(LocalUser.class).findAll();
    }
}
