/*
 * Checks that copyToRealmOrUpdate with an id that is already stored overwrites that row instead of
 * adding one, for both LocalUser and LocalUserMessageHolder. Two rounds write Anna and then Ann
 * under the same ids, leaving one row of each, holding Ann.
 */
package com.lannero.sugarchat;

import static org.junit.Assert.assertEquals;

import com.lannero.sugarchat.db.LocalUser;
import com.lannero.sugarchat.db.LocalUserMessageHolder;

import io.realm.Realm;

import org.junit.Test;

public class RealmTest extends AppFixture {

    @Test
    public void copyToRealmOrUpdateOfAStoredIdUpdatesThatRow() {
        Realm realm = Realm.getDefaultInstance();
        for (String name : new String[]{"Anna", "Ann"}) {
            LocalUser user = new LocalUser();
            user.setId("u_anna");
            user.setName(name);
            LocalUserMessageHolder holder = new LocalUserMessageHolder();
            holder.setId("u_anna_u_me");
            holder.setReceiverName(name);
            // Each round has its own transaction, so the second write meets the row the first one
            // committed.
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(user);
            realm.copyToRealmOrUpdate(holder);
            realm.commitTransaction();
        }
        assertEquals(1, realm.where(LocalUser.class).findAll().size());
        assertEquals("Ann", realm.where(LocalUser.class).equalTo("id", "u_anna").findFirst().getName());
        assertEquals(1, realm.where(LocalUserMessageHolder.class).findAll().size());
        assertEquals("Ann", realm.where(LocalUserMessageHolder.class).findFirst().getReceiverName());
    }
}
