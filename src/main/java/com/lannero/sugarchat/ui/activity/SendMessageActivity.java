/*
 * Chat screen between the signed-in user and a receiver taken from the intent extras. onCreate
 * derives the room id, wires ChatKit's list and input, reads the user's own record once, and
 * attaches this activity as the room's listener, which redraws the whole list on every change.
 * send pushes a new message to the room and upserts a Realm summary for the Messages tab.
 */
package com.lannero.sugarchat.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lannero.sugarchat.App;
import com.lannero.sugarchat.R;
import com.lannero.sugarchat.constant.AppConstant;
import com.lannero.sugarchat.db.LocalUserMessageHolder;
import com.lannero.sugarchat.db.RealmController;
import com.lannero.sugarchat.model.ChatType;
import com.lannero.sugarchat.model.User;
import com.lannero.sugarchat.model.chatkit.FireUser;
import com.lannero.sugarchat.model.chatkit.FireUserMessage;
import com.lannero.sugarchat.model.chatkit.holders.IncomingVideoMessageViewHolder;
import com.lannero.sugarchat.model.chatkit.holders.OutcomingVideoMessageViewHolder;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

/** The chat with one receiver, room "chats/<uidA>_<uidB>" (uids sorted), shown live. */
public class SendMessageActivity extends AppCompatActivity implements ValueEventListener {

    private static final byte CONTENT_TYPE_VIDEO = 1;

    private String myUid, roomId;
    /**
     * Also used as the author of every message not sent by myUid, so incoming bubbles carry the
     * receiver's name and avatar.
     */
    private FireUser receiver;
    /**
     * Filled by the one-time read in onCreate, and null until that read returns.
     */
    private User myRecord;
    private DatabaseReference roomRef;
    private MessagesListAdapter<FireUserMessage> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        Bundle extras = getIntent().getExtras();
        // The receiver uid extra is required, since the room id is built from it; the name, photo
        // and token extras may be missing and then stay null.
        receiver = new FireUser(extras.getString(AppConstant.ARG_RECEIVER_UID),
                extras.getString(AppConstant.ARG_RECEIVER), extras.getString("photoUrl"));
        receiver.setToken(extras.getString(AppConstant.ARG_FIREBASE_TOKEN));
        myUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String uid = receiver.getId();
        // Sorting the uids gives both users the same room: for "u_me" and "u_ann", "u_ann" sorts
        // first, so either side gets "u_ann_u_me".
        roomId = myUid.compareTo(uid) < 0 ? myUid + "_" + uid : uid + "_" + myUid;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(receiver.getName());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> finish());

        // The lambda is ChatKit's content checker: a message uses the video holders exactly when
        // its type is VIDEO, and everything else uses ChatKit's default holders.
        MessageHolders holders = new MessageHolders().registerContentType(CONTENT_TYPE_VIDEO,
                IncomingVideoMessageViewHolder.class, R.layout.item_incoming_video_message,
                OutcomingVideoMessageViewHolder.class, R.layout.item_outcoming_video_message,
                (message, type) -> ((FireUserMessage) message).getType() == ChatType.VIDEO);
        // myUid is the sender id ChatKit checks to place a message on the outgoing side; no image
        // loader is passed.
        adapter = new MessagesListAdapter<>(myUid, holders, null);
        ((MessagesList) findViewById(R.id.messagesList)).setAdapter(adapter);
        ((MessageInput) findViewById(R.id.input)).setInputListener(this::send);

        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        root.child(AppConstant.ARG_USERS).child(myUid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                myRecord = snapshot.getValue(User.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        roomRef = root.child(AppConstant.ARG_CHAT_ROOMS).child(roomId);
        // Stays attached until onDestroy, and every callback, including the first, delivers the
        // whole room.
        roomRef.addValueEventListener(this);
    }

    /** Rebuilds the list from the whole room, in time order. */
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        List<FireUserMessage> messages = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) messages.add(toMessage(child));
        // Oldest first, because addToStart places each message at the start of the list, so after
        // the loop the newest message is at the start.
        Collections.sort(messages, (a, b) -> a.getCreatedAt().compareTo(b.getCreatedAt()));
        // Clearing first keeps messages already shown from appearing twice, since every callback
        // carries the whole room.
        adapter.clear();
        for (FireUserMessage message : messages) adapter.addToStart(message, true);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @SuppressWarnings("unchecked")
    private FireUserMessage toMessage(DataSnapshot child) {
        // Each child must be a map with senderUid, text, a numeric time and a type that names a
        // ChatType, otherwise a cast or valueOf throws. For example, senderUid "u_me", text "hi",
        // type "TEXT" and time 1000 become an outgoing text message at 1000 ms after the epoch.
        Map<String, Object> value = (Map<String, Object>) child.getValue();
        // Only the id matters for the user's own messages, since ChatKit matches it against myUid;
        // any other sender is shown as the receiver.
        FireUser sender = myUid.equals(value.get("senderUid")) ? new FireUser(myUid, null, null) : receiver;
        FireUserMessage message = new FireUserMessage(child.getKey(), sender, (String) value.get("text"),
                new Date(((Number) value.get("time")).longValue()));
        message.setType(ChatType.valueOf((String) value.get("type")));
        if (message.getType() == ChatType.VIDEO) message.setVideo(new FireUserMessage.Video((String) value.get("url")));
        return message;
    }

    /** Sends a TEXT message and stores the conversation for the Messages tab. */
    private boolean send(CharSequence input) {
        Map<String, Object> message = new HashMap<>();
        message.put("senderUid", myUid);
        message.put("text", input.toString());
        message.put("type", ChatType.TEXT.name());
        message.put("time", System.currentTimeMillis());
        // push() adds a child under a new unique key, and the room listener then delivers it and
        // redraws the list, so nothing is added to the adapter here.
        roomRef.push().setValue(message);

        LocalUserMessageHolder holder = new LocalUserMessageHolder();
        // Using the room id as key gives the Messages tab one row per conversation, overwritten by
        // each send.
        holder.setId(roomId);
        holder.setSenderUid(myUid);
        // My record may not have arrived yet.
        if (myRecord != null) {
            holder.setSenderName(myRecord.getName());
            holder.setSenderPhotoUrl(myRecord.getPhotoUrl());
        }
        holder.setReceiverUid(receiver.getId());
        holder.setReceiverName(receiver.getName());
        holder.setReceiverPhotoUrl(receiver.getAvatar());
        holder.setReceiverFirebaseToken(receiver.getToken());
        Realm realm = RealmController.with(this).getRealm();
        realm.beginTransaction();
        // Updates the row with this room id if one exists, otherwise creates it.
        realm.copyToRealmOrUpdate(holder);
        realm.commitTransaction();
        // Returning true tells ChatKit the input was accepted, so it clears the text field.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.setChatActivityOpen(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.setChatActivityOpen(false);
    }

    @Override
    protected void onDestroy() {
        roomRef.removeEventListener(this);
        super.onDestroy();
    }
}
