/*
 * Drives ProfileEditActivity, opened from the Users fab. It checks that the rows follow live
 * changes to users/u_me, falling back to ? or to empty when fields or the whole record go away. It
 * also checks that the name and gender dialogs and the birth-year popup save to the database, and
 * that a picked image is uploaded while a failed upload closes its progress dialog. The helpers
 * open the screen, read a row's right-hand text and submit the name dialog.
 */
package com.lannero.sugarchat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdView;
import com.lannero.sugarchat.ui.activity.ProfileEditActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileEditActivityTest extends AppFixture {

    @Test
    public void usersFabOpensMyProfileShownLiveWithBanner() {
        ProfileEditActivity activity = open();
        assertEquals("Me", right(activity, R.id.nameOnProfile));
        assertEquals("30", right(activity, R.id.ageOnProfile));
        assertEquals("Male", right(activity, R.id.genderOnProfile));
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // Opening my own profile starts no further activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        root.child("users/u_me/age").setValue(null);
        root.child("users/u_me/gender").setValue(null);
        idle(1);
        assertEquals("?", right(activity, R.id.ageOnProfile));
        assertEquals("?", right(activity, R.id.genderOnProfile));

        root.child("users/u_me").setValue(null);
        idle(1);
        assertEquals("", right(activity, R.id.nameOnProfile));

        // A second instance is built, then torn down; after its destroy it must stop following the
        // database, while the first one still updates to Zed.
        ActivityController<ProfileEditActivity> closed = Robolectric.buildActivity(ProfileEditActivity.class).setup();
        idle(1);
        closed.pause().stop().destroy();
        root.child("users/u_me/name").setValue("Zed");
        idle(1);
        assertEquals("Zed", right(activity, R.id.nameOnProfile));
        // That instance was built after the record was deleted, so it showed an empty name; the
        // name staying empty shows its listener went away with destroy.
        assertEquals("", right(closed.get(), R.id.nameOnProfile));
    }

    @Test
    public void failedUploadClosesTheProgressAndSaysSo() {
        ProfileEditActivity activity = open();
        activity.findViewById(R.id.chooseImage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // missing.png does not exist, so reading it for the upload fails.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("missing.png"))));
        idle(1);
        // The progress dialog must be dismissed on failure rather than left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Upload failed: "));
        // A failed upload leaves the stored photo URL as it was before.
        assertEquals("stubs/data/photos/me.png", readUser(ME).getPhotoUrl());
    }

    @Test
    public void nameNeedsMoreThanThreeCharactersAndGenderSavesTheLabel() {
        ProfileEditActivity activity = open();
        // Abc has exactly three characters and is rejected, so a name needs at least four.
        nameDialog(activity, "Abc");
        assertEquals("Name cannot be null or name length cannot be smaller than 3", ShadowToast.getTextOfLatestToast());
        assertEquals("Me", readUser(ME).getName());
        nameDialog(activity, "Abcd");
        assertEquals("Abcd", readUser(ME).getName());
        assertEquals("Abcd", right(activity, R.id.nameOnProfile));

        activity.findViewById(R.id.genderOnProfile).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 1 of the gender choices is Female, and the saved value is the label, not the
        // index.
        dialog.setSelectedIndex(1);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle(1);
        assertEquals("Female", readUser(ME).getGender());
        assertEquals("Female", right(activity, R.id.genderOnProfile));
    }

    @Test
    public void birthYearSetsAgeAndPickedPhotoIsUploaded() throws Exception {
        ProfileEditActivity activity = open();
        activity.findViewById(R.id.ageOnProfile).performClick();
        // The date picker is a PopupWindow rather than a dialog, so it is found through the
        // application's shadow; its views are found by their tags.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewWithTag("year")).setValue(1990);
        popup.findViewWithTag("confirm").performClick();
        idle(1);
        // The stored age is the current year minus the picked year, so picking 1990 gives this
        // year minus 1990.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1990, readUser(ME).getAge());

        activity.findViewById(R.id.chooseImage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A five-byte temp file stands in for the picked image; the test asserts it arrives byte
        // for byte at the stored URL.
        File photo = File.createTempFile("photo", ".png");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle(1);
        // The original is deleted first, so the later read can only come from the uploaded copy.
        assertTrue(photo.delete());
        // The stored URL must be a file: URI whose path holds that copy.
        Uri url = Uri.parse(readUser(ME).getPhotoUrl());
        assertEquals("file", url.getScheme());
        assertArrayEquals(bytes, Files.readAllBytes(new File(url.getPath()).toPath()));
    }

    /**
     * Starts MainActivity, taps its fab and feeds the resulting intent into a new
     * ProfileEditActivity, so the extras are the ones the app itself sends.
     */
    private static ProfileEditActivity open() {
        Activity main = startApp();
        main.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class, intent).setup().get();
        idle(1);
        return activity;
    }

    /**
     * Reads the second child of the row, which is its right-hand value text.
     */
    private static String right(Activity activity, int id) {
        return ((TextView) ((LinearLayout) activity.findViewById(id)).getChildAt(1)).getText().toString();
    }

    /**
     * Taps the name row, types into the dialog's input and confirms; the idle lets the write and
     * the row's update land.
     */
    private static void nameDialog(Activity activity, String name) {
        activity.findViewById(R.id.nameOnProfile).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle(1);
    }
}
