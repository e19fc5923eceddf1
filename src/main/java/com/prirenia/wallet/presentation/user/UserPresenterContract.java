/*
 * The actions the user screen can ask its presenter for: loading posts, older posts and media, and
 * account actions such as follow, report, block, flag and bio or picture changes.
 */
package com.prirenia.wallet.presentation.user;

import com.prirenia.wallet.base.Presenter;

public interface UserPresenterContract extends Presenter {

    void flagPost(long postId, String reason);

    void followUser(String accountName);

    void reportUser(String accountName);

    void changeCoverPicture(String url);

    void loadProfile();

    void loadOlderPosts();

    void updateBio(String bio);

    void changeProfilePicture(String string);

    void loadMedia();

    void blockUser(String accountName);
}
