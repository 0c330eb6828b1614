/*
 * Shows the locally stored conversation holders as a chat list, opens the send screen for a tapped
 * conversation and deletes one after a confirmed long press. onCreateView inflates the layout and
 * sets up the Realm controller before initView builds the list, because getMessageHolders reads
 * realmController. Each LocalUserMessageHolder becomes one FireUserDialog whose user list holds
 * the sender at index 0 and the receiver at index 1, and the tap handler relies on that order. The
 * one adapter is filled by the loader and used by both handlers, so a deletion updates both the
 * stored data and the visible rows.
 */
package com.lannero.sugarchat.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lannero.sugarchat.R;
import com.lannero.sugarchat.db.LocalUserMessageHolder;
import com.lannero.sugarchat.db.RealmController;
import com.lannero.sugarchat.model.chatkit.FireUser;
import com.lannero.sugarchat.model.chatkit.FireUserDialog;
import com.lannero.sugarchat.model.chatkit.FireUserMessage;
import com.lannero.sugarchat.ui.activity.SendMessageActivity;
import com.lannero.sugarchat.ui.base.BaseFragment;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.dialogs.DialogsList;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageListFragment extends BaseFragment {

    /**
     * Given to the chatkit adapter so that avatars load through Glide against the hosting
     * activity.
     */
    protected ImageLoader imageLoader;
    protected DialogsListAdapter<FireUserDialog> dialogsAdapter;
    private Toolbar mToolbar;
    private RealmController realmController;
    private DialogsList dialogsList;
    /**
     * Rebuilt from scratch on each getMessageHolders call, with one entry per stored holder.
     */
    private ArrayList<FireUserDialog> chats;

    /**
     * No arguments are stored, and the empty Bundle only gives the fragment a non-null argument
     * set.
     */
    public static MessageListFragment newInstance() {
        Bundle args = new Bundle();
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        RealmController.with(_mActivity).refresh();
        realmController = RealmController.getInstance();
        // initView needs realmController to be set, so it runs after the two Realm lines above.
        initView(view);
        return view;
    }


    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitle("Messages");

        dialogsList = view.findViewById(R.id.dialogsList);
        imageLoader = new ImageLoader() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                Glide.with(_mActivity).load(url).into(imageView);
            }
        };
        // Created before getMessageHolders fills it and before the click listeners are attached.
        dialogsAdapter = new DialogsListAdapter<>(imageLoader);
        getMessageHolders();

        // Index 1 is the receiver as built in getMessageHolders, so the send screen opens
        // addressed to the other party with that party's token and avatar. The extra keys match
        // the ones ProfileViewFragment's message button sends.
        dialogsAdapter.setOnDialogClickListener((dialog) -> {
            Intent intent = new Intent(_mActivity, SendMessageActivity.class);
            List<FireUser> users = dialog.getUsers();
            intent.putExtra("receiver", users.get(1).getName());
            intent.putExtra("receiver_uid", users.get(1).getId());
            intent.putExtra("firebaseToken", users.get(1).getToken());
            intent.putExtra("photoUrl", users.get(1).getAvatar());
            startActivity(intent);

        });

        dialogsAdapter.setOnDialogLongClickListener((dialog) -> {
            // The id is taken out here because the confirm callback's own parameter, also named
            // dialog, hides the chat dialog inside it.
            final String id = dialog.getId();
            new MaterialDialog.Builder(_mActivity)
                    .content(R.string.gettingRidOf)
                    .positiveText(R.string.yes)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The lookup is checked before opening a transaction, so an id with no
                            // stored holder changes nothing stored; the row goes either way.
                            if (realmController.getRealm().where(LocalUserMessageHolder.class).equalTo("id", id).findFirst() != null) {
                                realmController.getRealm().beginTransaction();
                                realmController.getRealm().where(LocalUserMessageHolder.class).equalTo("id", id).findFirst().removeFromRealm();
                                realmController.getRealm().commitTransaction();
                            }
                            // getMessageHolders used the holder id as the dialog id, so this
                            // removes the row for the same conversation whose holder was just
                            // looked up.
                            dialogsAdapter.deleteById(id);
                        }
                    })
                    .negativeText(R.string.no)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        });
    }

    private void getMessageHolders() {
        chats = new ArrayList<>();
        // With no stored holders nothing is set: chats stays empty and the list never receives an
        // adapter.
        if (realmController.getLocalMessageHolders().size() != 0) {
            for (LocalUserMessageHolder userHolder : realmController.getLocalMessageHolders()) {
                ArrayList<FireUser> users = new ArrayList<>();
                // The sender is added first and the receiver second, and the tap handler reads
                // index 1 as the receiver.
                FireUser userFrom = new FireUser(userHolder.getSenderUid(), userHolder.getSenderName(), userHolder.getSenderPhotoUrl());
                FireUser userTo = new FireUser(userHolder.getReceiverUid(), userHolder.getReceiverName(), userHolder.getReceiverPhotoUrl());
                userTo.setToken(userHolder.getReceiverFirebaseToken());
                users.add(userFrom);
                users.add(userTo);
                // The dialog takes its id, title and photo from the holder's receiver side. Its
                // last message is a placeholder with empty text, stamped with the current time and
                // sent by userFrom, and 0 is passed as the final argument.
                chats.add(new FireUserDialog(
                        userHolder.getId(),
                        userHolder.getReceiverName(),
                        userHolder.getReceiverPhotoUrl(),
                        users,
                        new FireUserMessage(userTo.getId(), userFrom, "", new Date()),
                        0));
            }
            // The adapter is attached only after its items are set, and only when at least one
            // holder exists.
            dialogsAdapter.setItems(chats);
            dialogsList.setAdapter(dialogsAdapter);
        }
    }

}
