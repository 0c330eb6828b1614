/*
 * Sets up the process-wide application object. It stores itself in a static field during onCreate
 * and makes the Realm configuration the default. It also hands out one lazily created SharedHelper
 * and keeps a static flag telling whether the chat screen is open.
 */
package com.lannero.sugarchat;

import android.support.multidex.MultiDexApplication;

import com.lannero.sugarchat.constant.AppConstant;
import com.lannero.sugarchat.db.LocalRealmModule;
import com.lannero.sugarchat.helper.SharedHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class App extends MultiDexApplication {

    /**
     * Assigned only in onCreate, so getInstance returns null if it is called before the
     * application has been created.
     */
    private static App instance;
    private SharedHelper sharedHelper;

    /**
     * Static, so its value outlives any single activity. It starts false and changes only through
     * setChatActivityOpen.
     */
    private static boolean sIsChatActivityOpen = false;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Schema version 0 with deleteRealmIfMigrationNeeded means a changed model wipes the local
        // database instead of migrating it. The Realm holds only the classes listed in
        // LocalRealmModule.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(this)
                .name(AppConstant.DB_NAME)
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .setModules(new LocalRealmModule())
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }
    /**
     * Synchronized so that two threads calling this together for the first time still get one
     * shared SharedHelper.
     */
    public synchronized SharedHelper getAppSharedHelper(){
        if(sharedHelper==null){
            sharedHelper = new SharedHelper(this);
        }
        return sharedHelper;
    }

    public static boolean isChatActivityOpen() {
        return sIsChatActivityOpen;
    }

    public static void setChatActivityOpen(boolean isChatActivityOpen) {
        App.sIsChatActivityOpen = isChatActivityOpen;
    }
}
