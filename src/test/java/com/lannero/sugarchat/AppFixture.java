/*
 * Common setup for Robolectric tests. Before each test it sets the uid system property to ME,
 * overwrites the whole database with the sample JSON file, and deletes every stored
 * LocalUserMessageHolder and LocalUser so the local store starts empty. Helpers start
 * MainActivity, advance the main looper, read one user record synchronously and collect visible
 * texts for assertions.
 */
package com.lannero.sugarchat;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lannero.sugarchat.db.LocalUser;
import com.lannero.sugarchat.db.LocalUserMessageHolder;
import com.lannero.sugarchat.model.User;
import com.lannero.sugarchat.ui.activity.MainActivity;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Signs in as u_me, loads the sample data into the database stand-in and empties the local store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {
    protected static final String ME = "u_me";
    protected DatabaseReference root;

    @Before
    public void loadSampleData() throws IOException {
        // Set before any activity is built, since screens such as SendMessageActivity read the
        // current uid in onCreate.
        System.setProperty("firebase.auth.uid", ME);
        root = FirebaseDatabase.getInstance().getReference();
        // setValue at the root replaces every existing node, so data written by an earlier test
        // does not carry over; the path is relative to the working directory.
        root.setValue(new ObjectMapper().readValue(new File("stubs/data/sample.json"), Map.class));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (LocalUserMessageHolder holder : realm.where(LocalUserMessageHolder.class).findAll()) {
            holder.removeFromRealm();
        }
        for (LocalUser user : realm.where(LocalUser.class).findAll()) {
            user.removeFromRealm();
        }
        realm.commitTransaction();
    }

    /** Starts the launcher and waits past the Users list's 3-second refresh. */
    protected static MainActivity startApp() {
        // setup() drives the activity through create, start, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(4);
        return activity;
    }

    protected static void idle(int seconds) {
        // Runs every main-looper task due within the given time while advancing the clock, so
        // idle(0) runs only tasks already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A user with a photo, as the Users list shows them. */
    protected static User user(String uid, String name, int age, String gender, long time) {
        User user = new User();
        user.setuId(uid);
        user.setName(name);
        user.setAge(age);
        user.setGender(gender);
        user.setPhotoUrl("stubs/data/photos/anna.png");
        user.setTime(time);
        return user;
    }

    /** The record users/uid as the database stand-in holds it now. */
    protected User readUser(String uid) {
        // A one-element array lets the anonymous listener store the result, since a captured local
        // variable cannot be reassigned.
        User[] user = new User[1];
        root.child("users").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user[0] = dataSnapshot.getValue(User.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Runs the pending main-looper tasks so the listener can fill user[0]; a missing record
        // leaves it null.
        idle(0);
        return user[0];
    }

    /** The texts of the shown TextViews under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE adds nothing, and neither do its children; for example, a
        // GONE layout holding two TextViews yields an empty list.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Subclasses such as Button and EditText count too, and the recursion is depth-first, so
        // texts follow child order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
