/*
 * Builds the three tabs in code and keeps exactly one fragment in the container, replacing it
 * whenever a different tab is selected. Selecting the tab already shown rebuilds nothing; it only
 * posts an event carrying that tab's position for subscribers to handle.
 */
package com.lannero.sugarchat.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.lannero.sugarchat.R;
import com.lannero.sugarchat.event.TabSelectedEvent;
import com.lannero.sugarchat.ui.fragment.BlockListFragment;
import com.lannero.sugarchat.ui.fragment.MessageListFragment;
import com.lannero.sugarchat.ui.fragment.UserListFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The launcher: the Users, Messages and Blocked tabs. Reselecting a tab posts a TabSelectedEvent.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.tab_users));
        tabs.addTab(tabs.newTab().setText(R.string.tab_messages));
        tabs.addTab(tabs.newTab().setText(R.string.tab_blocked));
        // The listener is added after the tabs, so the initial fragment has to be shown directly.
        showTab(0);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new TabSelectedEvent(tab.getPosition()));
            }
        });
    }

    /**
     * Each tab gets a new fragment, so the Messages and Blocked tabs show what is stored now.
     */
    private void showTab(int position) {
        // Position 0 maps to Users, 1 to Messages, and any other value to Blocked; for example,
        // position 2 yields a new BlockListFragment.
        Fragment fragment = position == 0 ? UserListFragment.newInstance()
                : position == 1 ? MessageListFragment.newInstance() : BlockListFragment.newInstance();
        // No back-stack entry is added, so back leaves the activity instead of returning to the
        // previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
