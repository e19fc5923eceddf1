package com.prirenia.wallet.presentation.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirenia.wallet.R;
import com.prirenia.wallet.AppTestCase;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.prirenia.wallet.presentation.messaging.chat.ChatActivity;
import com.prirenia.wallet.presentation.messaging.createchat.CreateChatActivity;
import com.prirenia.wallet.presentation.user.UserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;
import stubs.backend.State;

/** Chats: a new chat picked from the hub's menu, and the chat screen over REST and socket.io. */
@Config(qualifiers = "w360dp-h1200dp")
public class ChatTest extends AppTestCase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts the chat shows, oldest first. */
    private static List<String> shownMessages(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.messagesList);
        List<String> texts = new ArrayList<>();
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.messageText)).getText().toString());
        }
        return texts;
    }

    private static void send(Activity chat, String message) {
        ViewGroup input = chat.findViewById(R.id.input);
        ((EditText) input.getChildAt(0)).setText(message);
        input.getChildAt(1).performClick();
    }

    /** Logs in as Alice and opens the new-chat search from the hub's menu. */
    private static CreateChatActivity openNewChat(MenuActivity[] hub) throws Exception {
        hub[0] = start(MenuActivity.class, logIn("alice@example.com", "Alice123!"));
        shadowOf(hub[0]).clickMenuItem(R.string.create_chat_title);
        CreateChatActivity search = start(CreateChatActivity.class, nextStarted(hub[0]));
        ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        return search;
    }

    private static void search(CreateChatActivity search, String query) {
        ViewGroup topBar = search.findViewById(R.id.search_top_bar);
        for (int i = 0; i < topBar.getChildCount(); i++) {
            if (topBar.getChildAt(i) instanceof EditText) {
                ((EditText) topBar.getChildAt(i)).setText(query);
            }
        }
    }

    private static RecyclerView users(CreateChatActivity search) {
        return search.findViewById(R.id.list_chat_users);
    }

    /** Picks the first user found and hands the result to the hub; returns the chat the hub opens. */
    private static ChatActivity pickFirst(MenuActivity hub, CreateChatActivity search) {
        users(search).getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        shadowOf(hub).receiveResult(new Intent(hub, CreateChatActivity.class),
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        return start(ChatActivity.class, nextStarted(hub));
    }

    /** J32: search users, clear and search again, pull to refresh (the same query again), pick one, the chat with them opens. */
    @Test
    public void newChatSearchesAndOpensTheChat() throws Exception {
        MenuActivity[] hub = new MenuActivity[1];
        CreateChatActivity search = openNewChat(hub);
        search(search, "bob");
        waitUntil(() -> users(search).getChildCount() == 1);
        assertEquals("bobthebuildr", ((TextView) users(search).getChildAt(0).findViewById(R.id.text_account_name)).getText().toString());
        // Cleared, then the same name again once the search's 250 ms pause has passed: found again.
        search(search, "");
        waitUntil(() -> users(search).getChildCount() == 0);
        Thread.sleep(400);
        search(search, "bob");
        waitUntil(() -> users(search).getChildCount() == 1);

        SwipeRefreshLayout swipe = search.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        refreshListener(swipe).onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(1, users(search).getChildCount());

        ChatActivity chat = pickFirst(hub[0], search);
        assertEquals("Bob Builder", text(chat, R.id.text_title));
    }

    /** J32's search rules: an empty query sends nothing; a query nobody matches says so. */
    @Test
    public void newChatEmptyQueryAndNoMatch() throws Exception {
        CreateChatActivity search = openNewChat(new MenuActivity[1]);
        search(search, "zzz");
        waitUntil(() -> search.getString(R.string.empty_chat_users_msg).equals(text(search, R.id.text_list_status))
                && search.findViewById(R.id.text_list_status).isShown());
        search(search, "");
        assertEquals(search.getString(R.string.no_search_msg), text(search, R.id.text_list_status));
        assertEquals(0, users(search).getChildCount());
    }

    /** J31: the chat shows its history, sends a message over the socket, and shows the friend's live answer. */
    @Test
    public void chatShowsHistorySendsAndReceives() throws Exception {
        MenuActivity[] hub = new MenuActivity[1];
        CreateChatActivity search = openNewChat(hub);
        search(search, "bobthebuildr");
        waitUntil(() -> users(search).getChildCount() == 1);
        ChatActivity chat = pickFirst(hub[0], search);
        waitUntil(() -> shownMessages(chat).size() == 2);
        assertEquals(List.of("Hi Bob, did the tickets arrive?", "Yes! Sent you a coffee for it."), shownMessages(chat));

        State.Chat stored = backend().chats.get("chat-1");
        send(chat, "Lunch tomorrow?");
        waitUntil(() -> stored.messages.size() == 3 && shownMessages(chat).size() == 3);
        assertEquals("Lunch tomorrow?", stored.messages.get(2).text);
        assertEquals(backend().user("alice@example.com").id, stored.messages.get(2).sender);

        assertEquals(null, Backend.current().chat().sendAs("bob@example.com", "chat-1", "Sure, noon?"));
        waitUntil(() -> shownMessages(chat).size() == 4);
        assertEquals("Sure, noon?", shownMessages(chat).get(3));
        assertFalse(ShadowToast.showedToast(chat.getString(R.string.error_send_message)));
    }

    /** J31's error: the chat opened from a friend's profile can't be started once the friend has blocked us (403). */
    @Test
    public void chatWithUserWhoBlockedUsFails() throws Exception {
        logIn("alice@example.com", "Alice123!");
        UserActivity profile = start(UserActivity.class,
                UserActivity.newIntent(RuntimeEnvironment.getApplication(), "bobthebuildr"));
        waitUntil(() -> profile.findViewById(R.id.btn_profile_action).isShown());
        tap(profile, R.id.btn_profile_action);
        ChatActivity chat = start(ChatActivity.class, nextStarted(profile));
        assertEquals("bobthebuildr", text(chat, R.id.text_title));
        backend().user("bob@example.com").blocked.add(backend().user("alice@example.com").id);
        send(chat, "Hello?");
        waitUntil(() -> ShadowToast.showedToast(chat.getString(R.string.error_send_message)));
        assertEquals(2, backend().chats.get("chat-1").messages.size());
    }

    /** The listener a pull on the list runs (the gesture starts the spinner, then calls it). */
    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) throws Exception {
        java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) field.get(swipe);
    }
}
