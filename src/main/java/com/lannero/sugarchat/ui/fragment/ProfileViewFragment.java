/*
 * Shows another user's profile, passed in as a parcelable User, and lets the signed-in user open
 * the photo, start a chat or toggle a block on that user. Block state is kept in two places. One
 * is a map of blocked ids in the signed-in user's Firebase record, which a transaction in
 * onBlockClicked flips. The other is a local Realm LocalUser row, added or removed on the same
 * confirmation. A value listener on that record keeps the block label current until onDestroyView
 * detaches it, and an interstitial ad is requested when the view is created and shown once it
 * loads.
 */
package com.lannero.sugarchat.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.lannero.sugarchat.R;
import com.lannero.sugarchat.db.LocalUser;
import com.lannero.sugarchat.db.RealmController;
import com.lannero.sugarchat.model.User;
import com.lannero.sugarchat.ui.activity.PhotoViewActivity;
import com.lannero.sugarchat.ui.activity.SendMessageActivity;
import com.lannero.sugarchat.ui.base.BaseBackFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

public class ProfileViewFragment extends BaseBackFragment {
    /**
     * Bundle key under which newInstance stores the profile and onCreate reads it back.
     */
    private static final String ARG_ITEM = "arg_item";
    private CircleImageView mChooseImage;
    private SuperTextView nameOnProfile, genderOnProfile, ageOnProfile, blockUser;
    /**
     * The profile being viewed; currentUser below is the signed-in user's latest record, null
     * until the listener first fires or when no record exists.
     */
    private User mUser;
    private DatabaseReference mDatabase;
    private User currentUser;
    /**
     * Kept so onDestroyView can detach the exact registration that getCurrentUser made.
     */
    private ValueEventListener currentUserListener;

    private RealmController realmController;
    private InterstitialAd mInterstitialAd;


    public static ProfileViewFragment newInstance(User item) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, item);
        ProfileViewFragment fragment = new ProfileViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so that mUser is set before initView in onCreateView uses it for the
        // title and fields.
        mUser = getArguments().getParcelable(ARG_ITEM);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile_view, container, false);

        MobileAds.initialize(_mActivity, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(_mActivity);

        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // Show the interstitial as soon as it has loaded
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        initView(view);
        // Assigned after initView, which works because getCurrentUser builds its own reference.
        // Only the block confirmation and onDestroyView use mDatabase, and both run later.
        mDatabase = FirebaseDatabase.getInstance().getReference();

        // realmController is needed only once the block dialog is confirmed, so setting it after
        // initView is enough.
        RealmController.with(_mActivity).refresh();
        realmController = RealmController.getInstance();

        return view;
    }

    /**
     * The isLoaded guard makes a call before loading has finished do nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void initView(View view) {
        Toolbar mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitle(mUser.getName());
        initToolbarNav(mToolbar);

        FloatingActionButton mFab = view.findViewById(R.id.fab);
        mChooseImage = view.findViewById(R.id.chooseImage);

        nameOnProfile = view.findViewById(R.id.nameOnProfile);
        genderOnProfile = view.findViewById(R.id.genderOnProfile);
        ageOnProfile = view.findViewById(R.id.ageOnProfile);
        blockUser = view.findViewById(R.id.blockUser);

        getProfile();

        // If there is no photo URL, the photo screen starts with no photoUrl extra.
        mChooseImage.setOnClickListener((v) -> {
            Intent intent = new Intent(_mActivity, PhotoViewActivity.class);
            if (mUser.getPhotoUrl() != null)
                intent.putExtra("photoUrl", mUser.getPhotoUrl());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        mFab.setOnClickListener(v -> {
            // Blocked here means the viewed user's own blocks map has the signed-in uid as a key.
            // A null map counts as no blocks, and both branches that are not blocked start the
            // same chat intent.
            if (mUser.blocks != null) {
                if (mUser.blocks.containsKey(getUid())) {
                    Toasty.info(_mActivity, mUser.getName() + " blocked you." + "You cannot communicate with.").show();
                } else {
                    Intent intent = new Intent(_mActivity, SendMessageActivity.class);
                    intent.putExtra("receiver", mUser.getName());
                    intent.putExtra("receiver_uid", mUser.getuId());
                    intent.putExtra("firebaseToken", mUser.getFirebaseToken());
                    intent.putExtra("photoUrl", mUser.getPhotoUrl());
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(_mActivity, SendMessageActivity.class);
                intent.putExtra("receiver", mUser.getName());
                intent.putExtra("receiver_uid", mUser.getuId());
                intent.putExtra("firebaseToken", mUser.getFirebaseToken());
                intent.putExtra("photoUrl", mUser.getPhotoUrl());
                startActivity(intent);
            }

        });

        getCurrentUser();
        blockUser.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                blockUserDialog();
            }
        });
    }

    private void getCurrentUser() {
        // The listener stays attached until the view is destroyed, so the block label follows every
        // later change to the signed-in user's record, including changes made by onBlockClicked.
        // With no record, nobody is blocked.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("users").child(getUid()).getRef();
        currentUserListener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                currentUser = dataSnapshot.getValue(User.class);
                if (currentUser != null && currentUser.blocks.containsKey(mUser.getuId())) {
                    blockUser.setLeftString("Remove Block");
                } else {
                    blockUser.setLeftString("Block User");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void blockUserDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(_mActivity);
        // Worked out once when the dialog opens, from the listener's latest value, so the prompt
        // matches the label. For example, if currentUser.blocks holds the viewed uid, the message
        // reads "Remove block on " plus the name.
        boolean blocked = currentUser != null && currentUser.blocks.containsKey(mUser.getuId());
        alert.setMessage((blocked ? "Remove block on " : "Block ") + mUser.getName() + " ?");
        alert.setCancelable(false);
        alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatabaseReference ref = mDatabase.child("users").child(getUid());
                // The remote toggle is started first. The Realm row is then switched on its own
                // presence rather than on the remote result: an existing LocalUser with this id is
                // deleted, otherwise one is added.
                onBlockClicked(ref, mUser.getuId());
                if (realmController.getRealm().where(LocalUser.class).equalTo("id", mUser.getuId()).findFirst() != null) {
                    realmController.getRealm().beginTransaction();
                    realmController.getRealm().where(LocalUser.class).equalTo("id", mUser.getuId()).findFirst().removeFromRealm();
                    realmController.getRealm().commitTransaction();
                } else {
                    addBlockUserList(mUser);
                }

            }
        });

        alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();

    }

    private void addBlockUserList(User user) {
        // Builds a LocalUser from the profile's id, name and photo. copyToRealmOrUpdate writes it
        // by primary key, so a repeated add replaces the row instead of duplicating it.
        LocalUser localUser = new LocalUser();

        realmController.getRealm().beginTransaction();

        localUser.setId(user.getuId());
        localUser.setName(user.getName());
        localUser.setPhotoUrl(user.getPhotoUrl());

        realmController.getRealm().copyToRealmOrUpdate(localUser);

        realmController.getRealm().commitTransaction();
    }

    private void onBlockClicked(DatabaseReference ref, final String uid) {
        // Firebase may call doTransaction more than once, with null data first if the record is
        // not cached. Returning success unchanged for null lets it run again once the server value
        // is known.
        ref.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                User u = mutableData.getValue(User.class);
                if (u == null) {
                    return Transaction.success(mutableData);
                }

                // Each run flips one key. For example, with blocks {a:true}, uid a gives {}, and
                // uid b gives {a:true, b:true}.
                if (u.blocks.containsKey(uid)) {        // Unblock user
                    u.blocks.remove(uid);

                } else {                                  // Block     user
                    u.blocks.put(uid, true);

                }

                // Set value and report transaction success
                mutableData.setValue(u);
                return Transaction.success(mutableData);
            }

            // The outcome is not used here, since the listener from getCurrentUser receives the
            // committed record and updates the label.
            @Override
            public void onComplete(DatabaseError databaseError, boolean b,
                                   DataSnapshot dataSnapshot) {
            }
        });
    }

    private void getProfile() {
        // Filled only from the passed-in mUser, with no database read. The age goes through
        // String.valueOf before it is shown.
        Glide.with(_mActivity).load(mUser.getPhotoUrl()).into(mChooseImage);
        ageOnProfile.setRightString(String.valueOf(mUser.getAge()));
        nameOnProfile.setRightString(mUser.getName());
        genderOnProfile.setRightString(mUser.getGender());
    }

    @Override
    public void onDestroyView() {
        // This is the same users/uid path that getCurrentUser listened on, so the registration is
        // removed before the views go and the callback stops touching blockUser.
        mDatabase.child("users").child(getUid()).removeEventListener(currentUserListener);
        super.onDestroyView();
    }

    /**
     * Every Firebase path in this fragment is keyed by this uid, and it requires a signed-in
     * Firebase user.
     */
    public String getUid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
}
