/*
 * Callbacks the home presenter uses to drive its screen: show posts, toggle refresh and load-more
 * indicators, confirm reports, and show load or report errors.
 */
package com.prirenia.wallet.home;

import com.prirenia.wallet.base.PresenterView;
import com.prirenia.wallet.data.models.MemoPayment;
import com.prirenia.wallet.data.models.Person;

import java.util.List;

public interface HomeView extends PresenterView<HomePresenter> {

    void showLoadMoreError();
    void showLoadMore(boolean show);
    void showPosts(List<Person> posts, List<Integer> hiddenIds, MemoPayment pageInfo, String pageToken);
    void setRefreshing(boolean refreshing);
    void onPostReported(long id);
    void showReportError();
    void showLoadPostsError();

}
