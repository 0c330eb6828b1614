/*
 * Adapter that shows a list of LocalUser records in a RecyclerView; every row, whatever its view
 * type, gets a new BlockUserViewHolder built on the parent.
 */
package com.lannero.sugarchat.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lannero.sugarchat.db.LocalUser;

public class BlockUserAdapter extends RecyclerArrayAdapter<LocalUser> {

    public BlockUserAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlockUserViewHolder(parent);
    }
}
