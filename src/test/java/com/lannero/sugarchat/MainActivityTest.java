/*
 * Checks that launching MainActivity sets up App's shared helper and shows the three tabs and the
 * Users list. A user added afterwards must appear only once the Users tab is selected again.
 */
package com.lannero.sugarchat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.lannero.sugarchat.ui.activity.MainActivity;

import java.util.List;

import org.junit.Test;

public class MainActivityTest extends AppFixture {

    @Test
    public void launcherShowsTheTabsAndReselectingUsersReloadsIt() {
        MainActivity activity = startApp();
        assertNotNull(App.getInstance().getAppSharedHelper());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertTrue(texts(tabs).containsAll(List.of("Users", "Messages", "Blocked")));
        assertTrue(texts(activity.findViewById(R.id.container)).contains("Anna, 25"));

        root.child("users/u_ivy").setValue(user("u_ivy", "Ivy", 33, "Female", 1500000000000L));
        idle(4);
        // Ivy must still be missing after the database write, so the list does not follow live
        // changes on its own.
        assertFalse(texts(activity.findViewById(R.id.container)).contains("Ivy, 33"));

        tabs.getTabAt(0).select();
        idle(4);
        assertTrue(texts(activity.findViewById(R.id.container)).contains("Ivy, 33"));
    }
}
