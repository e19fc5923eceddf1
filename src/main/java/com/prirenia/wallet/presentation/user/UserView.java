/*
 * Callbacks the presenter uses to update the user screen: the profile, the post list and media, a
 * shared loading indicator, a separate followers-loading flag, success and error messages for each
 * action, and removal of a flagged post.
 */
package com.prirenia.wallet.presentation.user;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.Customer;
import com.prirenia.wallet.data.models.Entity;
import com.prirenia.wallet.data.models.Person;

import java.util.List;

public interface UserView extends PresenterView<UserPresenterContract> {

    void showLoadMoreError();

    void showMediaPosts(List<Entity> posts, String userName);

    void showMediaError();

    void showBioError();

    void showReportError();

    void showReportSuccess();

    void showPostsError();

    void showPostList(List<Person> persons);

    /**
     * One flag covers profile, posts and media together; the presenter passes true while any of
     * the three is loading.
     */
    void showLoading(boolean isLoading);

    void removePost(long id);

    void showFlagError();

    void showProfileError();

    void showProfile(Customer customer);

    void showFollowError();

    void setFollowersLoading(boolean isLoading);

    void showBlockSuccess();

    void showBlockError();

    void reloadCurrentTab();
}
