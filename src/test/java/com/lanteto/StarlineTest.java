/*
 * Robolectric tests that drive the starline board inside MainActivity against the fake `server`
 * from AppTestBase. That server credits points, reports balances, declares draws and can break
 * named endpoints. Each test signs up its own mobile, so its balance checks see only its own bids.
 * board() opens StarlineFragment, open() taps the running draw and a game tile, and bid() fills
 * the value and points and presses proceed. The fragment held by MainActivity's container is the
 * shared state: open() reads it to tap the running draw only once, and tap() clicks views of
 * whatever fragment it holds.
 */
package com.lanteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanteto.fgrgment.StarGamesFragment;
import com.lanteto.fgrgment.StarlineFragment;
import com.lanteto.starline.StarBidHisFragment;
import com.lanteto.starline.StarChartActivity;
import com.lanteto.starline.StarDoubleActivity;
import com.lanteto.starline.StarSingleGameActivity;
import com.lanteto.starline.StarSinglePannaActivity;
import com.lanteto.starline.StarTripalActivity;
import com.lanteto.starline.StarWinHisFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Jobs D1-D5: the starline board, its bid screens, chart and histories. */
public class StarlineTest extends AppTestBase {

    /**
     * row() scrolls to this adapter position. Clicking it opens StarGamesFragment, while the past
     * draw at position 0 leaves the board shown.
     */
    static final int RUNNING = 6; // row of draw 107, the first one still ahead (now + 10 minutes)
    /** The game tiles' bid screens, in order, and a valid value for each. */
    static final List<Class<? extends Activity>> SCREENS = List.of(StarSingleGameActivity.class,
            StarSinglePannaActivity.class, StarDoubleActivity.class, StarTripalActivity.class);
    /**
     * Index-matched to SCREENS: VALUES[i] is entered on SCREENS.get(i). The refusal test shows the
     * single panna screen rejects "112", so these values cannot be swapped between screens.
     */
    static final String[] VALUES = {"5", "123", "112", "777"};

    @Test
    public void boardShowsDrawsAndRatesAndRefusesAPastDraw() {
        MainActivity main = board("9800000601", 0);
        RecyclerView rates = main.findViewById(R.id.reclinesrate);
        // The rate rows appear only once the server's reply is bound, so the test waits for a
        // laid-out child before reading one.
        waitUntil(() -> rates.getChildCount() > 0);
        assertEquals("Single Digit 10 KA 100", texts(rates.getChildAt(0)));
        assertEquals(13, ((RecyclerView) main.findViewById(R.id.reclines)).getAdapter().getItemCount());
        assertEquals("STARLINE 7", ((TextView) row(main, RUNNING).findViewById(R.id.tv1)).getText().toString());
        assertEquals("Market Running", ((TextView) row(main, RUNNING).findViewById(R.id.btn_login)).getText().toString());
        row(main, 0).performClick(); // draw 101 is past: the row shakes and stays
        // Runs any fragment transaction the click posted, so the final check would catch a
        // navigation that did happen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof StarlineFragment);
    }

    @Test
    public void eachOfTheFourScreensPlacesABidAndTheBalanceFollows() {
        MainActivity main = board("9800000602", 1000);
        SharedPreferences prefs = prefs();
        for (int i = 0; i < 4; i++) {
            // After the first pass, MainActivity still shows StarGamesFragment behind the bid
            // screen. open() therefore skips the running draw and taps tile i directly.
            Activity screen = game(main, i, SCREENS.get(i));
            prefs.edit().remove("app_link").commit(); // stored again by the screen's checklogin after the bid
            // The balance expected after this pass: each bid costs 10, so i = 0 leaves 990 and i =
            // 3 leaves 960.
            int left = 1000 - 10 * (i + 1);
            bid(screen, VALUES[i], "10");
            waitForToast("Bid placed successfully");
            // The tvrs balance changes only after the bid's reply, so the test polls it rather
            // than reading it at once.
            waitUntil(() -> text(screen, R.id.tvrs).equals("" + left));
            assertEquals(left, server.balanceOf("9800000602"));
            assertTrue(prefs.contains("app_link"));
            // Clears the recorded toasts, so the next pass's waitForToast cannot match this pass's
            // message.
            ShadowToast.reset();
        }
    }

    @Test
    public void theBidScreensRefuseUnknownValuesPointsOutOfBoundsAndOverTheBalance() {
        MainActivity main = board("9800000603", 20000);
        Activity screen = game(main, 1, StarSinglePannaActivity.class);
        // With a balance of 20000, the last case exceeds both the 10000 maximum and the balance.
        // It expects the recharge message, which shows the balance check comes before the maximum
        // on this screen.
        String[][] cases = {{"112", "10", "Please Enter Valid Digit"}, {"123", "5", "Minimum Value will be10"},
                {"123", "10001", "Maximum Value will be10000"}, {"123", "20001", "Please Recharge Your Wallet"}};
        for (String[] c : cases) {
            bid(screen, c[0], c[1]);
            assertEquals(c[2], snackbar(screen));
        }
        // None of the refused bids changed the credited 20000.
        assertEquals(20000, server.balanceOf("9800000603"));
    }

    @Test
    public void chartShowsTheDrawTimesAndAWeekOfResults() {
        MainActivity main = board("9800000604", 0);
        tap(main, R.id.walletimg);
        // The chart opens from the board's walletimg view, which tap() finds through the shown
        // fragment.
        StarChartActivity chart = next(StarChartActivity.class);
        waitUntil(() -> text(chart, R.id.tv2).equals("STARLINE"));
        // The chart expects 14 draw-time entries and 7 result rows, the week of results.
        assertEquals(14, ((RecyclerView) chart.findViewById(R.id.recitems)).getAdapter().getItemCount());
        assertEquals(7, ((RecyclerView) chart.findViewById(R.id.recresult)).getAdapter().getItemCount());
    }

    @Test
    public void bidHistoryListsTodaysStarlineBids() {
        MainActivity main = board("9800000605", 1000);
        // One 20-point bid on digit 5 at the running draw, which the history row must echo.
        bid(game(main, 0, StarSingleGameActivity.class), "5", "20");
        waitForToast("Bid placed successfully");
        // imgbk leaves the game tiles for the board, where the history buttons are.
        tap(main, R.id.imgbk);
        waitUntil(() -> shown(main) instanceof StarlineFragment);
        Locale.setDefault(Locale.FRANCE); // a device in French still sends English month names
        tap(main, R.id.btnbid);
        // rows() gives -1 until an adapter is set, so waiting for 1 covers both the load and the
        // single bid just placed.
        waitUntil(() -> shown(main) instanceof StarBidHisFragment && rows(main) == 1);
        // Formatted with Locale.ENGLISH, so the month abbreviation is English even though the
        // default locale is French.
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
        assertEquals(today, text(main, R.id.tvdate));
        assertEquals(today, text(main, R.id.tvtodate));
        View row = ((RecyclerView) main.findViewById(R.id.rechis)).getChildAt(0);
        // The row's name joins the draw name and the game name.
        assertEquals("STARLINE 7 - Single Digit", ((TextView) row.findViewById(R.id.tvname)).getText().toString());
        assertEquals("5", ((TextView) row.findViewById(R.id.tv_digit)).getText().toString());
        assertEquals("20", ((TextView) row.findViewById(R.id.tvpts)).getText().toString());
    }

    @Test
    public void winHistoryListsTheWinningBidOnceTheDrawIsDeclared() {
        MainActivity main = board("9800000606", 1000);
        Activity screen = game(main, 0, StarSingleGameActivity.class);
        // Ten 10-point bids, one on each digit from 0 to 9, and the win history must then list
        // exactly one of them.
        for (int d = 0; d < 10; d++) {
            int left = 1000 - 10 * (d + 1);
            bid(screen, "" + d, "10");
            // Waits for each debit before the next bid. After d = 9 the balance is 1000 - 100 =
            // 900.
            waitUntil(() -> text(screen, R.id.tvrs).equals("" + left));
        }
        // Declares draw 107, the RUNNING row, on the fake server.
        server.closeNow("107");
        tap(main, R.id.imgbk);
        waitUntil(() -> shown(main) instanceof StarlineFragment);
        Locale.setDefault(Locale.FRANCE);
        tap(main, R.id.btnwun);
        waitUntil(() -> shown(main) instanceof StarWinHisFragment);
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date()), text(main, R.id.tvdate));
        // The win history loads only when submit is pressed, so rows() is polled after this tap.
        tap(main, R.id.btn_submit);
        waitUntil(() -> rows(main) == 1);
        View row = ((RecyclerView) main.findViewById(R.id.rechis)).getChildAt(0);
        // The winning bid pays 100 for 10 points, the rate shown in the first rates row. That
        // lifts 900 back to 1000.
        assertEquals("100", ((TextView) row.findViewById(R.id.tvpts)).getText().toString());
        assertEquals(1000, server.balanceOf("9800000606"));
    }

    @Test
    public void theBoardHistoriesAndChartShowTheirFailureWhenTheServerAnswersAnError() {
        MainActivity main = signUp("9800000607");
        // Breaks the board's two lists and the session check before the board opens, so its first
        // load fails.
        server.breakEndpoints("starlineGameList", "starLinegameRateList", "checkLogin");
        tap(main, R.id.ivStarLine);
        waitUntil(() -> shown(main) instanceof StarlineFragment);
        // Lets the failed replies be handled before the empty view, refresh indicator and toast
        // are checked.
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvempty).getVisibility());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.mSwipeRefreshLayout)).isRefreshing());
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());

        // Each call replaces the broken set, so the board's endpoints work again while the two
        // histories and the chart fail.
        server.breakEndpoints("starLineBidHistory", "starLineWinHistory", "startlinePannaChart");
        tap(main, R.id.btnbid);
        waitUntil(() -> shown(main) instanceof StarBidHisFragment);
        assertEquals("Something Went Wrong", snackbar(main));
        // The progress dialog opened by the history request is dismissed on the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(main, R.id.imngback);
        waitUntil(() -> shown(main) instanceof StarlineFragment);
        tap(main, R.id.btnwun);
        waitUntil(() -> shown(main) instanceof StarWinHisFragment);
        // Like the bid history, the win history sends its request on submit, so the snackbar is
        // read after this tap.
        tap(main, R.id.btn_submit);
        assertEquals("Something Went Wrong", snackbar(main));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(main, R.id.imngback);
        waitUntil(() -> shown(main) instanceof StarlineFragment);
        tap(main, R.id.walletimg);
        StarChartActivity chart = next(StarChartActivity.class);
        // The chart's progress dialog closes once the error arrives. The toast carries the error's
        // text and the chart stays open.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("s java.lang.Throwable: HTTP 500", ShadowToast.getTextOfLatestToast());
        assertFalse(chart.isFinishing());
    }

    @Test
    public void theBidScreensSurviveAnErrorFromTheirListBidAndSessionCheck() {
        MainActivity main = board("9800000608", 1000);
        for (int i = 0; i < 4; i++) {
            // Clears the endpoints broken in the previous pass, so game() can load the value list
            // it waits for.
            server.breakEndpoints();
            Activity screen = game(main, i, SCREENS.get(i));
            // Lets the screen's other startup requests finish before endpoints are broken again.
            settle();
            // Breaks every screen's list and bid endpoints plus the session check, so both the bid
            // here and the reopened screen fail.
            server.breakEndpoints("singleDigitList", "singlePannaList", "doublePannaList", "triplePannaList",
                    "singleDigitBid", "singlePannaBid", "doublePannaBid", "triplePannaBid", "checkLogin");
            bid(screen, VALUES[i], "10");
            waitForToast("Something Went Wrong. Please Try Again");
            // The progress dialog is closed after the failed bid.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            Activity again = open(main, i, SCREENS.get(i)); // its list and its session check fail
            waitForToast("Something Went Wrong");
            settle();
            // A failed list and session check leave the screen open rather than finishing it.
            assertFalse(again.isFinishing());
        }
        // No failed bid debited the balance.
        assertEquals(1000, server.balanceOf("9800000608"));
    }

    /** Signs up, has the operator credit the points, and opens the starline board from Home. */
    private MainActivity board(String mobile, int points) {
        MainActivity main = signUp(mobile);
        // A zero amount skips the credit, leaving the new account at its starting balance.
        if (points > 0) server.credit(mobile, points);
        tap(main, R.id.ivStarLine);
        // Also waits for the draw list's adapter, since row() can only find view holders once it
        // is set.
        waitUntil(() -> shown(main) instanceof StarlineFragment
                && ((RecyclerView) main.findViewById(R.id.reclines)).getAdapter() != null);
        return main;
    }

    /** Taps the running draw (once) and the game tile; returns the bid screen, its list loaded. */
    private Activity game(MainActivity main, int tile, Class<? extends Activity> type) {
        Activity screen = open(main, tile, type);
        // Waits for the value field's adapter, which is set once the screen's value list has
        // loaded.
        waitUntil(() -> ((AutoCompleteTextView) screen.findViewById(R.id.et_searc)).getAdapter() != null);
        return screen;
    }

    /** Taps the running draw (once) and the game tile; returns the bid screen as it starts. */
    private Activity open(MainActivity main, int tile, Class<? extends Activity> type) {
        // This check is the "once" in the javadoc: when the tiles are already shown, the running
        // draw is not tapped again.
        if (!(shown(main) instanceof StarGamesFragment)) {
            row(main, RUNNING).performClick();
            waitUntil(() -> shown(main) instanceof StarGamesFragment);
        }
        RecyclerView tiles = main.findViewById(R.id.recgames);
        // Tiles are bound after StarGamesFragment appears, so the holder at this position may be
        // null at first.
        waitUntil(() -> tiles.findViewHolderForAdapterPosition(tile) != null);
        tiles.findViewHolderForAdapterPosition(tile).itemView.performClick();
        return next(type);
    }

    private void bid(Activity screen, String value, String points) {
        // The value goes to et_searc and the points to etpoints before proceed is clicked. Callers
        // then read the screen's snackbar or toast.
        type(screen, R.id.et_searc, value);
        type(screen, R.id.etpoints, points);
        click(screen, R.id.btn_procedd);
    }

    private View row(MainActivity main, int position) {
        RecyclerView rows = main.findViewById(R.id.reclines);
        // Scrolling lays out a row such as position 6, because findViewHolderForAdapterPosition
        // returns null for a row with no bound holder.
        rows.scrollToPosition(position);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a view of the fragment shown in MainActivity's fragment_container. */
    private static void tap(MainActivity main, int id) {
        // Looks the id up only within the shown fragment's view, so an id used in several
        // fragments resolves to the visible one.
        shown(main).getView().findViewById(id).performClick();
    }

    private static int rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rechis);
        // -1 marks "no adapter yet", kept apart from an empty list's 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String texts(View row) {
        // Assumes the rate row is a ViewGroup whose first two children are TextViews. For the
        // first rate this yields "Single Digit 10 KA 100".
        ViewGroup g = (ViewGroup) row;
        return ((TextView) g.getChildAt(0)).getText() + " " + ((TextView) g.getChildAt(1)).getText();
    }
}
