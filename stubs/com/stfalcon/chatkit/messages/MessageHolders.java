// Stand-in for the ChatKit chat UI library.
package com.stfalcon.chatkit.messages;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stfalcon.chatkit.R;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder classes and layouts per content type, [incoming, outgoing]. Entry 0 is plain text: a
 * TextView with id messageText made in code. A registered type wins when its checker says so.
 */
public class MessageHolders {

    public interface ContentChecker<MESSAGE extends IMessage> {
        boolean hasContentFor(MESSAGE message, byte type);
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {
        private final TextView text;

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.messageText);
        }

        public void onBind(MESSAGE message) {
            if (text != null) text.setText(message.getText());
        }
    }

    private final List<Object[]> types = new ArrayList<>();

    public MessageHolders() {
        registerContentType((byte) 0, IncomingTextMessageViewHolder.class, 0, IncomingTextMessageViewHolder.class, 0, null);
    }

    /**
     * Any type is accepted here, 0 included, while ChatKit's registerContentType throws
     * IllegalArgumentException for type 0.
     */
    public MessageHolders registerContentType(byte type, Class<? extends IncomingTextMessageViewHolder> holderIncoming, int layoutIncoming,
                                              Class<? extends IncomingTextMessageViewHolder> holderOutcoming, int layoutOutcoming, ContentChecker checker) {
        types.add(new Object[]{type, checker, holderIncoming, layoutIncoming, holderOutcoming, layoutOutcoming});
        return this;
    }

    /** Twice the content type's index, plus 1 for an outgoing message. */
    @SuppressWarnings("unchecked")
    int getViewType(IMessage message, boolean outgoing) {
        int i = types.size() - 1;
        while (i > 0 && !((ContentChecker) types.get(i)[1]).hasContentFor(message, (Byte) types.get(i)[0])) i--;
        return i * 2 + (outgoing ? 1 : 0);
    }

    RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
        Object[] t = types.get(viewType / 2);
        boolean outgoing = viewType % 2 == 1;
        int layout = (Integer) t[outgoing ? 5 : 3];
        View view;
        // Layout 0 gives a bare TextView in this stub, where ChatKit inflates its bubble layouts
        // with time and avatar.
        if (layout == 0) {
            TextView text = new TextView(parent.getContext());
            text.setId(R.id.messageText);
            text.setGravity(outgoing ? Gravity.END : Gravity.START);
            text.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            view = text;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        try {
            return (RecyclerView.ViewHolder) ((Class<?>) t[outgoing ? 4 : 2]).getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
