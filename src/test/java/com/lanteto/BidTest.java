/*
 * Drives main-market bidding end to end. Each test signs a new user up, credits points on the
 * server, taps a market row on Home to open GamesFragment, then taps a game tile to open that
 * game's bid screen. Entries are queued with add() and sent through the confirm dialog by
 * confirm(), or by placed(), which also checks the server's balance and the screen's shown
 * balance. The main field is set by games() or signUp(), so tile(), queued(), shown() and
 * history() only work after one of them. Other tests read the bid and win histories from the
 * drawer, or break server endpoints to check how the screens recover.
 */
package com.lanteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lanteto.activty.DigitActivity;
import com.lanteto.activty.DoublePannaActivity;
import com.lanteto.activty.FullSangamActivity;
import com.lanteto.activty.HalfActivity;
import com.lanteto.activty.JodiDigitActivity;
import com.lanteto.activty.SinglePannaActivity;
import com.lanteto.activty.TripalActivity;
import com.lanteto.fgrgment.GamesFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/** Jobs C1-C10: main-market bids from Home, and the bid and win histories. */
public class BidTest extends AppTestBase {

    /**
     * Every test signs up with this mobile; credit() and balanceOf() on the server refer to the
     * same user.
     */
    static final String MOBILE = "9800000051";
    static final int SRIDEVI = 0, MILAN_DAY = 2; // Home rows: SRIDEVI has opened (close session), MILAN DAY opens later
    /** The screens of GamesFragment's tiles, and for each a valid entry on an open market as (field id, value) pairs. */
    static final List<Class<? extends Activity>> SCREENS = List.of(DigitActivity.class, JodiDigitActivity.class,
            SinglePannaActivity.class, DoublePannaActivity.class, TripalActivity.class, HalfActivity.class, FullSangamActivity.class);
    /**
     * Kept in step with SCREENS by index, so ENTRIES[t] is a valid entry for SCREENS.get(t).
     * queued() takes the field ids from the even positions: tile 5 gives the fields {et_searc,
     * etclosepanna}.
     */
    static final Object[][] ENTRIES = {{R.id.et_searc, "5"}, {R.id.et_searc, "05"}, {R.id.et_searc, "123"},
            {R.id.et_searc, "112"}, {R.id.et_searc, "777"}, {R.id.et_searc, "4", R.id.etclosepanna, "220"},
            {R.id.etopenpanna, "123", R.id.etclosepanna, "550"}};
    /**
     * Set afresh in each test; the helpers below read the current fragment and the lists through
     * it.
     */
    MainActivity main;

    /** Signs up with these points and taps the market's row on Home, which opens GamesFragment. */
    void games(int points, int market) {
        main = signUp(MOBILE);
        // The wait at the end passes only once the stored BalanceAvailable reads exactly this
        // credit as a string, e.g. "1000", and GamesFragment is shown. The bid screens therefore
        // start from the credited balance.
        server.credit(MOBILE, points);
        RecyclerView rows = main.findViewById(R.id.rowitem);
        // A row has a holder only once the list has bound and laid it out, so the click has to
        // wait for it.
        waitUntil(() -> rows.findViewHolderForAdapterPosition(market) != null);
        rows.findViewHolderForAdapterPosition(market).itemView.performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GamesFragment
                && String.valueOf(points).equals(prefs().getString("BalanceAvailable", "")));
    }

    /** As games(), then taps the game's tile and waits for the screen's value lists. */
    <T extends Activity> T open(int points, int market, int tile, Class<T> type, int... lists) {
        games(points, market);
        return tile(tile, type, lists);
    }

    /** Taps the game's tile in the GamesFragment shown and waits for the screen's value lists. */
    <T extends Activity> T tile(int tile, Class<T> type, int... lists) {
        RecyclerView tiles = main.findViewById(R.id.recgames);
        // Scrolling first gives a tile below the visible ones, such as position 6, a holder that
        // can be clicked.
        tiles.scrollToPosition(tile);
        waitUntil(() -> tiles.findViewHolderForAdapterPosition(tile) != null);
        tiles.findViewHolderForAdapterPosition(tile).itemView.performClick();
        T screen = next(type);
        // Each listed id must be an AutoCompleteTextView, or the cast fails. The screen is
        // returned only once every one of them has an adapter, that is once its value list has
        // loaded. With no ids given, it returns as soon as the screen has started.
        for (int id : lists) waitUntil(() -> ((AutoCompleteTextView) screen.findViewById(id)).getAdapter() != null);
        return screen;
    }

    /** Opens the tile's screen with a valid entry of 100 points queued on it. */
    Activity queued(int tile) {
        // The entry holds (field id, value) pairs, so fields takes every second item. For tile 6,
        // {etopenpanna, "123", etclosepanna, "550"} gives {etopenpanna, etclosepanna}.
        Object[] entry = ENTRIES[tile];
        int[] fields = new int[entry.length / 2];
        for (int i = 0; i < fields.length; i++) fields[i] = (Integer) entry[2 * i];
        Activity s = tile(tile, SCREENS.get(tile), fields);
        // The whole entry array is passed as add()'s varargs, so its pairs are typed as they
        // stand, followed by 100 points.
        add(s, "100", entry);
        return s;
    }

    /** Types the points and each (field id, value) pair, then taps Add. */
    static void add(Activity s, String points, Object... fieldValues) {
        // fieldValues must have an even length. The values and points are all typed before Add is
        // tapped, so the screen reads every field on the click.
        for (int i = 0; i < fieldValues.length; i += 2) type(s, (Integer) fieldValues[i], (String) fieldValues[i + 1]);
        type(s, R.id.etpoints, points);
        click(s, R.id.btn_add);
    }

    /** Proceeds, checks the confirm dialog's count and total, confirms, and waits for the server's message. */
    void confirm(Activity s, int count, int total, String message) {
        click(s, R.id.btn_procedd);
        // The dialog is read with no wait, so Proceed has to show it during the click itself.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Count and total are joined as "count/total" so that one assertion checks both: the bids
        // of 100 and 50 must show "2/150".
        assertEquals(count + "/" + total, ((TextView) dialog.findViewById(R.id.tvTotalBidCount)).getText()
                + "/" + ((TextView) dialog.findViewById(R.id.tvTotalBidAmount)).getText());
        dialog.findViewById(R.id.btnConfirm).performClick();
        // Waits for this exact toast; waitUntil fails the test after 15 seconds if it never
        // appears.
        waitForToast(message);
    }

    /** Confirms, then checks that the server lowered the balance and the screen shows it. */
    void placed(Activity s, int count, int total) {
        // The server's message names the count only for several bids. One bid gives "Bid placed
        // successfully"; ten give "10 bids placed successfully".
        confirm(s, count, total, count == 1 ? "Bid placed successfully" : count + " bids placed successfully");
        // Every caller starts from 1000 points, so the server must hold 1000 less the total, e.g.
        // 850 after 150.
        assertEquals(1000 - total, server.balanceOf(MOBILE));
        // The shown balance can change after the toast appears, so it is waited for rather than
        // read at once.
        waitUntil(() -> text(s, R.id.tvrs).equals(String.valueOf(1000 - total)));
    }

    @Test
    public void runningMarketOpensTheSevenGames() {
        games(1000, SRIDEVI);
        RecyclerView tiles = main.findViewById(R.id.recgames);
        // Position 6, the last of the seven tiles, is scrolled into view so that its name can be
        // read from a holder.
        tiles.scrollToPosition(6);
        waitUntil(() -> tiles.findViewHolderForAdapterPosition(6) != null);
        assertEquals(7, tiles.getAdapter().getItemCount());
        assertEquals("SRIDEVI", ((TextView) shown().findViewById(R.id.tv1)).getText());
        assertEquals("Full Sangam", ((TextView) tiles.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.tvName)).getText());
    }

    @Test
    public void singleDigit() {
        DigitActivity s = open(1000, SRIDEVI, 0, DigitActivity.class, R.id.et_searc);
        add(s, "100", R.id.et_searc, "5");
        add(s, "50", R.id.et_searc, "7");
        // Queued bids come off the shown balance before anything is sent: 1000 - 100 - 50 = 850.
        assertEquals("850", text(s, R.id.tvrs));
        placed(s, 2, 150);
    }

    @Test
    public void singleDigitChecksTheValueAndThePoints() {
        // 12000 points allow 10000, the largest amount allowed, to be queued and leave 2000, which
        // is too little for the 2001 below.
        DigitActivity s = open(12000, SRIDEVI, 0, DigitActivity.class, R.id.et_searc);
        // The two-digit value, points under 10 and points over 10000 are each refused with their
        // own Snackbar. Then 10000 on digit 3 is queued, leaving 2000, so 2001 on digit 4 is
        // refused for lack of balance.
        add(s, "100", R.id.et_searc, "12");
        assertEquals("Please Enter Valid Digit", snackbar(s));
        add(s, "5", R.id.et_searc, "3");
        assertEquals("Minimum Value will be10", snackbar(s));
        add(s, "10001", R.id.et_searc, "3");
        assertEquals("Maximum Value will be10000", snackbar(s));
        add(s, "10000", R.id.et_searc, "3");
        add(s, "2001", R.id.et_searc, "4");
        assertEquals("Please Recharge Your Wallet", snackbar(s));
        // Only the one valid entry was queued, so the shown balance is 12000 - 10000 and the list
        // holds one row.
        assertEquals("2000", text(s, R.id.tvrs));
        assertEquals(1, ((RecyclerView) s.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }

    @Test
    public void jodi() {
        // Jodi takes two digits, so "5" is refused and "05" is accepted. MILAN DAY is used because
        // it has not opened yet.
        JodiDigitActivity s = open(1000, MILAN_DAY, 1, JodiDigitActivity.class, R.id.et_searc);
        add(s, "100", R.id.et_searc, "5");
        assertEquals("Please Enter Valid Digit", snackbar(s));
        add(s, "100", R.id.et_searc, "05");
        placed(s, 1, 100);
    }

    @Test
    public void jodiOnlyBeforeTheOpen() {
        // SRIDEVI has already opened, so even a valid jodi is refused as soon as Add is tapped.
        JodiDigitActivity s = open(1000, SRIDEVI, 1, JodiDigitActivity.class, R.id.et_searc);
        add(s, "100", R.id.et_searc, "05");
        assertEquals("Open Market is Closed", snackbar(s));
    }

    @Test
    public void singlePanna() {
        // Single panna refuses "112" and takes "123"; doublePanna below expects the reverse.
        SinglePannaActivity s = open(1000, SRIDEVI, 2, SinglePannaActivity.class, R.id.et_searc);
        add(s, "100", R.id.et_searc, "112");
        assertEquals("Please Enter Valid Digit", snackbar(s));
        add(s, "100", R.id.et_searc, "123");
        placed(s, 1, 100);
    }

    @Test
    public void doublePanna() {
        DoublePannaActivity s = open(1000, SRIDEVI, 3, DoublePannaActivity.class, R.id.et_searc);
        add(s, "100", R.id.et_searc, "123");
        assertEquals("Please Enter Valid Digit", snackbar(s));
        add(s, "100", R.id.et_searc, "112");
        placed(s, 1, 100);
    }

    @Test
    public void triplePanna() {
        // Of these two values, triple panna takes only "777".
        TripalActivity s = open(1000, SRIDEVI, 4, TripalActivity.class, R.id.et_searc);
        add(s, "100", R.id.et_searc, "112");
        assertEquals("Please Enter Valid Digit", snackbar(s));
        add(s, "100", R.id.et_searc, "777");
        placed(s, 1, 100);
    }

    @Test
    public void halfSangam() {
        // Half sangam waits for two value lists, the digit and the close panna, and refuses the
        // four-digit close panna "1234".
        HalfActivity s = open(1000, MILAN_DAY, 5, HalfActivity.class, R.id.et_searc, R.id.etclosepanna);
        add(s, "100", R.id.et_searc, "4", R.id.etclosepanna, "1234");
        assertEquals("Please Enter Valid Close Panna", snackbar(s));
        add(s, "100", R.id.et_searc, "4", R.id.etclosepanna, "220");
        placed(s, 1, 100);
    }

    @Test
    public void fullSangam() {
        // Only the open panna list is waited for, although both pannas are typed; the two-digit
        // close panna "12" is refused.
        FullSangamActivity s = open(1000, MILAN_DAY, 6, FullSangamActivity.class, R.id.etopenpanna);
        add(s, "100", R.id.etopenpanna, "123", R.id.etclosepanna, "12");
        assertEquals("Please Enter Valid Close Panna", snackbar(s));
        add(s, "100", R.id.etopenpanna, "123", R.id.etclosepanna, "550");
        placed(s, 1, 100);
    }

    /** The view of the fragment in MainActivity's fragment_container. */
    View shown() {
        // Reads whichever fragment is in fragment_container right now. Unlike AppTestBase.shown,
        // it does not idle the looper first, and it needs a fragment to be there.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /** The rows that a history screen shows, as "title remark session points" lines. */
    String history(int menuItem) {
        drawer(main, menuItem);
        RecyclerView list = shown().findViewById(R.id.rechis);
        // The adapter appears once the history reply has arrived. Each row is then read through
        // its holder, so every row must already be bound; a row off screen has no holder.
        waitUntil(() -> list.getAdapter() != null);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Each row becomes one line of four texts joined by spaces, e.g. "SRIDEVI - Single
            // Panna 123 Close 100".
            rows.append(((TextView) row.findViewById(R.id.tvname)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_digit)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tvsession)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tvpts)).getText()).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void bidHistoryShowsTheBids() {
        SinglePannaActivity s = open(1000, SRIDEVI, 2, SinglePannaActivity.class, R.id.et_searc);
        add(s, "100", R.id.et_searc, "123");
        add(s, "20", R.id.et_searc, "190");
        placed(s, 2, 120);
        // Rows come newest first, so the 20-point bid on 190, placed second, heads the list.
        assertEquals("SRIDEVI - Single Panna 190 Close 20\nSRIDEVI - Single Panna 123 Close 100\n", history(R.id.nav_bid));
        shown().findViewById(R.id.tvdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, hence the minus one. Tomorrow has no bids, so the
        // search must toast "No Bid Found" and hide the list.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Submit is tapped only after the picker has closed, so the chosen date is in place.
        waitUntil(() -> !picker.isShowing());
        shown().findViewById(R.id.btn_submit).performClick();
        waitForToast("No Bid Found");
        assertEquals(View.GONE, shown().findViewById(R.id.rechis).getVisibility());
    }

    @Test
    public void aClosedMarketRefusesBidsAndPaysItsWinners() {
        DigitActivity s = open(1000, SRIDEVI, 0, DigitActivity.class, R.id.et_searc);
        // One 10-point bid on each digit from 0 to 9, 100 in all, so exactly one bid wins
        // whichever digit is drawn.
        for (int d = 0; d < 10; d++) add(s, "10", R.id.et_searc, String.valueOf(d));
        placed(s, 10, 100);
        // After closeNow("1"), a new close bid on SRIDEVI must be refused at confirm, and the one
        // winning bid must be paid.
        server.closeNow("1");
        add(s, "10", R.id.et_searc, "3");
        confirm(s, 1, 10, "Close bidding is closed for SRIDEVI");
        // The 900 left after the ten bids, plus 95 for the one winning 10-point bid.
        assertEquals(900 + 95, server.balanceOf(MOBILE));
        // 985 is the server's 995 less the 10 points that are still queued.
        waitUntil(() -> text(s, R.id.tvrs).equals("985")); // the refused bid stays queued
        assertEquals(1, ((RecyclerView) s.findViewById(R.id.rvList)).getAdapter().getItemCount());
        // The win history must hold exactly one row, for whichever digit won.
        assertTrue(history(R.id.nav_his).matches("SRIDEVI - Single Digit \\d Close 95\n"));
    }

    @Test
    public void bidScreensSurviveServerErrors() {
        games(1000, MILAN_DAY);
        for (int t = 0; t < SCREENS.size(); t++) {
            // The session check and every value list are broken, so opening each screen must toast
            // an error. settle() then lets every failed request finish before the bid endpoints
            // are broken.
            server.breakEndpoints("checkLogin", "singleDigitList", "jodiDigitList", "singlePannaList", "doublePannaList",
                    "triplePannaList", "allPannaList");
            ShadowToast.reset();
            // No list ids are passed, so the screen is returned without waiting for value lists
            // that fail to load.
            tile(t, SCREENS.get(t));
            waitForToast("Something Went Wrong");
            settle();
            server.breakEndpoints("singleDigitBid-v2", "jodiDigitBid-v2", "singlePannaBid-v2", "doublePannaBid-v2",
                    "triplePannaBid-v2", "halfSangamBid-v2", "fullSangamBid-v2");
            Activity s = queued(t);
            ShadowToast.reset();
            // A failed send must close the confirm dialog, keep the entry queued, and leave the
            // shown balance at 1000 less its 100 points.
            confirm(s, 1, 100, "Something Went Wrong. Please Try Again");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(1, ((RecyclerView) s.findViewById(R.id.rvList)).getAdapter().getItemCount());
            assertEquals("900", text(s, R.id.tvrs));
        }
    }

    @Test
    public void theShownBalanceIsTheServersLessTheQueuedPoints() {
        games(1000, MILAN_DAY);
        int balance = 1000;
        // On each pass a new screen queues 100, the server gains 500, and the screen is left and
        // reopened. The shown balance must then be the server's total less the 100 queued: 1500 -
        // 100 = 1400 on the first pass.
        for (int t : new int[]{0, 3, 4, 6}) {
            Activity s = queued(t);
            settle(); // the screen's own session check answers before the credit
            server.credit(MOBILE, 500);
            balance += 500;
            // Pausing and resuming must make the screen fetch the new server balance.
            leaveAndReturn(s);
            String left = String.valueOf(balance - 100);
            waitUntil(() -> text(s, R.id.tvrs).equals(left));
        }
        // After the four credits the server holds 3000. With MILAN DAY closed, every open-session
        // bid must be refused at confirm, and the shown balance must stay at 2900.
        server.closeNow("3");
        String shown = String.valueOf(balance - 100);
        for (int t : new int[]{1, 2, 4, 5}) {
            Activity s = queued(t);
            confirm(s, 1, 100, "Open bidding is closed for MILAN DAY");
            waitUntil(() -> text(s, R.id.tvrs).equals(shown));
            assertEquals(1, ((RecyclerView) s.findViewById(R.id.rvList)).getAdapter().getItemCount());
        }
    }

    @Test
    public void historyRowsAndServerErrors() {
        DigitActivity s = open(1000, MILAN_DAY, 0, DigitActivity.class, R.id.et_searc);
        for (int d = 0; d < 10; d++) add(s, "10", R.id.et_searc, String.valueOf(d));
        placed(s, 10, 100);
        // The jodi on the same market becomes the 11th bid, so the bid history must list 11 rows.
        Activity jodi = queued(1);
        confirm(jodi, 1, 100, "Bid placed successfully");
        drawer(main, R.id.nav_bid);
        RecyclerView list = shown().findViewById(R.id.rechis);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        // The jodi row, on top, has no session; the holders it leaves show the single digits' sessions.
        for (int step = 0; step < 30; step++) {
            // Every visible row is checked after each step. A holder that is rebound between the
            // jodi row and a single-digit row must therefore switch its session's visibility each
            // time.
            list.scrollBy(0, 100);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                boolean digit = ((TextView) row.findViewById(R.id.tvname)).getText().toString().endsWith("Single Digit");
                assertEquals(digit, row.findViewById(R.id.tvsession).getVisibility() == View.VISIBLE);
            }
        }
        // Submit reloads the same history; scrolling during the reload must not break the list,
        // which must again hold 11 rows.
        shown().findViewById(R.id.btn_submit).performClick();
        list.scrollBy(0, -3000); // while the list reloads
        settle();
        assertEquals(11, list.getAdapter().getItemCount());

        // With both history endpoints broken, each screen must show an error Snackbar and must not
        // leave its dialog open.
        server.breakEndpoints("bidHistory", "winHistory");
        drawer(main, R.id.nav_bid);
        assertEquals("Something Went Wrong", snackbar(main));
        drawer(main, R.id.nav_his);
        assertEquals("Something Went Wrong", snackbar(main));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void historiesLeftBeforeTheirRepliesCome() {
        main = signUp(MOBILE);
        for (int item : new int[]{R.id.nav_bid, R.id.nav_his}) {
            ((NavigationView) main.findViewById(R.id.navigations)).getMenu().performIdentifierAction(item, 0);
            main.getSupportFragmentManager().executePendingTransactions();
            shown().findViewById(R.id.ivBack).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            settle(); // the reply: no bids, no wins
        }
        // No dialog may still be showing after both late replies.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
    }
}
