/*
 * Fills its list once, in onCreateView, from the LocalUser rows stored at that moment, and does
 * not follow later changes. MainActivity creates a new instance on each tab switch, which is how
 * new blocks appear.
 */
package com.lannero.sugarchat.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannero.sugarchat.R;
import com.lannero.sugarchat.adapter.BlockUserAdapter;
import com.lannero.sugarchat.db.RealmController;
import com.lannero.sugarchat.ui.base.BaseFragment;

/**
 * Lists the users that the signed-in user blocked, as stored locally.
 */
public class BlockListFragment extends BaseFragment {

    public static BlockListFragment newInstance() {
        return new BlockListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_block_list, container, false);
        Toolbar mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.tab_blocked);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        BlockUserAdapter adapter = new BlockUserAdapter(_mActivity);
        // with() makes sure the controller exists, so getInstance() on the next line is not null,
        // and refresh makes the newest committed rows visible.
        RealmController.with(_mActivity).refresh();
        // The adapter takes the elements the results hold now and is not notified when the stored
        // rows change later.
        adapter.addAll(RealmController.getInstance().getLocalUsers());
        recyclerView.setAdapter(adapter);
        return view;
    }
}
