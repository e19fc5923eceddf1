/*
 * Maps each message to one of four view types, text or image with the sign giving its direction,
 * inflates the layout configured for that type, builds the holder class through reflection and
 * binds it with the adapter's image loader; there is no date-header type.
 */
package com.stfalcon.chatkit.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for ChatKit's MessageHolders (not served here): which holder class and layout show an
 * incoming or outgoing text or image message. A message is outgoing when its user's id is the
 * adapter's sender id, and an image when it is a MessageContentType.Image with a non-empty url.
 * The configured holder class is built through its (View, Object payload) constructor on the
 * inflated layout.
 *
 * The default holders find their views by the ids ChatKit's layouts use, which the app's own
 * message layouts declare (only the app's resources are compiled here): messageText, messageTime,
 * messageUserAvatar and image.
 */
public class MessageHolders {

    private static final int TEXT = 1;
    private static final int IMAGE = 2;

    /**
     * These start as null, so a view type whose config was never set makes createViewHolder throw,
     * whereas ChatKit's MessageHolders starts with its own default holders and layouts.
     */
    private HolderConfig incomingText;
    private HolderConfig outcomingText;
    private HolderConfig incomingImage;
    private HolderConfig outcomingImage;

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
        incomingText = new HolderConfig(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
        outcomingText = new HolderConfig(holder, layout);
        return this;
    }

    public MessageHolders setIncomingImageConfig(Class<? extends BaseMessageViewHolder<? extends MessageContentType.Image>> holder, int layout) {
        incomingImage = new HolderConfig(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingImageConfig(Class<? extends BaseMessageViewHolder<? extends MessageContentType.Image>> holder, int layout) {
        outcomingImage = new HolderConfig(holder, layout);
        return this;
    }

    /** Positive for incoming, negative for outgoing messages. */
    int getViewType(IMessage message, String senderId) {
        boolean image = message instanceof MessageContentType.Image
                && ((MessageContentType.Image) message).getImageUrl() != null
                && !((MessageContentType.Image) message).getImageUrl().isEmpty();
        boolean outgoing = message.getUser().getId().equals(senderId);
        int type = image ? IMAGE : TEXT;
        return outgoing ? -type : type;
    }

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        HolderConfig config;
        switch (viewType) {
            case TEXT: config = incomingText; break;
            case -TEXT: config = outcomingText; break;
            case IMAGE: config = incomingImage; break;
            default: config = outcomingImage; break;
        }
        if (config == null) {
            throw new IllegalStateException("No holder configured for message view type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(config.layout, parent, false);
        try {
            Constructor<? extends BaseMessageViewHolder<?>> constructor =
                    config.holderClass.getDeclaredConstructor(View.class, Object.class);
            constructor.setAccessible(true);
            // The payload is always null here, since no setter takes one; ChatKit's config setters
            // also have forms that take a payload and hand it to the holder.
            return constructor.newInstance(view, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + config.holderClass.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    void bind(RecyclerView.ViewHolder holder, IMessage message, ImageLoader imageLoader) {
        BaseMessageViewHolder<IMessage> messageHolder = (BaseMessageViewHolder<IMessage>) holder;
        messageHolder.imageLoader = imageLoader;
        messageHolder.onBind(message);
    }

    private static class HolderConfig {
        final Class<? extends BaseMessageViewHolder<?>> holderClass;
        final int layout;

        HolderConfig(Class<? extends BaseMessageViewHolder<?>> holderClass, int layout) {
            this.holderClass = holderClass;
            this.layout = layout;
        }
    }

    /**
     * A holder for one message, built on the inflated layout. The adapter hands it the image loader
     * before each onBind.
     */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {

        protected Object payload;
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public abstract void onBind(MESSAGE message);
    }

    /** Hours and minutes of the message's time, or nothing without one. */
    static String formatTime(IMessage message) {
        Date createdAt = message.getCreatedAt();
        return createdAt == null ? "" : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(createdAt);
    }

    /** An incoming message: its time and the author's avatar, loaded through the image loader. */
    public abstract static class BaseIncomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

        protected TextView time;
        protected ImageView userAvatar;

        public BaseIncomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            time = itemView.findViewById(R.id.messageTime);
            userAvatar = itemView.findViewById(R.id.messageUserAvatar);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(formatTime(message));
            }
            if (userAvatar != null) {
                String avatar = message.getUser().getAvatar();
                boolean hasAvatar = imageLoader != null && avatar != null && !avatar.isEmpty();
                userAvatar.setVisibility(hasAvatar ? View.VISIBLE : View.GONE);
                if (hasAvatar) {
                    imageLoader.loadImage(userAvatar, avatar, null);
                }
            }
        }
    }

    /** An outgoing message: its time. */
    public abstract static class BaseOutcomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

        protected TextView time;

        public BaseOutcomingMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            time = itemView.findViewById(R.id.messageTime);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (time != null) {
                time.setText(formatTime(message));
            }
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {

        protected TextView text;

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            text = itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (text != null) {
                text.setText(message.getText());
            }
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseOutcomingMessageViewHolder<MESSAGE> {

        protected TextView text;

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            text = itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (text != null) {
                text.setText(message.getText());
            }
        }
    }

    public static class IncomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseIncomingMessageViewHolder<MESSAGE> {

        protected ImageView image;

        public IncomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            image = itemView.findViewById(R.id.image);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl(), null);
            }
        }
    }

    public static class OutcomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image> extends BaseOutcomingMessageViewHolder<MESSAGE> {

        protected ImageView image;

        public OutcomingImageMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            image = itemView.findViewById(R.id.image);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl(), null);
            }
        }
    }
}
