/*
 * Exercises the Messages tab and the chat screen against Realm and the test database. The first
 * test seeds two conversation holders in Realm. It then checks that the dialog list shows their
 * receivers, that a tap starts SendMessageActivity with the receiver's extras, and that confirming
 * the long-press dialog deletes only that holder. The second test opens Anna's profile from Users,
 * starts the chat and sends a text, then reads the room back from the database and from Realm, and
 * finally pushes an incoming video. Two helpers find a row by its text and check a video holder's
 * time label.
 */
package com.lannero.sugarchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.lannero.sugarchat.db.LocalUserMessageHolder;
import com.lannero.sugarchat.model.chatkit.holders.IncomingVideoMessageViewHolder;
import com.lannero.sugarchat.model.chatkit.holders.OutcomingVideoMessageViewHolder;
import com.lannero.sugarchat.ui.activity.MainActivity;
import com.lannero.sugarchat.ui.activity.SendMessageActivity;
import com.stfalcon.chatkit.messages.MessageInput;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MessagesTest extends AppFixture {

    @Test
    public void dialogsShowReceiversTapOpensTheChatLongPressYesDeletes() {
        // The holders are stored before the app starts, so the list already has rows when its tab
        // is opened.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (String name : new String[]{"Anna", "Bob"}) {
            String uid = "u_" + name.toLowerCase();
            LocalUserMessageHolder holder = new LocalUserMessageHolder();
            // Ids take the form receiver_sender, giving u_anna_u_me and u_bob_u_me, the same ids
            // that are queried after the delete.
            holder.setId(uid + "_u_me");
            holder.setSenderUid(ME);
            holder.setReceiverUid(uid);
            holder.setReceiverName(name);
            holder.setReceiverPhotoUrl(uid + ".png");
            holder.setReceiverFirebaseToken("tok_" + uid);
            realm.copyToRealmOrUpdate(holder);
        }
        realm.commitTransaction();
        MainActivity activity = startApp();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle(1);
        RecyclerView list = activity.findViewById(R.id.dialogsList);
        assertTrue(texts(list).containsAll(List.of("Anna", "Bob")));

        // Rows are found by their text rather than their position, so the test does not depend on
        // list order.
        row(list, "Bob").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(List.of("Bob", "u_bob", "tok_u_bob", "u_bob.png"), List.of(intent.getStringExtra("receiver"),
                intent.getStringExtra("receiver_uid"), intent.getStringExtra("firebaseToken"), intent.getStringExtra("photoUrl")));

        row(list, "Anna").performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(1);
        // Only Anna's holder may be gone: the delete removes the long-pressed conversation, not
        // every holder.
        assertNull(realm.where(LocalUserMessageHolder.class).equalTo("id", "u_anna_u_me").findFirst());
        assertNotNull(realm.where(LocalUserMessageHolder.class).equalTo("id", "u_bob_u_me").findFirst());
        assertFalse(texts(list).contains("Anna"));
        assertTrue(texts(list).contains("Bob"));
    }

    @Test
    public void chatFromProfileShowsTheRoomLiveSendsTextAndStoresTheConversation() {
        MainActivity main = startApp();
        // The chat is reached as a user reaches it, through Anna's profile and its fab; the intent
        // that was started is then replayed into a real SendMessageActivity.
        row(((EasyRecyclerView) main.findViewById(R.id.recyclerView)).getRecyclerView(), "Anna, 25").performClick();
        idle(1);
        main.getSupportFragmentManager().findFragmentById(R.id.root).getView().findViewById(R.id.fab).performClick();
        SendMessageActivity chat = Robolectric.buildActivity(SendMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle(1);
        RecyclerView list = chat.findViewById(R.id.messagesList);
        // The room must already hold a text and an outgoing video, since both are asserted before
        // anything is sent.
        assertTrue(texts(list).contains("Hi there!"));
        assertVideo(list, OutcomingVideoMessageViewHolder.class, 1500000200000L);

        MessageInput input = chat.findViewById(R.id.input);
        input.getInputEditText().setText("Hello");
        input.getButton().performClick();
        idle(1);
        // A one-element array lets the anonymous listener hand the snapshot back, because captured
        // locals must be effectively final.
        Map<?, ?>[] room = new Map<?, ?>[1];
        root.child("chats/u_anna_u_me").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                room[0] = (Map<?, ?>) snapshot.getValue();
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling lets the single-value read deliver before room[0] is inspected.
        idle(1);
        // Three entries: the two messages that were already there plus the one just sent.
        assertEquals(3, room[0].size());
        // Each stored message is a map; the sent one must contain these three entries, and it may
        // hold others such as a time.
        assertTrue(room[0].values().stream().anyMatch(m -> ((Map<?, ?>) m).entrySet()
                .containsAll(Map.of("senderUid", ME, "text", "Hello", "type", "TEXT").entrySet())));
        assertTrue(texts(list).contains("Hello"));
        // Sending clears the field, so the button must switch off with it.
        assertFalse("send is off while the field is empty", input.getButton().isEnabled());
        List<LocalUserMessageHolder> holders = Realm.getDefaultInstance().where(LocalUserMessageHolder.class).findAll();
        // The whole conversation is kept as one holder keyed u_anna_u_me, which records both names
        // plus Anna's photo and token.
        assertEquals(1, holders.size());
        LocalUserMessageHolder h = holders.get(0);
        assertEquals(List.of("u_anna_u_me", ME, "Me", "u_anna", "Anna", "stubs/data/photos/anna.png", "tok_anna"),
                List.of(h.getId(), h.getSenderUid(), h.getSenderName(), h.getReceiverUid(), h.getReceiverName(),
                        h.getReceiverPhotoUrl(), h.getReceiverFirebaseToken()));

        // Written straight into the room as Anna, so it can reach the open chat only through the
        // chat's live listener.
        root.child("chats/u_anna_u_me").push().setValue(Map.of("senderUid", "u_anna", "text", "", "type", "VIDEO",
                "url", "stubs/data/clip.mp4", "time", 1500000300000L));
        idle(1);
        // Expects the HH:mm text of the pushed time, formatted in the JVM's default time zone.
        assertVideo(list, IncomingVideoMessageViewHolder.class, 1500000300000L);
    }

    /**
     * Looks only at the children that are currently attached, so a row scrolled off screen is
     * reported as not listed.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not listed");
    }

    /**
     * Checks the first attached item whose holder has the given class; later items of that class
     * are not examined.
     */
    private static void assertVideo(RecyclerView list, Class<?> holder, long time) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (holder.isInstance(list.getChildViewHolder(item))) {
                assertEquals(new SimpleDateFormat("HH:mm").format(new Date(time)),
                        ((TextView) item.findViewById(R.id.time)).getText().toString());
                return;
            }
        }
        fail(holder.getSimpleName() + " not bound");
    }
}
