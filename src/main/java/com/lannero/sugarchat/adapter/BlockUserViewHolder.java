/*
 * Fills one row of the block list with a LocalUser's name and a circle-cropped photo.
 */
package com.lannero.sugarchat.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.lannero.sugarchat.R;
import com.lannero.sugarchat.db.LocalUser;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class BlockUserViewHolder extends BaseViewHolder<LocalUser>  {
    private CircleImageView person_face;
    private TextView person_name;
    /**
     * The views are looked up once here with $ and then reused each time a recycled row gets new
     * data.
     */
    public BlockUserViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_block_list);
        person_face = $(R.id.person_face);
        person_name = $(R.id.person_name);
    }

    @Override
    public void setData(LocalUser data) {
        person_name.setText(data.getName());
        // Glide fetches the photo URL asynchronously, and CropCircleTransformation crops the
        // bitmap to a circle before it reaches the view.
        Glide.with(getContext()).load(data.getPhotoUrl())
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(person_face);
    }
}
