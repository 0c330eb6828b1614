/*
 * Feeds User items to an EasyRecyclerView list and shows each one with UserGridViewHolder.
 */
package com.lannero.sugarchat.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lannero.sugarchat.model.User;

public class UserGridAdapter extends RecyclerArrayAdapter<User> {

    public UserGridAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserGridViewHolder(parent);
    }
}
