package com.stfalcon.chatkit.commons.models;

/**
 * Stand-in for ChatKit's MessageContentType (not served here): a message with content besides its
 * text. A message that is an Image with a non-empty image url is shown by the image holders.
 */
public interface MessageContentType extends IMessage {

    interface Image extends IMessage {

        String getImageUrl();
    }
}
