/*
 * Binds one User into the item_people_chat layout as a "name, age" line, a gender label and a
 * circle-cropped photo loaded by Glide.
 */
package com.lannero.sugarchat.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.lannero.sugarchat.R;
import com.lannero.sugarchat.model.User;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UserGridViewHolder extends BaseViewHolder<User> {
    private ImageView image;
    private TextView nameAge;
    private TextView gender;

    public UserGridViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_people_chat);
        image = $(R.id.image);
        nameAge = $(R.id.nameAge);
        gender=$(R.id.gender);
    }

    @Override
    public void setData(User user) {
        // The values are joined by string concatenation: name "Ana" and age 25 give "Ana, 25", and
        // a null name prints as "null".
        nameAge.setText(user.getName() + ", " + user.getAge());
        gender.setText(user.getGender());
        // The image loads asynchronously, and CropCircleTransformation crops it to a circle before
        // it is shown.
        Glide.with(getContext()).load(user.getPhotoUrl())
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(image);
    }
}
