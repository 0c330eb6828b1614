/*
 * Limits the Realm schema to LocalUserMessageHolder and LocalUser; App registers it through
 * setModules.
 */
package com.lannero.sugarchat.db;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {LocalUserMessageHolder.class, LocalUser.class})
public class LocalRealmModule {

}
