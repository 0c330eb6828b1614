// Stand-in for the ChatKit chat UI library.
package com.stfalcon.chatkit.dialogs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IDialog;

import java.util.ArrayList;
import java.util.List;

/** Rows built in code: the dialog's photo, its name and its last message's text. */
public class DialogsListAdapter<DIALOG extends IDialog> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnDialogClickListener<DIALOG extends IDialog> {
        void onDialogClick(DIALOG dialog);
    }

    public interface OnDialogLongClickListener<DIALOG extends IDialog> {
        void onDialogLongClick(DIALOG dialog);
    }

    private final ImageLoader imageLoader;
    private List<DIALOG> items = new ArrayList<>();
    private OnDialogClickListener<DIALOG> onClick;
    private OnDialogLongClickListener<DIALOG> onLongClick;

    public DialogsListAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setItems(List<DIALOG> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void deleteById(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener<DIALOG> listener) {
        onClick = listener;
    }

    public void setOnDialogLongClickListener(OnDialogLongClickListener<DIALOG> listener) {
        onLongClick = listener;
    }

    /**
     * Rows here hold only photo, name and last text, without the date, unread count or
     * last-message author avatar that ChatKit's dialog rows show.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        row.addView(new ImageView(context), size, size);
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DIALOG dialog = items.get(position);
        ViewGroup row = (ViewGroup) holder.itemView;
        imageLoader.loadImage((ImageView) row.getChildAt(0), dialog.getDialogPhoto());
        ((TextView) row.getChildAt(1)).setText(dialog.getDialogName());
        ((TextView) row.getChildAt(2)).setText(dialog.getLastMessage().getText());
        // Clicks and long clicks call their listeners with no null check, so an unset one throws
        // NullPointerException here, while ChatKit skips the call.
        row.setOnClickListener(v -> onClick.onDialogClick(dialog));
        row.setOnLongClickListener(v -> {
            onLongClick.onDialogLongClick(dialog);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
