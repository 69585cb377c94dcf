/*
 * Checks MainActivity's navigation, Home and the information screens against StandInServer. Each
 * test signs a new user up, which leaves MainActivity showing Home. A navigation is then checked
 * either through the next intent the app started, taken off Robolectric's queue, or through the
 * fragment in fragment_container. home() refreshes Home and waits for its five market rows; row()
 * reads a bound row by position, so the tests that use row() call home() first. Other tests break
 * server endpoints or move the main looper's clock to check error handling and timers.
 */
package com.lanteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lanteto.activty.AddFundsActivity;
import com.lanteto.activty.ForgetPasswordActivity;
import com.lanteto.activty.GameChartActivity;
import com.lanteto.activty.GameRateActivity;
import com.lanteto.activty.HowtoPlayActivity;
import com.lanteto.fgrgment.ConstactusActivity;
import com.lanteto.fgrgment.GamesFragment;
import com.lanteto.fgrgment.HistoryFragment;
import com.lanteto.fgrgment.ProfileFragment;
import com.lanteto.fgrgment.StarlineFragment;
import com.lanteto.fgrgment.WalletFragment;
import com.lanteto.fgrgment.WinHistoryFragment;
import com.lanteto.fgrgment.WithdrwalPointFragment;
import com.lanteto.fgrgment.hOmeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalTime;

/** Jobs B1-B8: the main screen, home and the information screens. */
public class HomeTest extends AppTestBase {

    static final String MOBILE = "9800000041";

    /**
     * Takes the intent off Robolectric's queue of started activities, so two calls return two
     * different starts.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String startedClass() {
        return started().getComponent().getClassName();
    }

    /** Home after its rows are bound with the stored betting status (a pull to refresh). */
    private hOmeFragment home(MainActivity main) {
        // Waits until bettingStatus is stored, then refreshes so that the rows are bound with it.
        // The wait then needs all five rows laid out and the first row no longer reading "Market
        // Closed", which marks the refreshed binding.
        hOmeFragment home = (hOmeFragment) shown(main);
        waitUntil(() -> prefs().contains("bettingStatus"));
        home.onRefresh();
        RecyclerView rows = main.findViewById(R.id.rowitem);
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 5
                && !((TextView) rows.getChildAt(0).findViewById(R.id.btn_login)).getText().toString().equals("Market Closed"));
        return home;
    }

    private static View row(MainActivity main, int position) {
        // Needs the row to be bound and laid out; a row that is not shown has no holder to read.
        return ((RecyclerView) main.findViewById(R.id.rowitem)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void mainShellOpensEveryScreenAndShowsUserAndBalance() {
        MainActivity main = signUp(MOBILE);
        View header = ((NavigationView) main.findViewById(R.id.navigations)).getHeaderView(0);
        assertEquals("Asha", ((TextView) header.findViewById(R.id.hearusername)).getText().toString());
        assertEquals(MOBILE, ((TextView) header.findViewById(R.id.hearusermail)).getText().toString());
        // The credit is read only through a refresh of Home, after which tvrs must show 750.
        server.credit(MOBILE, 750);
        ((hOmeFragment) shown(main)).onRefresh();
        waitUntil(() -> text(main, R.id.tvrs).equals("750"));

        // Each drawer item is paired with the fragment it must show. Ending on nav_home leaves
        // Home shown for the bottom bar checks.
        Object[][] drawer = {{R.id.nav_prfile, ProfileFragment.class}, {R.id.nav_wallet, WalletFragment.class},
                {R.id.nav_bid, HistoryFragment.class}, {R.id.nav_his, WinHistoryFragment.class}, {R.id.nav_home, hOmeFragment.class}};
        for (Object[] d : drawer) {
            drawer(main, (int) d[0]);
            assertEquals(d[1], shown(main).getClass());
        }
        // These items start activities instead of swapping fragments, so the check reads the class
        // of the started intent.
        int[] drawerScreens = {R.id.nav_games, R.id.nav_games_chart, R.id.nav_how, R.id.nav_con};
        Class<?>[] screens = {GameRateActivity.class, GameChartActivity.class, HowtoPlayActivity.class, ConstactusActivity.class};
        for (int i = 0; i < screens.length; i++) {
            drawer(main, drawerScreens[i]);
            assertEquals(screens[i].getName(), startedClass());
        }

        BottomNavigationView bar = main.findViewById(R.id.navigation);
        Object[][] bottom = {{R.id.wallet, WalletFragment.class}, {R.id.bidhistory, HistoryFragment.class},
                {R.id.winhistory, WinHistoryFragment.class}, {R.id.home, hOmeFragment.class}};
        for (Object[] b : bottom) {
            // Selecting a bottom item runs its listener just as a tap would.
            bar.setSelectedItemId((int) b[0]);
            settle();
            assertEquals(b[1], shown(main).getClass());
        }
        bar.setSelectedItemId(R.id.GameRate);
        assertEquals(GameRateActivity.class.getName(), startedClass());

        // The horizontal list: each entry's tap reaches onItemClick through BottomNavigationAdapter.
        RecyclerView list = main.findViewById(R.id.rvNavList);
        // One expectation per position, in adapter order. A Fragment class must be shown and any
        // other class must be started. A String must match the started intent's data, or its
        // action when it has no data, as with the share chooser.
        Object[] entries = {hOmeFragment.class, ProfileFragment.class, WalletFragment.class, HistoryFragment.class,
                WinHistoryFragment.class, GameRateActivity.class, Intent.ACTION_CHOOSER, ConstactusActivity.class,
                ForgetPasswordActivity.class, HowtoPlayActivity.class, "market://details?id=com.lanteto"};
        for (int i = 0; i < entries.length; i++) {
            // Each position is bound into a new holder of its own rather than the list's laid-out
            // children, so positions off screen can be tapped too.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            holder.itemView.performClick();
            settle();
            if (entries[i] instanceof String) {
                Intent intent = started();
                assertEquals(entries[i], intent.getData() == null ? intent.getAction() : intent.getDataString());
            } else if (Fragment.class.isAssignableFrom((Class<?>) entries[i])) {
                assertEquals(entries[i], shown(main).getClass());
            } else {
                assertEquals(((Class<?>) entries[i]).getName(), startedClass());
            }
        }
    }

    @Test
    public void homeShowsMarketsSliderContactLinksAndShortcuts() {
        MainActivity main = signUp(MOBILE);
        home(main);
        // Row 0 is a running market and row 4 a closed one. The closed row's result must read
        // three digits, two, then three, e.g. 123-45-678.
        View sridevi = row(main, 0), mainBazar = row(main, 4);
        assertEquals("SRIDEVI", ((TextView) sridevi.findViewById(R.id.tv1)).getText().toString());
        assertTrue(((TextView) sridevi.findViewById(R.id.tvnormal)).getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        assertEquals("Market Running", ((TextView) sridevi.findViewById(R.id.btn_login)).getText().toString());
        assertEquals("Market Closed", ((TextView) mainBazar.findViewById(R.id.btn_login)).getText().toString());
        assertTrue(((TextView) mainBazar.findViewById(R.id.star)).getText().toString().matches("\\d{3}-\\d\\d-\\d{3}"));

        ViewPager2 slider = main.findViewById(R.id.viewPagerImageSlider);
        waitUntil(() -> slider.getAdapter() != null);
        assertEquals(3, slider.getAdapter().getItemCount());
        // Glide puts the server's 1x1 banner in place of the layout's 48x48 placeholder.
        waitUntil(() -> ((ImageView) ((RecyclerView) slider.getChildAt(0)).getChildAt(0).findViewById(R.id.imageView))
                .getDrawable().getIntrinsicWidth() == 1);

        // The contact number comes from the server, so the taps wait until it is shown; the chat
        // and call intents must carry the same number.
        waitUntil(() -> text(main, R.id.tvWhatsNum).equals("919876543210"));
        click(main, R.id.llWhats);
        assertEquals(Uri.parse("https://wa.me/919876543210/?text= hello.I need help "), started().getData());
        click(main, R.id.llCall);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:919876543210", dial.getDataString());

        click(main, R.id.llGameRate);
        assertEquals(GameRateActivity.class.getName(), startedClass());
        click(main, R.id.llAddFund);
        assertEquals(AddFundsActivity.class.getName(), startedClass());
        // Each tile opens a fragment. Popping the back stack immediately afterwards returns to
        // Home for the next tile.
        int[] tiles = {R.id.llWithdraw, R.id.llShare, R.id.ivStarLine};
        Class<?>[] opened = {WithdrwalPointFragment.class, WalletFragment.class, StarlineFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            settle();
            assertEquals(opened[i], shown(main).getClass());
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void aClosedMarketIsRefusedAndARunningOneOpensItsGames() {
        MainActivity main = signUp(MOBILE);
        home(main);
        // Row 4 is the closed market; a tap must only show the Snackbar and leave Home in place.
        row(main, 4).performClick();
        assertEquals("Game Closed", snackbar(main));
        assertEquals(hOmeFragment.class, shown(main).getClass());

        // Each case is {row, market id, name, session}. SRIDEVI is already running and takes close
        // bids; MILAN DAY has not opened and takes open bids.
        String[][] cases = {{"0", "1", "SRIDEVI", "close"}, {"2", "3", "MILAN DAY", "open"}};
        for (String[] c : cases) {
            row(main, Integer.parseInt(c[0])).performClick();
            settle();
            Bundle args = shown(main).getArguments();
            assertEquals(GamesFragment.class, shown(main).getClass());
            assertEquals(c[1], args.getString("gameid"));
            assertEquals(c[2], args.getString("gamename"));
            assertEquals(c[3], args.getString("gamesession"));
            // Both times are eight digits followed by hh:mm:00, ending e.g. 09:30:00.
            assertTrue(args.getString("openTime").matches("\\d{8}\\d\\d:\\d\\d:00"));
            assertTrue(args.getString("closeTime").matches("\\d{8}\\d\\d:\\d\\d:00"));
            main.getSupportFragmentManager().popBackStackImmediate();
            // Home is refreshed after popping, so the next row is read from a fresh binding.
            home(main);
        }
    }

    @Test
    public void aRowsStarOpensTheMarketChart() {
        MainActivity main = signUp(MOBILE);
        home(main);
        row(main, 1).findViewById(R.id.imgsuma).performClick();
        SummaryActivity chart = next(SummaryActivity.class);
        waitUntil(() -> text(chart, R.id.tv2).equals("TIME BAZAR"));
        assertEquals(21, ((RecyclerView) chart.findViewById(R.id.reclins)).getAdapter().getItemCount());
    }

    @Test
    public void theGamesChartListsMarketsEachOpeningItsChart() {
        drawer(signUp(MOBILE), R.id.nav_games_chart);
        GameChartActivity charts = next(GameChartActivity.class);
        ListView list = charts.findViewById(R.id.lvgames);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("KALYAN", list.getAdapter().getItem(3));
        // performItemClick with a null view still runs the list's item listener for position 3.
        list.performItemClick(null, 3, 3);
        SummaryActivity chart = next(SummaryActivity.class);
        waitUntil(() -> text(chart, R.id.tv2).equals("KALYAN"));
    }

    @Test
    public void gameRatesShowEachGameAndItsRate() {
        drawer(signUp(MOBILE), R.id.nav_games);
        GameRateActivity rates = next(GameRateActivity.class);
        RecyclerView list = rates.findViewById(R.id.recitme);
        // Waits for a laid-out child, since the first row's texts are read through getChildAt(0).
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Single Digit", ((TextView) list.getChildAt(0).findViewById(R.id.tvnormals)).getText().toString());
        // This is the single-digit rate that BidTest's closed-market test sees paid: 95 for a
        // winning 10-point bid.
        assertEquals("10 KA 95", ((TextView) list.getChildAt(0).findViewById(R.id.tvnnumbers)).getText().toString());
    }

    @Test
    public void howToPlayShowsTheTextAndOpensTheVideo() {
        drawer(signUp(MOBILE), R.id.nav_how);
        HowtoPlayActivity how = next(HowtoPlayActivity.class);
        waitUntil(() -> text(how, R.id.tvContent).startsWith("Pick a running market"));
        click(how, R.id.tvVideo);
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=lanteto"), started().getData());
    }

    @Test
    public void contactUsShowsTheDetailsAndHidesEmptyOnes() {
        drawer(signUp(MOBILE), R.id.nav_con);
        ConstactusActivity contact = next(ConstactusActivity.class);
        waitUntil(() -> text(contact, R.id.tvmob1).equals("919876543210"));
        assertEquals("support@lanteto.example", text(contact, R.id.tvemail1));
        assertEquals("12 Market Road, Mumbai 400001", text(contact, R.id.tvadress));
        // Empty contact entries must be hidden, while filled ones stay visible.
        assertEquals(View.GONE, contact.findViewById(R.id.llandline2).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.imgtgoogleplus).getVisibility());
        assertEquals(View.VISIBLE, contact.findViewById(R.id.imgfb).getVisibility());
    }

    @Test
    public void shareSendsTheStoredContentAndRateOpensTheStorePage() {
        MainActivity main = signUp(MOBILE);
        // Waits until app_link is stored before reading the share text, so the text is compared
        // with what the app holds by then.
        waitUntil(() -> prefs().contains("app_link"));
        String content = prefs().getString("app_share_content", "");
        drawer(main, R.id.nav_share);
        // The share goes through a chooser, so the text sits in the intent wrapped as its
        // EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(content, share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(content.contains("https://play.google.com/store/apps/details?id=com.lanteto"));

        drawer(main, R.id.nav_rate);
        assertEquals("market://details?id=com.lanteto", started().getDataString());
        // Without a store app the link that checkLogin stored opens in the browser.
        String web = "https://play.google.com/store/apps/details?id=com.lanteto";
        // Only the web link now resolves, to a made-up browser, and checkActivities(true) makes
        // Robolectric refuse any start that has no matching activity. The store link must
        // therefore fail, and the app must start the web link instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        drawer(main, R.id.nav_rate);
        assertEquals(web, started().getDataString());
    }

    @Test
    public void backWithTheDrawerOpenKeepsTheScreenAndAResumeShowsTheNewBalance() {
        MainActivity main = signUp(MOBILE);
        drawer(main, R.id.nav_wallet);
        ((DrawerLayout) main.findViewById(R.id.my_drawer_layout)).openDrawer(GravityCompat.START, false);
        // Back with the drawer open must only close the drawer: the wallet stays shown and the
        // activity does not finish.
        main.onBackPressed();
        assertEquals(WalletFragment.class, shown(main).getClass());
        assertFalse(main.isFinishing());

        server.credit(MOBILE, 300);
        // A resume alone must make MainActivity fetch the 300 credited while it was paused.
        leaveAndReturn(main);
        waitUntil(() -> text(main, R.id.tvrs).equals("300"));
    }

    @Test
    public void mainAndHomeSurviveServerErrors() {
        MainActivity main = signUp(MOBILE);
        // With Home's four endpoints broken, a resume must toast the error, show the empty view
        // and stop the refresh spinner.
        server.breakEndpoints("checkLogin", "gameList", "sliderList", "contactDetail");
        drawer(main, R.id.nav_home);
        leaveAndReturn(main);
        waitForToast("Something Went Wrong");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvempty).getVisibility());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.mSwipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void informationScreensCloseTheirDialogOnServerErrors() {
        MainActivity main = signUp(MOBILE);
        home(main);
        // The chart and every information screen open with their endpoints broken, and after each
        // one the latest dialog must be closed.
        server.breakEndpoints("pannaChart", "contactDetail", "gameRateList", "gameList", "howToPlay");
        row(main, 1).findViewById(R.id.imgsuma).performClick();
        next(SummaryActivity.class);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        int[] items = {R.id.nav_games, R.id.nav_games_chart, R.id.nav_how, R.id.nav_con};
        Class<?>[] screens = {GameRateActivity.class, GameChartActivity.class, HowtoPlayActivity.class, ConstactusActivity.class};
        for (int i = 0; i < items.length; i++) {
            drawer(main, items[i]);
            next(screens[i].asSubclass(Activity.class));
            settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // The latest toast must still be the error, coming from the last screen opened.
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeStopsItsSliderAndCountdownsWhenItsViewGoesAndStartsThemWhenItComesBack() {
        MainActivity main = signUp(MOBILE);
        home(main);
        settle();
        waitUntil(() -> ((ViewPager2) main.findViewById(R.id.viewPagerImageSlider)).getAdapter() != null);
        TextView countdown = row(main, 2).findViewById(R.id.tvRemainingTimeOpen);
        // Opening another fragment over Home removes Home's view, so its countdown must stay
        // frozen through two seconds of clock.
        click(main, R.id.llShare);
        settle();
        String left = countdown.getText().toString();
        idleFor(2000);
        assertEquals(left, countdown.getText().toString());

        main.getSupportFragmentManager().popBackStackImmediate();
        ViewPager2 slider = main.findViewById(R.id.viewPagerImageSlider);
        waitUntil(() -> slider.getAdapter() != null);
        // After Home returns, the slider must advance on its own, from item 0 to item 1, within
        // three seconds of clock.
        slider.setCurrentItem(0, false);
        idleFor(3000);
        assertEquals(1, slider.getCurrentItem());
        home(main);
        settle();
        TextView again = row(main, 2).findViewById(R.id.tvRemainingTimeOpen);
        String shown = again.getText().toString();
        idleFor(2000);
        // After a refresh, the countdown must be ticking again.
        assertNotEquals(shown, again.getText().toString());
    }

    @Test
    public void aMarketThatClosesAfterMidnightTakesCloseBidsOnceOpen() {
        // Minutes since midnight, from 0 to 1439.
        int now = LocalTime.now().getHour() * 60 + LocalTime.now().getMinute();
        // Opened a minute ago, closes a minute before its open time (after midnight); in a day's
        // first minutes it opened last night.
        int open = now >= 2 ? now - 1 : 1439;
        // At 10:30, now is 630, so the market opens at 629 and closes at 628, almost a day later.
        // At 00:01, now is 1, which is under 2, so it opened at 1439 (23:59 the night before) and
        // closes at 1438.
        server.setHours("1", open, open - 1);
        MainActivity main = signUp(MOBILE);
        home(main);
        row(main, 0).performClick();
        settle();
        assertEquals(GamesFragment.class, shown(main).getClass());
        // A market that has opened and closes after midnight must count as running in its close
        // session.
        assertEquals("close", shown(main).getArguments().getString("gamesession"));
    }
}
