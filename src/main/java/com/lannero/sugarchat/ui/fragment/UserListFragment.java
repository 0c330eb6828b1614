/*
 * Shows a paged list of other users from the Firebase "users" node, filtered by a gender and age
 * range saved in SharedHelper and by the signed-in user's block list. onCreateView registers with
 * EventBus, starts the current-user listener and builds the query reference. initView then wires
 * the adapter and calls onRefresh, which after a delay clears the adapter and runs getData. The
 * adapter's load-more callback runs getLoadMoreData, which continues after the last user kept in
 * mList, so mList always holds only the most recent batch. The filter dialog saves its choices and
 * refreshes, and onDestroyView detaches the listener and drops pending delayed work.
 */
package com.lannero.sugarchat.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lannero.sugarchat.App;
import com.lannero.sugarchat.R;
import com.lannero.sugarchat.adapter.UserGridAdapter;
import com.lannero.sugarchat.event.TabSelectedEvent;
import com.lannero.sugarchat.helper.SharedHelper;
import com.lannero.sugarchat.model.User;
import com.lannero.sugarchat.ui.activity.ProfileEditActivity;
import com.lannero.sugarchat.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The adapter calls onLoadMore when the list end is reached, and the swipe-refresh layout calls
 * onRefresh on a pull.
 */
public class UserListFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private FloatingActionButton mFab;
    /**
     * True while the running scroll sum is at or above the top; onTabSelectedEvent only refreshes
     * in that state.
     */
    private boolean mInAtTop = true;
    private int mScrollTotal;
    private UserGridAdapter userGridAdapter;
    /**
     * Holds the dialog's picks until confirm; a null gender or a zero age means the control was
     * not touched.
     */
    private String genderFilter;
    private int ageMinFilter;
    private int ageMaxFilter;
    private SharedHelper sharedHelper;
    /**
     * Holds the users kept from the latest batch only, since each query callback clears it first;
     * getLoadMoreData reads its last element as the paging cursor.
     */
    private List<User> mList;
    private User currentUser;
    private ValueEventListener currentUserListener;
    /**
     * Runs the delayed refresh and load-more work; onDestroyView clears its queue.
     */
    private Handler handler = new Handler();
    /**
     * Size of the first page; load-more pages fetch 10 records instead.
     */
    final int PAGE_SIZE = 20;
    private int offset = 0;
    /**
     * Root "users" reference shared by both queries; it is assigned before initView because
     * initView's delayed getData and onDestroyView both use it.
     */
    private DatabaseReference userReference;


    public static UserListFragment newInstance() {
        Bundle args = new Bundle();
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_list, container,false);
        // Registration lets onTabSelectedEvent receive TabSelectedEvent; it is paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        ButterKnife.bind(_mActivity);
        sharedHelper = App.getInstance().getAppSharedHelper();
        // Attaches a live listener, removed with the view, that keeps currentUser in step with the
        // signed-in user's record; getData and getLoadMoreData read its blocks map.
        getCurrentUser();
        userReference = FirebaseDatabase.getInstance().getReference().child("users").getRef();

        initView(view);
        return view;
    }


    private void initView(View view) {
        mList = new ArrayList<>();

        Toolbar mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.app_name));

        mFab = view.findViewById(R.id.fab);
        FancyButton filterBtn = view.findViewById(R.id.filterBtn);
        EasyRecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // The progress view stays up until the adapter first receives data.
        recyclerView.setAdapterWithProgress(userGridAdapter = new UserGridAdapter(_mActivity));

        // Registers this fragment as the load-more listener, with load_more_layout shown while a
        // page is pending.
        userGridAdapter.setMore(R.layout.load_more_layout, this);
        userGridAdapter.setNoMore(R.layout.view_nomore);
        // Both showing and tapping the error view call resumeMore, so load-more is re-enabled and
        // can retry.
        userGridAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                userGridAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                userGridAdapter.resumeMore();
            }
        });

        recyclerView.setRefreshListener(this);
        // The first load goes through the same delayed path as a pull-to-refresh, so initial
        // results appear after the 3-second delay.
        onRefresh();


        userGridAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the tapped user's profile inside the fragment stack, using the item at
                // that adapter position.
                ProfileViewFragment fragment = ProfileViewFragment.newInstance(
                        userGridAdapter.getItem(position));
                start(fragment);
            }
        });

        // Hide the fab while scrolling down, show it again when scrolling up
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sums every vertical offset, so the sum is 0 back at the top; for example,
                // scrolling down 300 and then up 300 gives 0, and mInAtTop becomes true again.
                mScrollTotal += dy;
                if (mScrollTotal <= 0) {
                    mInAtTop = true;
                } else {
                    mInAtTop = false;
                }
                // Offsets between -5 and 5 leave the fab as it is, so small jitters do not toggle
                // it.
                if (dy > 5) {
                    mFab.hide();
                } else if (dy < -5) {
                    mFab.show();
                }
            }
        });

        mFab.setOnClickListener(v ->
                startActivity(new Intent(_mActivity,ProfileEditActivity.class))
        );
        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterView();
            }
        });

    }

    /**
     * The listener stays attached until the view is destroyed and replaces currentUser on every
     * change to that record; cancellation is ignored and keeps the previous value.
     */
    private void getCurrentUser() {
        // This local shadows the field and points at users/<uid>, the same path onDestroyView
        // detaches from.
        DatabaseReference userReference = FirebaseDatabase.getInstance().getReference().child("users").child(getUid()).getRef();
        currentUserListener = userReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                currentUser = dataSnapshot.getValue(User.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the first PAGE_SIZE users ordered by "time" once, the order that load-more continues
     * in, and keeps only records that have photoUrl, gender and age, aren't the
     * signed-in user, aren't in currentUser.blocks, and whose age lies strictly between the
     * bounds. Until currentUser has loaded, or when the signed-in user has no record, nobody
     * counts as blocked.
     */
    private void getData() {

        // Saved bounds are strings parsed with Integer.valueOf; without them the defaults are 18
        // and 55, which the strict comparisons below turn into ages 19 to 54.
        int minAge = sharedHelper.getAgeMinFilter() == null ? 18 : Integer.valueOf(sharedHelper.getAgeMinFilter());
        int maxAge = sharedHelper.getAgeMaxFilter() == null ? 55 : Integer.valueOf(sharedHelper.getAgeMaxFilter());

        // A null or "All" gender keeps every gender; otherwise the else branch also requires the
        // record's gender to equal the saved string.
        if (sharedHelper.getGenderFilter() == null || sharedHelper.getGenderFilter().equals("All")) {
            // The limit counts raw records before filtering, so a page can add fewer than
            // PAGE_SIZE users.
            userReference.orderByChild("time").limitToFirst(PAGE_SIZE).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Clearing here makes mList hold only this batch, which is what the load-more
                    // cursor depends on.
                    mList.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        if (snapshot.hasChild("photoUrl") && snapshot.hasChild("gender") && snapshot.hasChild("age")) {
                            // Each snapshot is deserialized to compare its uId with the signed-in
                            // uid, so the user never sees themselves.
                            if (!snapshot.getValue(User.class).getuId().equals(getUid())) {
                                User user = snapshot.getValue(User.class);

                                // The block check applies only once currentUser and its blocks map
                                // are present; blocks are matched by uId key.
                                if (currentUser != null && currentUser.blocks != null) {
                                    if (user.getAge() > minAge && user.getAge() < maxAge)
                                        if (!currentUser.blocks.containsKey(user.getuId())) mList.add(user);
                                } else {
                                    if (user.getAge() > minAge && user.getAge() < maxAge) mList.add(user);
                                }
                            }
                        }
                    }
                    // Appends to the adapter, which onRefresh cleared just before getData ran.
                    userGridAdapter.addAll(mList);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On cancellation only a toast is shown; mList and the adapter keep their
                    // previous contents.
                    Toasty.error(_mActivity, "Could not load users", Toast.LENGTH_SHORT, true).show();
                }
            });
        } else {
            userReference.orderByChild("time").limitToFirst(PAGE_SIZE).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    mList.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        if (snapshot.hasChild("photoUrl") && snapshot.hasChild("gender") && snapshot.hasChild("age")) {
                            // The gender must match the saved filter exactly, for example "Male"
                            // against a record whose gender is "Male".
                            if (!snapshot.getValue(User.class).getuId().equals(getUid()) && sharedHelper.getGenderFilter().equals(snapshot.getValue(User.class).getGender())) {
                                User user = snapshot.getValue(User.class);

                                if (currentUser != null && currentUser.blocks != null) {
                                    if (user.getAge() > minAge && user.getAge() < maxAge)
                                        if (!currentUser.blocks.containsKey(user.getuId())) mList.add(user);
                                } else {
                                    if (user.getAge() > minAge && user.getAge() < maxAge) mList.add(user);
                                }
                            }
                        }
                    }
                    userGridAdapter.addAll(mList);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Toasty.error(_mActivity, "Could not load users", Toast.LENGTH_SHORT, true).show();
                }
            });
        }
    }

    /**
     * Fetches up to 10 users ordered by "time", starting one past the time of the last user kept
     * in the previous batch, e.g. a last time of 1000 starts the query at 1001. With no user kept
     * in the previous batch there is nothing to continue after, so the list shows no more.
     */
    final void getLoadMoreData() {
        if (mList.isEmpty()) {
            userGridAdapter.addAll(mList);
            return;
        }

        // Filters are re-read on every page, so a saved change applies to the next page as well.
        int minAge = sharedHelper.getAgeMinFilter() == null ? 18 : Integer.valueOf(sharedHelper.getAgeMinFilter());
        int maxAge = sharedHelper.getAgeMaxFilter() == null ? 55 : Integer.valueOf(sharedHelper.getAgeMaxFilter());
        if (sharedHelper.getGenderFilter() == null || sharedHelper.getGenderFilter().equals("All")) {

            // Continue after the time of the last loaded user
            userReference.orderByChild("time").startAt(mList.get(mList.size() - 1).getTime() + 1)
                    .limitToFirst(10).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Replaces mList with this batch so the following load-more continues after
                    // these users.
                    mList.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        if (snapshot.hasChild("photoUrl") && snapshot.hasChild("gender") && snapshot.hasChild("age")) {
                            if (!snapshot.getValue(User.class).getuId().equals(getUid())) {
                                User user = snapshot.getValue(User.class);

                                if (currentUser != null && currentUser.blocks != null) {
                                    if (user.getAge() > minAge && user.getAge() < maxAge)
                                        if (!currentUser.blocks.containsKey(user.getuId())) mList.add(user);
                                } else {
                                    if (user.getAge() > minAge && user.getAge() < maxAge) mList.add(user);
                                }
                            }
                        }
                    }
                    // If this batch kept nobody, mList is now empty and the next getLoadMoreData
                    // stops at its empty check.
                    userGridAdapter.addAll(mList);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Toasty.error(_mActivity, "Could not load users", Toast.LENGTH_SHORT, true).show();
                }
            });

        } else {
            userReference.orderByChild("time").startAt(mList.get(mList.size() - 1).getTime() + 1)
                    .limitToFirst(10).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    mList.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        if (snapshot.hasChild("photoUrl") && snapshot.hasChild("gender") && snapshot.hasChild("age")) {
                            // Same exact gender match as in getData, read again from the saved
                            // filter.
                            if (!snapshot.getValue(User.class).getuId().equals(getUid()) && sharedHelper.getGenderFilter().equals(snapshot.getValue(User.class).getGender())) {
                                User user = snapshot.getValue(User.class);

                                if (currentUser != null && currentUser.blocks != null) {
                                    if (user.getAge() > minAge && user.getAge() < maxAge)
                                        if (!currentUser.blocks.containsKey(user.getuId())) mList.add(user);
                                } else {
                                    if (user.getAge() > minAge && user.getAge() < maxAge)mList.add(user);
                                }
                            }
                        }
                    }
                    userGridAdapter.addAll(mList);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Toasty.error(_mActivity, "Could not load users", Toast.LENGTH_SHORT, true).show();
                }
            });

        }
    }

    /**
     * Builds the filter dialog; the slider and radio listeners store picks in fields, and confirm
     * saves only the picks that were made, so an untouched control keeps its earlier saved value.
     */
    public void showFilterView() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.filter)
                .customView(R.layout.filter, true)
                .positiveText(R.string.confirm)
                .negativeText(android.R.string.cancel)
                .onPositive((materialDialog, action) -> {

                    // The gender stays null until a radio button changes, so without a change
                    // nothing is overwritten.
                    if (getGenderFilter() != null) {
                        sharedHelper.saveGenderFilter(getGenderFilter());
                    }
                    // A zero age means the slider was never moved by the user, so the saved bound
                    // is left unchanged.
                    if (getAgeMinFilter() != 0){
                        sharedHelper.saveAgeMinFilter(String.valueOf(getAgeMinFilter()));
                    }
                    if (getAgeMaxFilter() != 0){
                        sharedHelper.saveAgeMaxFilter(String.valueOf(getAgeMaxFilter()));
                    }
                    // Refreshes so the first page is fetched again with the newly saved filters.
                    onRefresh();

                }).build();

        RangeSeekBar ageRangeBar = dialog.getCustomView().findViewById(R.id.ageRangeBar);
        // The slider always opens at 18 to 55, whatever bounds were saved before.
        ageRangeBar.setValue(18,55);
        ageRangeBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only user drags update the fields, so the programmatic setValue above does not.
                // The float is truncated, so 24.7 becomes 24.
                if (isFromUser) {
                    setAgeMinFilter((int) min);
                    setAgeMaxFilter((int) max);
                }
            }
        });


        RadioGroup radioSexGroup = dialog.getCustomView().findViewById(R.id.radioSexFilter);
        radioSexGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps radio ids to the strings that getData compares with each record's gender, with
            // "All" meaning no gender filter.
            if (checkedId == R.id.radioAll) {
                setGenderFilter("All");
            } else if (checkedId == R.id.radioMale) {
                setGenderFilter("Male");
            } else if (checkedId == R.id.radioFemale) {
                setGenderFilter("Female");
            }
        });
        dialog.show();
    }

    public void setGenderFilter(String genderFilter) {
        this.genderFilter = genderFilter;
    }

    public void setAgeMinFilter(int ageMinFilter) {
        this.ageMinFilter = ageMinFilter;
    }

    public void setAgeMaxFilter(int ageMaxFilter) {
        this.ageMaxFilter = ageMaxFilter;
    }

    public String getGenderFilter() {
        return genderFilter;
    }

    public int getAgeMinFilter() {
        return ageMinFilter;
    }

    public int getAgeMaxFilter() {
        return ageMaxFilter;
    }

    /**
     * Requires a signed-in Firebase user, because FirebaseAuth.getCurrentUser returns null when
     * nobody is signed in.
     */
    public String getUid(){
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Detaches the live listener from users/<uid>, the same path getCurrentUser attached it
        // to.
        userReference.child(getUid()).removeEventListener(currentUserListener);
        // Drops any pending delayed refresh or load-more so it cannot run against a destroyed
        // view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Reselecting the first tab refreshes only when the list is scrolled to the top.
        if (event.position == 0 && mInAtTop) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        offset = 0;
        // The adapter is cleared inside the delay, so old items stay visible for 3 seconds before
        // the first page reloads.
        handler.postDelayed(() -> {
            userGridAdapter.clear();
            getData();
        }, 3000);
    }


    @Override
    public void onLoadMore() {
        offset += 1;
        // Load-more uses the same 3-second delay before querying the next page.
        handler.postDelayed(() -> {
            getLoadMoreData();
        }, 3000);

    }


}
