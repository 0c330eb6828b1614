/*
 * Checks the Users list: which users it shows, its paging by load-more, how it behaves when my own
 * record is missing, and the filter dialog that saves the gender and age bounds and narrows the
 * list. Rows are read as texts: each user gives a "Name, age" text and a separate gender text.
 */
package com.lannero.sugarchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.MotionEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jaygoo.widget.RangeSeekBar;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.lannero.sugarchat.adapter.UserGridAdapter;
import com.lannero.sugarchat.helper.SharedHelper;
import com.lannero.sugarchat.ui.activity.MainActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UserListFragmentTest extends AppFixture {

    @Test
    public void listsUsersWithAProfileStrictlyInsideTheAgeBoundsButNotMeOrThoseIBlock() {
        // Hal and Ina, aged 55 and 18, are added here and must be left out, along with me and the
        // other seeded users named below.
        root.child("users/u_hal").setValue(user("u_hal", "Hal", 55, "Male", 1500000000000L));
        root.child("users/u_ina").setValue(user("u_ina", "Ina", 18, "Female", 1500000000000L));
        List<String> rows = texts(startApp().findViewById(R.id.recyclerView));
        assertTrue(rows.containsAll(List.of("Anna, 25", "Female", "Bob, 40", "Male", "Frank, 35")));
        for (String name : List.of("Me", "Carla", "Dan", "Eve", "Gina", "Hal", "Ina")) {
            // Matching on the "Name," prefix keeps a gender text, or a name contained in another,
            // from counting.
            assertFalse(name, rows.stream().anyMatch(row -> row.startsWith(name + ",")));
        }
    }

    @Test
    public void loadMoreAddsTheNextUsersByTimeUntilNoneAreLeft() {
        // Twenty-five extra users, u_10 to u_34, each one millisecond later than the one before,
        // so their order by time is fixed.
        for (int i = 10; i < 35; i++) {
            root.child("users/u_" + i).setValue(user("u_" + i, "User" + i, 30, "Male", 1500000001000L + i));
        }
        EasyRecyclerView list = startApp().findViewById(R.id.recyclerView);
        UserGridAdapter adapter = (UserGridAdapter) list.getRecyclerView().getAdapter();
        // The first page holds 15 users.
        assertEquals(15, adapter.getCount());
        for (int i = 0; i < 4; i++) {
            // Scrolling to the last item asks for more; four rounds are enough to reach the end.
            list.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
            idle(4);
        }
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(adapter.getItem(i).getuId());
        }
        // Twenty-eight distinct ids, equal to the count, show that no user was added twice across
        // pages.
        assertEquals(28, shown.size());
        assertEquals(28, adapter.getCount());
        assertTrue(texts(list).contains("No more users"));

        // a later change doesn't add a loaded batch again
        root.child("users/u_34/name").setValue("Zed");
        idle(1);
        assertEquals(28, adapter.getCount());
    }

    @Test
    public void listsUsersWhenIHaveNoRecord() {
        // Gina, hidden while my record lists her in my blocks, must show once my record and its
        // blocks are gone.
        root.child("users/u_me").setValue(null);
        assertTrue(texts(startApp().findViewById(R.id.recyclerView)).containsAll(List.of("Anna, 25", "Gina, 22")));
    }

    @Test
    public void loadMoreAfterARefreshThatKeptNobodyShowsNoMore() {
        // Built directly rather than through startApp, so the test controls how much is idled
        // before the reselection.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2);
        // this refresh runs after the first load has asked for more, and before that runs
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).select();
        idle(2);
        // A Female filter from 30 to 50 excludes Anna at 25, and the list must still end with its
        // no-more text.
        filterFemale(activity, 30, 50);
        idle(4);
        List<String> rows = texts(activity.findViewById(R.id.recyclerView));
        assertTrue(rows.contains("No more users"));
        assertFalse(rows.contains("Anna, 25"));
    }

    @Test
    public void filterSavesItsChoicesAndKeepsOnlyTheChosenGenderInsideTheBounds() {
        // Jo is Female but 52, above the upper bound of 50, so she must be dropped; Bob is dropped
        // for his gender.
        root.child("users/u_jo").setValue(user("u_jo", "Jo", 52, "Female", 1500000000000L));
        MainActivity activity = startApp();
        filterFemale(activity, 20, 50);
        // The bounds are saved and read back as strings.
        SharedHelper saved = App.getInstance().getAppSharedHelper();
        assertEquals(List.of("Female", "20", "50"),
                List.of(saved.getGenderFilter(), saved.getAgeMinFilter(), saved.getAgeMaxFilter()));
        idle(4);
        List<String> rows = texts(activity.findViewById(R.id.recyclerView));
        assertTrue(rows.contains("Anna, 25"));
        assertFalse(rows.contains("Bob, 40"));
        assertFalse(rows.contains("Jo, 52"));
    }

    /** Opens the filter dialog, picks Female and the age bounds, and confirms. */
    private static void filterFemale(MainActivity activity, int min, int max) {
        activity.findViewById(R.id.filterBtn).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Idles before touching the dialog so its custom view is laid out and the seek bar has a
        // width for drag to use.
        idle(0);
        dialog.getCustomView().findViewById(R.id.radioFemale).performClick();
        RangeSeekBar bar = dialog.getCustomView().findViewById(R.id.ageRangeBar);
        drag(bar, min);
        drag(bar, max);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static void drag(RangeSeekBar bar, int value) {
        // Maps a value on a 0 to 100 scale to an x inside the padded track: with 10 px padding on
        // each side and a width of 220, a value of 30 gives 10 + 0.3 × 200 = 70.
        float x = bar.getPaddingLeft() + value / 100f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // A down followed by an up at the same x and at y 1 acts as a tap on that spot.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
    }
}
