/*
 * Outgoing text message holder for Contact; it lets chatkit bind first, then prepends the message
 * subtitle and a space to the time label.
 */
package com.prirenia.wallet.adapter.viewholders;

import android.view.View;

import com.prirenia.wallet.data.models.Contact;
import com.stfalcon.chatkit.messages.MessageHolders;

public class OutcomingMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<Contact> {

    public OutcomingMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }

    @Override
    public void onBind(Contact message) {
        super.onBind(message);

        time.setText(message.getSubtitle()+ " " + time.getText());
    }
}
