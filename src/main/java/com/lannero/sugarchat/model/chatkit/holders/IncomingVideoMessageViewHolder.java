/*
 * Binds a video message in an incoming bubble. After the standard text binding it shows the
 * formatted time and loads an 80x80 thumbnail. The thumbnail is a frame taken four seconds into
 * the video at the message's URL.
 */
package com.lannero.sugarchat.model.chatkit.holders;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.lannero.sugarchat.App;
import com.lannero.sugarchat.R;
import com.lannero.sugarchat.model.chatkit.FireUserMessage;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.DateFormatter;

public class IncomingVideoMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<FireUserMessage> {
    private TextView tvTime;
    private ImageView videoPreview;
    public IncomingVideoMessageViewHolder(View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.time);
        videoPreview = itemView.findViewById(R.id.videoPreview);
    }

    @Override
    public void onBind(FireUserMessage message) {
        // The parent class binds the usual text-bubble parts first; this method then only adds the
        // time and the preview.
        super.onBind(message);
        tvTime.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));

        BitmapPool bitmapPool = Glide.get(App.getInstance().getApplicationContext()).getBitmapPool();
        // 4_000_000 microseconds is 4 seconds. VideoBitmapDecoder grabs the frame at that time
        // offset.
        int microSecond = 4_000_000;
        VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(microSecond);
        // Wraps the frame decoder so it reuses Glide's shared bitmap pool and prefers ARGB_8888
        // bitmaps. New decoder objects are built on every bind.
        FileDescriptorBitmapDecoder fileDescriptorBitmapDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
        // Loads through the application context, so the request is not tied to the hosting
        // activity's lifecycle. override(80, 80) asks for an 80x80-pixel bitmap.
        Glide.with(App.getInstance().getApplicationContext()).load(Uri.parse(message.getVideo().getUrl()))
                .asBitmap().override(80, 80).videoDecoder(fileDescriptorBitmapDecoder).into(videoPreview);
    }
}
