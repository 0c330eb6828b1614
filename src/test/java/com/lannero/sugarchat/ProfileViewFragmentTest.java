/*
 * Checks the profile fragment that opens in R.id.root when a Users row is tapped. It covers the
 * toolbar and texts, the back arrow that removes the fragment, and the photo screen. It also
 * covers the message button, which is refused when the other user has blocked me, and the block
 * toggle, which updates my blocks map and Realm's LocalUser rows. The last test seeds a LocalUser
 * and expects the Blocked tab to list it instead of the Users rows. openProfile keeps the started
 * MainActivity in a field so the tests can read the intents it starts.
 */
package com.lannero.sugarchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.lannero.sugarchat.db.LocalUser;
import com.lannero.sugarchat.ui.activity.MainActivity;
import com.lannero.sugarchat.ui.activity.PhotoViewActivity;
import com.lannero.sugarchat.ui.activity.SendMessageActivity;

import io.realm.Realm;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileViewFragmentTest extends AppFixture {
    /**
     * Set by openProfile and replaced on every call; the tests read started intents and fragments
     * from it.
     */
    private MainActivity activity;

    /** Starts the app and taps the Users row that reads row; gives the profile's view. */
    private View openProfile(String row) {
        activity = startApp();
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        // Clicks every attached row that contains the text; if none matches, no fragment opens,
        // the lookup returns null and getView throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(row)) {
                list.getChildAt(i).performClick();
            }
        }
        idle(1);
        return activity.getSupportFragmentManager().findFragmentById(R.id.root).getView();
    }

    @Test
    public void profileShowsTheUserAndTheBackArrowReturns() {
        View profile = openProfile("Anna, 25");
        Toolbar toolbar = profile.findViewById(R.id.toolbar);
        assertEquals("Anna", toolbar.getTitle());
        assertTrue(texts(profile).containsAll(List.of("Anna", "25", "Female")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The toolbar's navigation arrow is an ImageButton child, so clicking every such child
        // reaches it without knowing its index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle(1);
        // No fragment left in root means the back arrow popped the profile.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.root));
    }

    @Test
    public void tappingThePhotoShowsItOnItsOwnScreen() {
        openProfile("Anna, 25").findViewById(R.id.chooseImage).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("stubs/data/photos/anna.png", intent.getStringExtra("photoUrl"));
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        // The photo screen's content view is a single ImageView.
        assertTrue(((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void messageButtonOpensTheChatUnlessTheyBlockedMe() {
        openProfile("Anna, 25").findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(List.of("Anna", "u_anna", "tok_anna"), List.of(intent.getStringExtra("receiver"),
                intent.getStringExtra("receiver_uid"), intent.getStringExtra("firebaseToken")));

        // This second openProfile starts a new app and replaces activity, so the next intent and
        // toast come from the new one.
        openProfile("Frank, 35").findViewById(R.id.fab).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Frank blocked you.You cannot communicate with.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blockingTogglesMyBlocksAndTheLocalBlockList() {
        SuperTextView blockUser = openProfile("Bob, 40").findViewById(R.id.blockUser);
        assertEquals(List.of("Block User"), texts(blockUser.getChildAt(0)));
        // Two rounds: the first blocks Bob, then the same row removes the block, so the dialog
        // text, the data and the row label must flip each round.
        for (boolean blocked : new boolean[] {true, false}) {
            blockUser.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals((blocked ? "Block" : "Remove block on") + " Bob ?",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(1);
            // u_bob enters and leaves my blocks map, while u_gina, who is already in it, stays
            // throughout.
            assertEquals(blocked, readUser(ME).blocks.containsKey("u_bob"));
            assertTrue(readUser(ME).blocks.containsKey("u_gina"));
            // A LocalUser row for Bob exists in Realm exactly while he is blocked.
            assertEquals(blocked, Realm.getDefaultInstance().where(LocalUser.class).equalTo("id", "u_bob").findFirst() != null);
            assertEquals(List.of(blocked ? "Remove Block" : "Block User"), texts(blockUser.getChildAt(0)));
        }
    }

    @Test
    public void blockRowWhenIHaveNoRecord() {
        // With my record deleted, the block row must still show its default text instead of
        // failing.
        root.child("users/u_me").setValue(null);
        SuperTextView blockUser = openProfile("Gina, 22").findViewById(R.id.blockUser);
        assertEquals(List.of("Block User"), texts(blockUser.getChildAt(0)));
    }

    @Test
    public void blockedTabListsTheStoredBlockedUsers() {
        // Stored before the app starts, so the Blocked tab's list holds Gina when it is first
        // shown.
        LocalUser gina = new LocalUser();
        gina.setId("u_gina");
        gina.setName("Gina");
        gina.setPhotoUrl("stubs/data/photos/gina.png");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(gina);
        realm.commitTransaction();
        MainActivity activity = startApp();
        ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        idle(1);
        List<String> rows = texts(activity.findViewById(R.id.recyclerView));
        assertTrue(rows.contains("Gina"));
        // The lookup by R.id.recyclerView must land on the Blocked list, so Anna's Users row may
        // not be in it.
        assertFalse(rows.contains("Anna, 25"));
    }
}
