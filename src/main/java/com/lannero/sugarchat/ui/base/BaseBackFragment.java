/*
 * Adds a helper that gives a toolbar a back arrow whose tap runs the activity's back handling,
 * popping a fragment added by start().
 */
package com.lannero.sugarchat.ui.base;

import android.support.v7.widget.Toolbar;

import com.lannero.sugarchat.R;

/**
 * A fragment opened by start(), whose toolbar arrow goes back.
 */
public class BaseBackFragment extends BaseFragment {

    protected void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> _mActivity.onBackPressed());
    }
}
