/*
 * Lets a signed-in user edit their profile record under users/<uid> in the Firebase Realtime
 * Database, and shows a banner ad. onCreate wires tap handlers on the name, gender, age and photo
 * views, and each handler only writes one field. A value listener attached in getProfile redraws
 * the whole screen whenever the record changes. A chosen photo is uploaded to Firebase Storage
 * first, and its download URL is then written as photoUrl, which the same listener picks up. The
 * listener is kept in a field so onDestroy can detach it, and the ad view follows the pause,
 * resume and destroy calls.
 */
package com.lannero.sugarchat.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.SupportActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.lannero.sugarchat.R;
import com.lannero.sugarchat.model.User;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProfileEditActivity extends SupportActivity {
    /**
     * Passed to Matisse's forResult and matched in onActivityResult, so the picker's reply can be
     * told apart from other results.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    DatabaseReference mDatabase;
    /**
     * Starts empty and is replaced by the picker's result list; only its first element is ever
     * read.
     */
    private List<Uri> mSelectedPhoto;
    private CircleImageView mChooseImage;
    private SuperTextView nameOnProfile;
    private SuperTextView genderOnProfile;
    private SuperTextView ageOnProfile;
    private AdView mAdView;
    /**
     * Held so onDestroy can detach the exact listener that getProfile added; it is assigned during
     * onCreate, before onDestroy can run.
     */
    private ValueEventListener profileListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // The root reference is set before initView because the tap handlers, getProfile's writers
        // and onDestroy all build their paths from it.
        mDatabase = FirebaseDatabase.getInstance().getReference();
        initView();

    }

    private void initView() {
        mSelectedPhoto = new ArrayList<>();
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("Edit Profile");
        initToolbarNav(mToolbar);
        mChooseImage = findViewById(R.id.chooseImage);
        mChooseImage.setBackground(ContextCompat.getDrawable(this, R.drawable.user));
        nameOnProfile = findViewById(R.id.nameOnProfile);
        genderOnProfile = findViewById(R.id.genderOnProfile);
        ageOnProfile = findViewById(R.id.ageOnProfile);
        // The picker allows one image only, so the list handled in onActivityResult holds a single
        // URI at index 0.
        mChooseImage.setOnClickListener(view -> Matisse.from(ProfileEditActivity.this)
                .choose(MimeType.ofImage())
                .countable(false)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE));
        // Called after every view is found, since the listener's first callback fills the photo,
        // name, gender and age views.
        getProfile();
        //update name in firebase
        nameOnProfile.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                new MaterialDialog.Builder(ProfileEditActivity.this)
                        .title(R.string.update_name)
                        .content(R.string.update_name_content)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .positiveText(R.string.update)
                        .input(null, null, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                String name = input.toString();
                                // Only names of four or more characters are written; for example
                                // "Ann" (3 characters) shows the warning and leaves the stored
                                // name unchanged.
                                if (name.length() > 3) {
                                    // Nothing is updated on screen here; the profile listener
                                    // redraws the name once the write reaches the database.
                                    mDatabase.child("users").child(getUid()).child("name").setValue(name);
                                } else {
                                    Toasty.warning(getApplicationContext(), "Name cannot be null or name length cannot be smaller than 3", Toast.LENGTH_SHORT, true).show();
                                }
                            }
                        }).show();
            }
        });
        //update gender in firebase
        genderOnProfile.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();

                new MaterialDialog.Builder(ProfileEditActivity.this)
                        .title(R.string.gender)
                        .items(R.array.genderChoices)
                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                mDatabase.child("users").child(getUid()).child("gender").setValue(text.toString());
                                return true; // allow selection
                            }
                        })
                        .positiveText(R.string.md_choose_label)
                        .show();
            }
        });
        //update age in firebase from the chosen birth year
        ageOnProfile.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(ProfileEditActivity.this, (year, month, day, dateDesc) -> {
                    // Age counts whole calendar years from the picked year only, so month and day
                    // are ignored; picking a year 30 before the current one stores 30 even if that
                    // birthday has not yet come this year.
                    int age = Calendar.getInstance().get(Calendar.YEAR) - year;
                    mDatabase.child("users").child(getUid()).child("age").setValue(age);
                }
                ).textConfirm("CONFIRM") //text of confirm button
                        .textCancel("CANCEL") //text of cancel button
                        .btnTextSize(16) // button text size
                        .viewTextSize(25) // pick view text size
                        .colorCancel(Color.parseColor("#999999")) //color of cancel button
                        .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                        .minYear(1910) //min year in loop
                        .maxYear(2001) // max year in loop
                        .showDayMonthYear(true) // shows like dd mm yyyy
                        .dateChose("2000-11-11") // date chose when init popwindow
                        .build();
                pickerPopWin.showPopWin(ProfileEditActivity.this);
            }
        });
        // The ad is requested last, after MobileAds.initialize has run in onCreate.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            // The ad is paused before super.onPause and resumed after super.onResume, so its work
            // stays inside the span when the activity is in the foreground.
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Detaching stops callbacks into destroyed views; mDatabase shares the root used in
        // getProfile, so this users/<uid> path matches the one the listener was added on.
        mDatabase.child("users").child(getUid()).removeEventListener(profileListener);
        super.onDestroy();
    }

    /**
     * listen to the user's profile in firebase and show photo, age, name and gender
     */
    private void getProfile() {
        DatabaseReference userReference = FirebaseDatabase.getInstance().getReference()
                .child("users")
                .child(getUid()).getRef();
        // This listener stays attached until the activity is destroyed, so every write below (name,
        // gender, age, photoUrl) comes back here and refreshes the screen. No field is updated
        // locally.
        profileListener = userReference.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue maps the snapshot's children onto User fields, and a node that does not
                // exist yields null.
                User user = dataSnapshot.getValue(User.class);
                // A user with no record yet sees every field unset.
                if (user == null) user = new User();
                // Clearing the background first keeps the placeholder drawable from showing behind
                // a loaded photo.
                mChooseImage.setBackground(null);
                if (user.getPhotoUrl() == null) {
                    mChooseImage.setBackground(ContextCompat.getDrawable(ProfileEditActivity.this, R.drawable.user));
                } else {
                    Glide.with(getApplicationContext()).load(user.getPhotoUrl()).into(mChooseImage);
                }
                // An age of 0 is shown as "?", so a zero age is treated the same as an unset one.
                if (user.getAge() == 0) {
                    ageOnProfile.setRightString("?");
                } else {
                    ageOnProfile.setRightString(String.valueOf(user.getAge()));
                }
                // The name is shown as stored, with no "?" fallback, unlike age and gender.
                nameOnProfile.setRightString(user.getName());
                if (user.getGender() == null) {
                    genderOnProfile.setRightString("?");
                } else {
                    genderOnProfile.setRightString(user.getGender());
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

        });
    }

    /**
     * set up the back button
     */
    protected void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The back arrow only finishes the activity; onDestroy then detaches the profile listener.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled picker or any other request code falls through with no change to the view or
        // the database.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelectedPhoto = Matisse.obtainResult(data);
            // The local URI is shown at once as a preview, and the listener replaces it with the
            // uploaded URL after photoUrl is written.
            mChooseImage.setBackground(null);
            Glide.with(this).load(mSelectedPhoto.get(0)).into(mChooseImage);
            sendPhotoFirebase(mSelectedPhoto.get(0));
        }
    }

    /**
     * Upload the chosen photo to firebase storage and save its download url in the user's profile.
     *
     * @param uri uri of the chosen photo
     */
    private void sendPhotoFirebase(Uri uri) {
        // The progress dialog is dismissed in both the success and the failure paths below.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("Uploading");
        dialog.show();
        // The object name is built from the uid and the current time's string form, so uploads by
        // different users or at different moments get different names.
        StorageReference reference = FirebaseStorage.getInstance().getReference().child("image_profile/" + getUid() + "_" + Calendar.getInstance().getTime() + ".jpg");
        reference.putFile(uri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // The URL comes from the finished upload's snapshot; writing it as photoUrl
                // triggers onDataChange, which then loads the photo through Glide.
                String photoUrl = taskSnapshot.getDownloadUrl().toString();
                mDatabase.child("users").child(getUid()).child("photoUrl").setValue(photoUrl);
                dialog.dismiss();
            }
        }).addOnFailureListener(e -> {
            dialog.dismiss();
            // On failure photoUrl is not written, so the local preview stays until the listener
            // next fires and redraws the stored photo or placeholder.
            Toasty.error(getApplicationContext(), "Upload failed: " + e.getMessage(), Toast.LENGTH_SHORT, true).show();
        });
    }

    /**
     * Every database and storage path in this activity is keyed by this uid; the current user is
     * dereferenced directly, so a signed-in user is a precondition for opening this screen.
     */
    public String getUid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

}
