/*
 * Converts server post models into the app's Entity and Person models. convertEntries maps a page
 * of media posts to entities, while convertAccount maps one post to a Person and recurses through
 * convertAccounts for the post's comments, so a nested comment thread becomes a tree of Person
 * friends. Null inputs at the list level give empty lists.
 */
package com.prirenia.wallet.mappers;

import com.prirenia.wallet.model.MediaPost;
import com.prirenia.wallet.model.Post;
import com.prirenia.wallet.model.PostPage;
import com.prirenia.wallet.common.state.MediaType;
import com.prirenia.wallet.common.state.UploadState;
import com.prirenia.wallet.data.models.Entity;
import com.prirenia.wallet.data.models.Person;
import com.prirenia.wallet.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountMapper {

    /**
     * Media type text goes through MediaType.fromString, so an unrecognised type becomes UNKNOWN.
     */
    private static Entity convertEntry(MediaPost post) {
        return new Entity(
                post.getId(),
                post.getPublicId(),
                post.getThumbnailUrl(),
                MediaType.fromString(post.getMediaType()),
                post.getTipCount(),
                post.getCommentCount());
    }

    public static List<Entity> convertEntries(PostPage postPage) {
       // A null page gives an empty, mutable list instead of null.
       if (postPage == null) {
            return new ArrayList<>();
        }

        List<Entity> entries = new ArrayList<>();

        for (MediaPost post : postPage.getPosts()) {
            entries.add(convertEntry(post));
        }

        return entries;
    }

    /**
     * Each setter takes the getter on its line and the pairs do not follow the names: age receives
     * the tip count, email the profile picture, country the public id. The video status is parsed
     * only when present; unknown text becomes ERROR via UploadState.fromString.
     */
    public static Person convertAccount(Post post) {
        UploadState state = post.getVideoStatus() != null ? UploadState.fromString(post.getVideoStatus()) : null;

        Person.PersonBuilder account = new Person.PersonBuilder();
        account.setId(post.getPostId());
        account.setNickname(post.getAccountName());
        account.setFirstName(post.getFirstName());
        account.setLastName(post.getLastName());
        account.setAge(post.getTipCount());
        account.setActive(post.getUserTipped());
        account.setEmail(post.getProfilePicture());
        account.setBirthday(DateUtils.parsePostDate(post.getTimeStamp()));
        account.setPhone(post.getUserPost());
        account.setAddress(post.getImage());
        account.setCountry(post.getPublicId());
        account.setRank(post.getCommentCount());
        account.setScore(post.getTotalBalance());
        account.setFriends(convertAccounts(post.getComments()));
        account.setNotes(post.getVideo());
        account.setCategory(state);
        account.setBio(post.getShareLink());

        return account.build();
    }

    public static List<Person> convertAccounts(List<Post> posts) {
        if (posts == null) {
            return new ArrayList<>();
        }

        List<Person> items = new ArrayList<>();

        // posts that carry a poll are skipped
        for (Post post : posts) {
            if (post.getPoll() == null) {
                items.add(convertAccount(post));
            }
        }

        return items;
    }
}
