/*
 * Shows a chat's message list and input, driven by MessagePresenterImpl. onCreate builds the
 * presenter from the "arg_chat" argument, and onViewCreated binds the views and starts it. The
 * presenter then calls initAdapter with the account name, and later showMessages and updateMessage
 * as messages arrive. Submitted text goes to presenter.sendMessage, and onDestroyView stops the
 * presenter so its subscriptions end with the view.
 */
package com.prirenia.wallet.presentation.messaging.chat;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.stfalcon.chatkit.commons.ImageLoader;

import com.prirenia.wallet.GlideUtils;
import com.prirenia.wallet.R;
import com.prirenia.wallet.adapter.viewholders.IncomingImageViewHolder;
import com.prirenia.wallet.adapter.viewholders.IncomingMessageViewHolder;
import com.prirenia.wallet.adapter.viewholders.OutcomingImageViewHolder;
import com.prirenia.wallet.adapter.viewholders.OutcomingMessageViewHolder;
import com.prirenia.wallet.base.BaseFragment;
import com.prirenia.wallet.data.models.Contact;
import com.prirenia.wallet.data.models.Form;
import com.prirenia.wallet.domain.usecase.FetchConfigUseCase;
import com.prirenia.wallet.domain.usecase.FetchTokenUseCase;
import com.prirenia.wallet.domain.usecase.RequestSession;
import com.prirenia.wallet.domain.usecase.SearchByName;
import com.prirenia.wallet.repository.ReviewRepositoryImpl;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.util.List;

/**
 * A {@link BaseFragment} subclass to allow users to send messages to chat rooms
 * Use the {@link MessageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MessageFragment extends BaseFragment implements MessageView,
        MessageInput.InputListener, MessagesListAdapter.OnLoadMoreListener {


    /**
     * Bound in onViewCreated, and setupAdapter needs it, so the adapter can only be created once
     * the view exists.
     */
    private MessagesList messagesList;

    /**
     * Null until the presenter calls initAdapter; showMessages and updateMessage rely on it being
     * set by then.
     */
    private MessagesListAdapter<Contact> messagesAdapter;

    private MessagePresenter presenter;
    /**
     * Built in onCreate, before setupAdapter hands it to the adapter.
     */
    private ImageLoader imageLoader;


    /**
     * Called through initAdapter once the presenter has the account name. messagesList is assigned
     * in onViewCreated before presenter.start, which is what leads here.
     */
    private void setupAdapter(String accountName){
        MessageHolders holders = new MessageHolders();
        holders.setIncomingTextConfig(IncomingMessageViewHolder.class, R.layout.item_incoming_message);
        holders.setOutcomingTextConfig(OutcomingMessageViewHolder.class, R.layout.item_outcoming_message);
        holders.setIncomingImageConfig(IncomingImageViewHolder.class, R.layout.item_incoming_image);
        holders.setOutcomingImageConfig(OutcomingImageViewHolder.class, R.layout.item_outcoming_image);

        // accountName becomes the adapter's sender id, which ChatKit compares with each message's
        // user id to choose between the outgoing and incoming holders registered above.
        messagesAdapter = new MessagesListAdapter<>(accountName, holders, imageLoader);
        messagesAdapter.setLoadMoreListener(this);

        messagesList.setAdapter(messagesAdapter);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters
     *
     * @return A new instance of fragment MessageFragment.
     */
    public static MessageFragment newInstance(Form chat) {
        Bundle args = new Bundle();
        args.putSerializable("arg_chat", chat);
        MessageFragment fragment = new MessageFragment();
        // args holds the chat under "arg_chat", the same key onCreate reads back when building the
        // presenter.
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // URLs containing ".svg" get the bundled logo drawable instead of the remote image; every
        // other URL is loaded with the poll background as placeholder.
        imageLoader = (view, url, payload) -> {

            if(url.contains(".svg")) {
                GlideUtils.with(view)
                        .load(R.drawable.ic_logo)
                        .into(view);
            } else {
                GlideUtils.with(view)
                        .load(url)
                        .placeholder(R.drawable.bg_poll_activity)
                        .into(view);
            }
        };

        // The presenter's constructor calls attachPresenter with itself, so the field ends up
        // holding this same instance. It outlives the view: each onViewCreated starts it again and
        // each onDestroyView stops it.
        presenter = new MessagePresenterImpl(this,
                (Form) getArguments().getSerializable("arg_chat"),
                new FetchTokenUseCase(),
                new FetchConfigUseCase(ReviewRepositoryImpl.getInstance()),
                new SearchByName(ReviewRepositoryImpl.getInstance()),
                new RequestSession(ReviewRepositoryImpl.getInstance()));

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attachPresenter(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initAdapter(String accountName){
        setupAdapter(accountName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showSendError() {
        Toast.makeText(getContext(), getString(R.string.error_send_message), Toast.LENGTH_SHORT).show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showMessages(List<Contact> messages) {

        // update looks the message up by id, so a message already in the list is replaced in place
        // instead of being added twice.
        for(Contact msg : messages) {
            // Each message is first passed to update; only when that returns false is it handed to
            // addToStart with true.
            if( ! messagesAdapter.update(msg)) {
                messagesAdapter.addToStart(msg, true);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateMessage(Contact txMessage, boolean scroll){
        // scroll comes from the presenter and is true only when the message's user id equals the
        // account name.
        messagesAdapter.addToStart(txMessage, scroll);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposes the presenter's subscriptions so that no response reaches the destroyed view or
        // its adapter.
        presenter.stop();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        messagesList = view.findViewById(R.id.messagesList);
        MessageInput input = view.findViewById(R.id.input);

        // setPadding takes pixels, so the text gains 64 extra pixels on the left and on the right
        // while top and bottom keep their padding.
        input.getInputEditText().setPadding(input.getInputEditText().getPaddingLeft() + 64, input.getInputEditText().getPaddingTop(),
                input.getInputEditText().getPaddingRight() + 64, input.getInputEditText().getPaddingBottom());

        input.setInputListener(this);

        // Each start requests the account name again, so a recreated view gets a fresh adapter
        // through initAdapter.
        presenter.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onSubmit(CharSequence input) {
        presenter.sendMessage(input.toString());
        // Returning true tells MessageInput the text was accepted, which clears the field; the
        // send runs asynchronously and a failure arrives later as showSendError.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // Only logs the requested page and the current item count.
        Log.i("ChatFragment", "onLoadMore: " + page + " " + totalItemsCount);


    }

}
