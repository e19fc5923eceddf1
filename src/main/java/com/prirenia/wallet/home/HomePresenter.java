/*
 * Presenter operations the home screen calls: reload, refresh and page the feed, report posts, set
 * hidden ids.
 */
package com.prirenia.wallet.home;

import com.prirenia.wallet.base.Presenter;

import java.util.List;

public interface HomePresenter extends Presenter {

    void refresh();
    void reload();
    void flagPost(long id, String reason);
    void setHiddenIds(List<Integer> ids);
    void loadMore();

}
