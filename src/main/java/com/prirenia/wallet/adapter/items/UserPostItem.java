/*
 * Wraps a Person as a user-post row identified by an id compared with ==. Content compares phone,
 * nickname, address, full name, email, age, rank, birthday, category, notes, active flag and score
 * in turn, and returns false at the first difference.
 */
package com.prirenia.wallet.adapter.items;

import com.prirenia.wallet.R;
import com.prirenia.wallet.data.models.Person;

import java.util.Objects;

public class UserPostItem extends RowItem {

    private final Person userPost;

    public UserPostItem(final Person userPost) {
        this.userPost = userPost;
    }

    @Override
    public boolean isContentSame(final RowItem item) {
        // The cast assumes another UserPostItem. Objects.equals lets the string-like fields and
        // the notes be null: two nulls are equal, and one null is a difference.
        final Person that = ((UserPostItem) item).getUserPost();

        if (!Objects.equals(userPost.getPhone(), that.getPhone())) {
            return false;
        }

        if (!Objects.equals(userPost.getNickname(), that.getNickname())) {
            return false;
        }

        if (!Objects.equals(userPost.getAddress(), that.getAddress())) {
            return false;
        }

        if (!Objects.equals(userPost.getFullName(), that.getFullName())) {
            return false;
        }

        if (!Objects.equals(userPost.getEmail(), that.getEmail())) {
            return false;
        }

        if (userPost.getAge() != that.getAge()) {
            return false;
        }

        if (userPost.getRank() != that.getRank()) {
            return false;
        }

        // Birthdays are compared with compareTo only when both are set. If exactly one is null the
        // rows differ, and two nulls count as the same.
        if (userPost.getBirthday() != null && that.getBirthday() != null) {
            if (userPost.getBirthday().compareTo(that.getBirthday()) != 0) {
                return false;
            }
        } else if (userPost.getBirthday() != null || that.getBirthday() != null) {
            return false;
        }

        if (userPost.getCategory() != that.getCategory()) {
            return false;
        }

        if (!Objects.equals(userPost.getNotes(), that.getNotes())) {
            return false;
        }

        if (userPost.isActive() != that.isActive()) {
            return false;
        }

        // Double.compare makes NaN equal to NaN and tells 0.0 apart from -0.0. For example, scores
        // of 0.0 and -0.0 count as changed.
        return (Double.compare(userPost.getScore(), that.getScore()) == 0);
    }

    @Override
    public boolean isSameItem(final RowItem item) {
        if (!isSameLayout(item))
            return false;

        return userPost.getId() == ((UserPostItem) item).getUserPost().getId();
    }

    public Person getUserPost() {
        return userPost;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.row_user_post;
    }
}
