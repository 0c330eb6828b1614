/*
 * Image screen with no layout file: an ImageView created in code is the entire content, and Glide
 * loads the intent's "photoUrl" into it asynchronously, tied to this activity's lifecycle.
 */
package com.lannero.sugarchat.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the photo of the extra "photoUrl" on its own screen.
 */
public class PhotoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView photo = new ImageView(this);
        setContentView(photo);
        Glide.with(this).load(getIntent().getStringExtra("photoUrl")).into(photo);
    }
}
