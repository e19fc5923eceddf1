/*
 * Drives the create-post dialog opened by tapping the feed's first row, attaching an image through
 * the picker's gallery choice or a video through an ACTION_GET_CONTENT result. Each test then
 * checks the feed's first row and the newest post in the backend. lastPost walks posts.values()
 * and keeps the last element, so it relies on the map's iteration order ending with the newest
 * post.
 */
package com.prirenia.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubs.backend.State;

/** The create-post dialog, opened from the feed's first row. */
public class CreatePostTest extends FeedTestCase {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns null when the backend holds no posts.
     */
    static State.Post lastPost() {
        State.Post last = null;
        for (State.Post p : backend().posts.values()) last = p;
        return last;
    }

    static Dialog openCreatePost(MenuActivity hub) {
        ((RecyclerView) hub.findViewById(R.id.list_home)).getChildAt(0).performClick();
        return dialog(hub, "create_post");
    }

    /** J27: a post with text and a picked image is created and heads the feed. */
    @Test
    public void createPostWithImage() throws Exception {
        File picture = folder.newFile("picture.png");
        // A 4 by 3 PNG is written so that the picked file decodes as an image.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The file is set for the gallery pick type before the dialog opens; choosing item 0 of
        // the picker's alert dialog later makes the image preview visible.
        PickImageDialog.setImageFile(EPickType.GALLERY, picture);
        MenuActivity hub = feed("alice@example.com", "Alice123!");
        Dialog dialog = openCreatePost(hub);
        // Without text nothing is sent.
        int posts = backend().posts.size();
        dialog.findViewById(R.id.btn_send).performClick();
        // An always-true condition runs the main looper once, so a send triggered by the click
        // would have reached the backend before the count is compared.
        waitUntil(() -> true);
        assertEquals(posts, backend().posts.size());
        ((EditText) dialog.findViewById(R.id.input_post)).setText("My first picture");
        dialog.findViewById(R.id.btn_add_image).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> dialog.findViewById(R.id.img_post_image).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> postTexts(hub).get(0).equals("My first picture"));
        assertEquals(hub.getString(R.string.post_created), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, postRow(hub, "My first picture").findViewById(R.id.img_post).getVisibility());
        State.Post post = lastPost();
        assertEquals("My first picture", post.text);
        assertNotNull(post.image);
    }

    /** J27: a post with a video picked from the device. */
    @Test
    public void createPostWithVideo() throws Exception {
        // Only the .mp4 file's name and location matter to the test, which checks just that the
        // backend post has a video.
        File video = folder.newFile("clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        MenuActivity hub = feed("alice@example.com", "Alice123!");
        Dialog dialog = openCreatePost(hub);
        ((EditText) dialog.findViewById(R.id.input_post)).setText("Watch this");
        dialog.findViewById(R.id.btn_add_video).performClick();
        // The add-video button starts an activity for result, and receiveResult hands back the
        // file's URI as if the user had chosen it.
        Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The video text becomes visible once the chosen file is attached, so sending only after
        // that includes the video.
        waitUntil(() -> dialog.findViewById(R.id.text_post_video).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> postTexts(hub).get(0).equals("Watch this"));
        State.Post post = lastPost();
        assertEquals("Watch this", post.text);
        assertNotNull(post.video);
    }
}
