/*
 * Base fragment that keeps its host activity and can stack another fragment on top of the current
 * screen.
 */
package com.lannero.sugarchat.ui.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lannero.sugarchat.R;

/**
 * A fragment that knows its activity and can open another fragment over the whole screen.
 */
public class BaseFragment extends Fragment {
    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity or this cast throws; the field is set before
        // onCreateView runs.
        _mActivity = (FragmentActivity) context;
    }

    /**
     * Shows the fragment in place of the current screen; back returns to it.
     */
    public void start(BaseFragment fragment) {
        // add keeps the current fragment underneath, and the back-stack entry makes back remove
        // the new one.
        _mActivity.getSupportFragmentManager().beginTransaction()
                .add(R.id.root, fragment)
                .addToBackStack(null)
                .commit();
    }
}
