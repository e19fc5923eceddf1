/*
 * Opens the account resources screen from the hub and waits for its five rows, which the constants
 * ACCOUNT to NET index. From that screen, tests open the stake, RAM and vote screens with a row's
 * buttons. Each form is filled, its errors are checked, and it is submitted. Tests then compare
 * the text on screen and the stub backend's user record and balances. equal compares amounts by
 * value. refresh reruns the screen's load after a test changes the backend behind it.
 */
package com.prirenia.wallet.presentation.acountresources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirenia.wallet.R;
import com.prirenia.wallet.presentation.acountresources.managebandwidth.ManageBandwidthActivity;
import com.prirenia.wallet.presentation.acountresources.manageram.ManageRamActivity;
import com.prirenia.wallet.presentation.menu.MenuActivity;
import com.prirenia.wallet.presentation.vote.VoteActivity;
import com.prirenia.wallet.wallet.WalletTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;

import stubs.backend.State;

/** The account resources screen (from settings) and the stake, RAM and vote screens it opens. */
public class AccountResourcesTest extends WalletTestCase {

    /**
     * Positions of the five rows in the list; resources() waits for five items, so each position
     * exists.
     */
    static final int ACCOUNT = 0, REWARDS = 1, RAM = 2, CPU = 3, NET = 4;

    static Activity resources(String email, String password) throws Exception {
        Activity hub = start(MenuActivity.class, logIn(email, password));
        // The hub is started first, logged in, and the resources intent is built from it.
        Activity screen = start(AccountResourcesActivity.class, AccountResourcesActivity.createIntent(hub));
        RecyclerView list = screen.findViewById(R.id.list_account);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        return screen;
    }

    static View row(Activity screen, int position) {
        return row(screen, R.id.list_account, position);
    }

    /** The amount of a balance row in the account card. */
    static String balance(Activity screen, int rowId) {
        // Each balance row of the account card shows its value in text_amount.
        return text(row(screen, ACCOUNT).findViewById(rowId), R.id.text_amount);
    }

    /** Taps a button of a row and opens the screen it starts. */
    static <T extends Activity> T open(Activity screen, int position, int button, Class<T> type) {
        // The button starts another activity. Its intent is then started as the given class, so
        // the caller gets a typed screen.
        row(screen, position).findViewById(button).performClick();
        return start(type, nextStarted(screen));
    }

    static String inputError(Activity screen, int input) {
        return text(screen.findViewById(input), R.id.text_error);
    }

    /**
     * compareTo ignores scale, so "60" equals 60.0000, unlike BigDecimal.equals.
     */
    static boolean equal(String expected, BigDecimal actual) {
        return new BigDecimal(expected).compareTo(actual) == 0;
    }

    /** Pulls the screen to refresh. */
    static void refresh(Activity screen) throws Exception {
        // Calls the refresh listener directly instead of dragging, and does not check the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh))).onRefresh();
    }

    /** J17: balances, rewards and the RAM/CPU/NET gauges; a resource's info; pull to refresh; a due refund. */
    @Test
    public void accountResources() throws Exception {
        Activity screen = resources("alice@example.com", "Alice123!");
        assertEquals("alicewallet1", text(row(screen, ACCOUNT), R.id.text_account_name));
        // The total is 1000 liquid plus 60 self-staked: 50 on CPU and 10 on NET, as the stake
        // test's sums show.
        assertEquals("1,060.0000 INSTAR", balance(screen, R.id.layout_total_balance));
        assertEquals("60.0000 INSTAR", balance(screen, R.id.layout_self_staked));
        assertEquals("4.50% interest", text(row(screen, REWARDS), R.id.text_interest));
        assertEquals("RAM usage", text(row(screen, RAM), R.id.text_resource_name));
        // 3.05 KB of 8 KB is 0.38125, shown rounded as 38%.
        assertEquals("38%", text(row(screen, RAM), R.id.text_percent));
        assertEquals("3.05 KB of 8 KB used", text(row(screen, RAM), R.id.text_usage_info));
        assertEquals("CPU usage", text(row(screen, CPU), R.id.text_resource_name));
        row(screen, CPU).findViewById(R.id.img_info).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("CPU", text(info, R.id.text_title));
        assertEquals("Total staked: 50.0000", text(info, R.id.text_staked_total));

        State.User alice = backend().user("alice@example.com");
        alice.refundNet = new BigDecimal("5.0000");
        // A NET refund dated four days back is due, so after a refresh the account card shows the
        // refund button.
        alice.refundTime = backend().now().minus(Duration.ofDays(4));
        // The screen loaded before the backend changed, so it must reload to see the refund.
        refresh(screen);
        waitUntil(() -> row(screen, ACCOUNT).findViewById(R.id.btn_refund).getVisibility() == View.VISIBLE);
        assertEquals("5.0000 INSTAR", balance(screen, R.id.layout_refund));
        row(screen, ACCOUNT).findViewById(R.id.btn_refund).performClick();
        waitUntil(() -> "Refund requested".equals(ShadowToast.getTextOfLatestToast()));
        // The refunded 5 joins alice's 1000 liquid INSTAR.
        assertTrue(equal("1005", backend().balance("alice@example.com", "INSTAR")));
    }

    /** J17: a first stake earns nothing for the days before it: no reward history, less than a day's interest. */
    @Test
    public void firstStakeRewards() throws Exception {
        // carol starts with no stake, so every reward figure comes from this first stake.
        Activity screen = resources("carol@example.com", "Carol123!");
        Activity stake = open(screen, CPU, R.id.btn_buy, ManageBandwidthActivity.class);
        enter(stake, R.id.input_cpu, "4.25");
        tap(stake, R.id.btn_submit);
        waitUntil(stake::isFinishing);
        refresh(screen);
        // The self-staked row shows the new stake once the screen has reloaded.
        waitUntil(() -> "4.2500 INSTAR".equals(balance(screen, R.id.layout_self_staked)));
        assertEquals(View.GONE, row(screen, REWARDS).findViewById(R.id.chart_rewards).getVisibility());
        String lifetime = text(row(screen, REWARDS), R.id.text_lifetime_rewards);
        // Strips everything but digits and points from the text and requires the number to be
        // below 0.01. The raw text is the failure message.
        assertTrue(lifetime, new BigDecimal(lifetime.replaceAll("[^0-9.]", "")).compareTo(new BigDecimal("0.01")) < 0);
    }

    /** J18: stake CPU and NET, then unstake CPU; the form's checks (no amount, a lone point) and a refusal (more than staked). */
    @Test
    public void stakeAndUnstake() throws Exception {
        Activity screen = resources("alice@example.com", "Alice123!");
        Activity stake = open(screen, CPU, R.id.btn_buy, ManageBandwidthActivity.class);
        // Submitting with both fields empty asks for a CPU or a NET amount.
        tap(stake, R.id.btn_submit);
        assertEquals("Enter a CPU or a NET amount", inputError(stake, R.id.input_cpu));
        // A lone point, as typing ".5" begins, is not a valid amount.
        enter(stake, R.id.input_cpu, ".");
        tap(stake, R.id.btn_submit);
        assertEquals("Enter a valid amount", inputError(stake, R.id.input_cpu));
        enter(stake, R.id.input_cpu, "10");
        enter(stake, R.id.input_net, "2.5");
        tap(stake, R.id.btn_submit);
        waitUntil(stake::isFinishing);
        assertEquals("Staked", ShadowToast.getTextOfLatestToast());
        // CPU goes from 50 to 60 and NET from 10 to 12.5.
        assertTrue(equal("60", backend().user("alice@example.com").cpuStaked));
        assertTrue(equal("12.5", backend().user("alice@example.com").netStaked));

        // The form opened from the NET row's sell button takes both amounts.
        Activity unstake = open(screen, NET, R.id.btn_sell, ManageBandwidthActivity.class);
        // 100 is more than the 12.5 NET staked, so the server refuses it.
        enter(unstake, R.id.input_net, "100");
        tap(unstake, R.id.btn_submit);
        waitUntil(() -> "Could not unstake".equals(ShadowToast.getTextOfLatestToast()));
        // NET is cleared so only the CPU amount is sent.
        enter(unstake, R.id.input_net, "");
        enter(unstake, R.id.input_cpu, "20");
        tap(unstake, R.id.btn_submit);
        waitUntil(unstake::isFinishing);
        assertEquals("Unstaked", ShadowToast.getTextOfLatestToast());
        assertTrue(equal("40", backend().user("alice@example.com").cpuStaked));
        // The 20 unstaked goes from 60 down to 40 and waits as a CPU refund, not back in the
        // balance.
        assertTrue(equal("20", backend().user("alice@example.com").refundCpu));
    }

    /** J19: the RAM price, buy for an INSTAR amount, sell bytes; the amount checks of each unit and of a sale (not 0). */
    @Test
    public void buyAndSellRam() throws Exception {
        Activity screen = resources("alice@example.com", "Alice123!");
        Activity buy = open(screen, RAM, R.id.btn_buy, ManageRamActivity.class);
        // The RAM form appears only after the price loads.
        waitUntil(() -> buy.findViewById(R.id.btn_buy) != null);
        // Later estimates are built on this price of 0.05 INSTAR per KB.
        assertEquals("Estimated RAM price: 0.05 INSTAR per KB", text(buy, R.id.text_estimated_ram_price));
        ((android.widget.RadioGroup) buy.findViewById(R.id.group_units)).check(R.id.radio_bytes);
        enter(buy, R.id.input_buy_amount, "100.5");
        tap(buy, R.id.btn_buy);
        // In the bytes unit, 100.5 is refused because bytes must be whole.
        assertEquals("Enter a whole number of bytes", inputError(buy, R.id.input_buy_amount));
        ((android.widget.RadioGroup) buy.findViewById(R.id.group_units)).check(R.id.radio_instar);
        // In the INSTAR unit, 1.00001 has five decimal places while amounts are shown with four,
        // and it is refused.
        enter(buy, R.id.input_buy_amount, "1.00001");
        tap(buy, R.id.btn_buy);
        assertEquals("Enter a valid amount", inputError(buy, R.id.input_buy_amount));
        // A lone point, as typing ".5" begins, gives no estimate and is no amount.
        enter(buy, R.id.input_buy_amount, ".");
        tap(buy, R.id.btn_buy);
        assertEquals("Enter an amount", inputError(buy, R.id.input_buy_amount));
        enter(buy, R.id.input_buy_amount, "1");
        // 1 INSTAR at 0.05 per KB buys 20 KB, which is 20 × 1024 = 20480 bytes.
        assertEquals("1.0000 INSTAR buys about 20480 bytes (20.00 KB)", text(buy, R.id.text_buy_estimate));
        tap(buy, R.id.btn_buy);
        waitUntil(buy::isFinishing);
        assertEquals("RAM bought", ShadowToast.getTextOfLatestToast());
        // alice starts with 8192 bytes (8 KB), and the purchase adds 20480 to that.
        assertEquals(8192 + 20480, backend().user("alice@example.com").ramQuota);
        // The one INSTAR spent comes out of 1000.
        assertTrue(equal("999", backend().balance("alice@example.com", "INSTAR")));

        Activity sell = open(screen, RAM, R.id.btn_sell, ManageRamActivity.class);
        waitUntil(() -> sell.findViewById(R.id.btn_sell) != null);
        enter(sell, R.id.input_sell_amount, "0");
        tap(sell, R.id.btn_sell);
        // A sale of 0 bytes gets the same message as no amount.
        assertEquals("Enter an amount", inputError(sell, R.id.input_sell_amount));
        enter(sell, R.id.input_sell_amount, "2048");
        // 2048 bytes is 2 KB, and 2 × 0.05 gives 0.1000 INSTAR.
        assertEquals("2048 bytes (2.00 KB) sell for about 0.1000 INSTAR", text(sell, R.id.text_sell_estimate));
        tap(sell, R.id.btn_sell);
        waitUntil(sell::isFinishing);
        assertEquals("RAM sold", ShadowToast.getTextOfLatestToast());
        assertEquals(8192 + 20480 - 2048, backend().user("alice@example.com").ramQuota);
    }

    /** J20: the producers with their share of votes; two chosen and sent; the earlier votes listed. */
    @Test
    public void vote() throws Exception {
        Activity screen = resources("alice@example.com", "Alice123!");
        Activity vote = open(screen, ACCOUNT, R.id.btn_vote, VoteActivity.class);
        RecyclerView list = vote.findViewById(R.id.list_producers);
        // The list is filled asynchronously; five producers are expected.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("prodalpha111", text(row(vote, R.id.list_producers, 0), R.id.text_name));
        assertEquals("36.35143%", text(row(vote, R.id.list_producers, 0), R.id.text_percent_votes));
        // The menu item lists alice's earlier votes in a dialog.
        shadowOf(vote).clickMenuItem(R.id.menu_voted_producers);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.widget.ListView earlier = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("prodalpha111", earlier.getAdapter().getItem(0));
        assertEquals("prodbeta1111", earlier.getAdapter().getItem(1));
        // The dialog is dismissed so the row taps below reach the list.
        ShadowDialog.getLatestDialog().dismiss();
        row(vote, R.id.list_producers, 2).performClick();
        row(vote, R.id.list_producers, 4).performClick();
        tap(vote, R.id.btn_vote);
        waitUntil(vote::isFinishing);
        assertEquals("Vote sent", ShadowToast.getTextOfLatestToast());
        // alpha and beta are no longer held, so sending replaces earlier votes rather than adding
        // to them.
        assertEquals(java.util.Arrays.asList("prodepsilon1", "prodgamma111"), backend().user("alice@example.com").votes);
    }

    /** A vote without stake is refused (400): the screen says so and stays. */
    @Test
    public void voteRefused() throws Exception {
        // carol has no stake, so the server refuses her vote.
        Activity screen = resources("carol@example.com", "Carol123!");
        Activity vote = open(screen, ACCOUNT, R.id.btn_vote, VoteActivity.class);
        RecyclerView list = vote.findViewById(R.id.list_producers);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        row(vote, R.id.list_producers, 0).performClick();
        tap(vote, R.id.btn_vote);
        waitUntil(() -> "Could not vote".equals(ShadowToast.getTextOfLatestToast()));
        // A refused vote leaves her votes empty.
        assertTrue(backend().user("carol@example.com").votes.isEmpty());
    }
}
