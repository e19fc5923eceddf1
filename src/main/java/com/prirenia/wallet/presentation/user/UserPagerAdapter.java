/*
 * Feeds a two-page ViewPager2 on the profile screen. Page 0 is a MediaTabFragment that gets the
 * Entity list and the account name; page 1 is a PostsFragment that gets the Person list and the
 * listener. The adapter keeps its own copies of both lists and a reference to the last page of
 * each kind it created or saw. That way, data set before a page exists reaches the page when it is
 * created, or, after the fragment manager restores it, when its view is created. Each update
 * method changes the held list first, then pushes it to the page if one is known.
 */
package com.prirenia.wallet.presentation.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prirenia.wallet.data.models.Entity;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.presentation.user.media.MediaTabFragment;

import java.util.ArrayList;
import java.util.List;

public class UserPagerAdapter extends FragmentStateAdapter {
    private final PostsFragment.PostsListener listener;
    /**
     * Person list shown on the PostsFragment page; removePost and incrementLikes search this list
     * by id.
     */
    private final List<Person> mediaItems = new ArrayList<>();
    /**
     * Entity list shown on the MediaTabFragment page together with accountName.
     */
    private final List<Entity> postItems = new ArrayList<>();
    private String accountName = "";

    /**
     * Null until createFragment or the lifecycle callback sets them, so every push below checks
     * for null first.
     */
    private MediaTabFragment mediaFragment;
    private PostsFragment postsFragment;

    public UserPagerAdapter(Fragment fragment, PostsFragment.PostsListener listener) {
        super(fragment);
        this.listener = listener;
        // FragmentStateAdapter can restore pages from saved state without calling createFragment,
        // so the child fragment manager is watched to give such pages the current data and
        // listener once their view exists. The false argument limits the callback to direct
        // children of the host fragment.
        fragment.getChildFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v,
                            Bundle savedInstanceState) {
                        if (f instanceof MediaTabFragment) {
                            mediaFragment = (MediaTabFragment) f;
                            mediaFragment.showPosts(postItems, accountName);
                        } else if (f instanceof PostsFragment) {
                            postsFragment = (PostsFragment) f;
                            postsFragment.setListener(listener);
                            postsFragment.setPosts(mediaItems);
                        }
                    }
                }, false);
    }

    public void removePost(long id) {
        // Linear search for the first item with this id; if none matches, the list is left alone
        // and the page is not refreshed.
        int index = -1;
        for (int i = 0; i < mediaItems.size(); i++) {
            if (mediaItems.get(i).getId() == id) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            mediaItems.remove(index);
            if (postsFragment != null) {
                postsFragment.setPosts(mediaItems);
            }
        }
    }

    public void incrementLikes(long id) {
        int index = -1;
        for (int i = 0; i < mediaItems.size(); i++) {
            if (mediaItems.get(i).getId() == id) {
                index = i;
                break;
            }
        }
        // The liked post may not be in this list
        if (index < 0) {
            return;
        }
        // The item is rebuilt through its builder with age raised by one and active set to true,
        // then stored at the same index; an age of 4 becomes 5.
        Person post = mediaItems.get(index);
        Person.PersonBuilder builder = post.toBuilder();
        builder.setAge(post.getAge() + 1);
        builder.setActive(true);
        Person updatedPost = builder.build();
        mediaItems.set(index, updatedPost);
        if (index >= 0) {
            if (postsFragment != null) {
                postsFragment.setPosts(mediaItems);
            }
        }
    }

    public void setPostsLoading(boolean isLoading) {
        if (postsFragment != null) {
            postsFragment.setPostsLoading(isLoading);
        }
    }

    public void setPosts(List<Entity> posts, String accountName) {
        this.accountName = accountName;
        // Contents are replaced in place, so the field stays the same list object that is passed
        // to the pages.
        postItems.clear();
        postItems.addAll(posts);
        if (mediaFragment != null) {
            mediaFragment.showPosts(postItems, accountName);
        }
    }

    public void setMedia(List<Person> media) {
        mediaItems.clear();
        mediaItems.addAll(media);
        if (postsFragment != null) {
            postsFragment.setPosts(mediaItems);
        }
    }

    @Override
    public Fragment createFragment(int position) {
        // Position 0 builds the media page and position 1, the only other one, the posts page;
        // each is stored so later updates reach it.
        if (position == 0) {
            mediaFragment = MediaTabFragment.newInstance();
            mediaFragment.showPosts(postItems,  accountName);
            return mediaFragment;
        } else {
            postsFragment = PostsFragment.newInstance();
            postsFragment.setListener(listener);
            postsFragment.setPosts(mediaItems);
            return postsFragment;
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
