package com.stfalcon.chatkit.commons.models;

/**
 * Stand-in for ChatKit's IUser (not served here): the author of a message.
 */
public interface IUser {

    String getId();

    String getName();

    String getAvatar();
}
