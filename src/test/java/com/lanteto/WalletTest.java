/*
 * Robolectric tests of the wallet: WalletFragment and the fragments it swaps into MainActivity's
 * container, plus the AddFundsActivity, WalletHistory and ActivityPointHistory screens. All run
 * against the fake `server`, which credits points, reports balances, sets the payment type and
 * withdrawal times and can break named endpoints. wallet() signs up ME and opens the wallet, and
 * the `main` field it sets is what shown(), failedRequest() and the snackbar checks work on.
 * Fragment helpers reach views through requireView(). dialogShowing() skips progress dialogs to
 * reach a result or confirm dialog.
 */
package com.lanteto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draravel.IndiUpi.IndiUpi;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanteto.activty.ActivityPointHistory;
import com.lanteto.activty.AddFundsActivity;
import com.lanteto.activty.WalletHistory;
import com.lanteto.fgrgment.AddupiFragment;
import com.lanteto.fgrgment.BankDetailsFragment;
import com.lanteto.fgrgment.TransferpointFragment;
import com.lanteto.fgrgment.WalletFragment;
import com.lanteto.fgrgment.WithdrawMethodFragment;
import com.lanteto.fgrgment.WithdrwalPointFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Jobs E1-E10: the wallet, deposits, withdrawal, transfer, payout numbers, bank details and histories. */
public class WalletTest extends AppTestBase {

    /**
     * FRIEND is signed up first in the transfer tests, so it exists on the server as a second
     * account.
     */
    static final String ME = "9811100001", FRIEND = "9811100002";
    /**
     * Set by wallet() or directly from signUp(). shown(Class), failedRequest() and the snackbar
     * checks on MainActivity depend on it.
     */
    MainActivity main;

    /** Signs up, lets the operator credit points, opens the wallet from the top bar and waits for the new balance. */
    private WalletFragment wallet(int points) {
        main = signUp(ME);
        // No credit for zero points, so the balance stays at the new account's starting value.
        if (points > 0) server.credit(ME, points);
        click(main, R.id.walletimg);
        WalletFragment wallet = shown(WalletFragment.class);
        // The wallet stores the fetched balance under BalanceAvailable. The "" default never
        // equals a number, so this waits for the fetch even when points is 0 ("0").
        waitUntil(() -> String.valueOf(points).equals(prefs().getString("BalanceAvailable", "")));
        return wallet;
    }

    private <T extends Fragment> T shown(Class<T> type) {
        // Polls because the fragment replacement finishes after the click. settle() then lets the
        // new fragment's pending replies arrive.
        waitUntil(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        settle();
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    private static View on(Fragment f, int id) {
        // requireView() throws if the fragment has no view.
        return f.requireView().findViewById(id);
    }

    /**
     * setText notifies the field's TextWatchers, so typing a mobile on the transfer screen starts
     * its name lookup just as real typing would.
     */
    private static void type(Fragment f, int id, String text) {
        ((TextView) on(f, id)).setText(text);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) on(f, id)).getText().toString();
    }

    private Dialog dialogShowing() {
        // ProgressDialog is skipped, so the wait ends on the result or confirm dialog rather than
        // the progress shown while a request runs.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** Saves a payout number on the AddupiFragment that is shown and confirms the success dialog. */
    private void savePayout(String number, String message) {
        AddupiFragment upi = shown(AddupiFragment.class);
        type(upi, R.id.etdata, number);
        on(upi, R.id.btn_login).performClick();
        // The success dialog shows the message for the chosen app, such as the Paytm text.
        Dialog done = dialogShowing();
        assertEquals(message, ((TextView) done.findViewById(R.id.tvMessage)).getText().toString());
        done.findViewById(R.id.btnOk).performClick();
    }

    /** The amount and remark of a history list's row. */
    private static String row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds and binds a holder directly, so rows can be read whether or not the list has laid
        // them out. View type 0 assumes the list uses a single type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.t27)).getText() + " "
                + ((TextView) holder.itemView.findViewById(R.id.t28)).getText();
    }

    private AddFundsActivity addFunds(String paymentType) {
        // Set before the screen opens: "1" gives the UPI app flow, and "0" the QR and chat flows
        // used below.
        server.setPaymentType(paymentType);
        on(wallet(0), R.id.llAddFund).performClick();
        AddFundsActivity add = next(AddFundsActivity.class);
        // The UPI id appears once the screen's setup requests have replied.
        waitUntil(() -> "lanteto@ybl".equals(text(add, R.id.tvupiId)));
        return add;
    }

    @Test
    public void walletShowsBalancePayoutNumbersAndHistory() {
        wallet(1000);
        savePayoutFromWallet(R.id.cvPayTm, "9812345678", "Paytm Number Successfully update.");
        WalletFragment wallet = shown(WalletFragment.class);
        // The saved number shows in parentheses once the wallet refetches it.
        waitUntil(() -> text(wallet, R.id.tvPayTm).equals("(9812345678)"));
        // Joins the label, a newline, the rs string and the amount, for example "Current
        // Balance\n" + rs + " 1000".
        assertEquals("Current Balance\n" + main.getString(R.string.rs) + " 1000", text(wallet, R.id.t23));
        RecyclerView history = (RecyclerView) on(wallet, R.id.recwall);
        waitUntil(() -> history.getAdapter() != null);
        // Row 0 is the admin credit from wallet(1000), shown as amount and remark.
        assertEquals("+1000 Points added by admin", row(history, 0));
    }

    private void savePayoutFromWallet(int card, String number, String message) {
        on(shown(WalletFragment.class), card).performClick();
        savePayout(number, message);
    }

    @Test
    public void addFundsByUpiAppCreditsOnlyAPaidPayment() {
        AddFundsActivity add = addFunds("1");
        // Picks the 500 preset and pays with no approved payment, so the UPI app reports a failure
        // and nothing is credited.
        click(add, R.id.btn500);
        click(add, R.id.btn_procedd);
        waitForToast("Transaction Failed");
        assertEquals(0, server.balanceOf(ME));

        // Makes the next IndiUpi payment succeed with this transaction id, so the retry is
        // reported as paid.
        IndiUpi.approveNextPayment("UPI000111");
        click(add, R.id.btn_procedd);
        AlertDialog done = (AlertDialog) dialogShowing();
        assertEquals("500 points added to your wallet", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // Only the paid attempt reached the server: 0 + 500 = 500.
        assertEquals(500, server.balanceOf(ME));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog finishes the screen.
        waitUntil(add::isFinishing);
    }

    @Test
    public void depositAmountsOutsideTheLimitsAreRefused() {
        AddFundsActivity add = addFunds("1");
        // 50 is below the 100 minimum and 60000 above the 50000 maximum. The messages carry no
        // space before the number.
        type(add, R.id.etdata, "50");
        click(add, R.id.btn_procedd);
        assertEquals("Minimum Deposit Amount is100", snackbar(add));
        type(add, R.id.etdata, "60000");
        click(add, R.id.btn_procedd);
        assertEquals("Maximum Deposit Amount is50000", snackbar(add));
        assertEquals(0, server.balanceOf(ME));
    }

    @Test
    public void addFundsByQrDrawsTheUpiQrForTheAmount() throws Exception {
        AddFundsActivity add = addFunds("0");
        // With payment type "0", the amount entry is shown and the UPI app layout hidden.
        assertEquals(View.VISIBLE, add.findViewById(R.id.EnterAmountLayout).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.UPILayout).getVisibility());
        click(add, R.id.btn500_);
        ((RadioGroup) add.findViewById(R.id.tvPaymentMode)).getChildAt(0).performClick();
        click(add, R.id.btn_procedd);
        assertEquals(View.VISIBLE, add.findViewById(R.id.QRLayout).getVisibility());
        assertEquals("500", text(add, R.id.tvamount));
        // The QR is drawn after the amount is set, so the test polls until the encoded URI carries
        // am=500.
        waitUntil(() -> qr(add).contains("&am=500&"));
        // The payee id is percent-encoded in the URI, so "@" appears as %40.
        assertTrue(qr(add).startsWith("upi://pay?pa=lanteto%40ybl&"));

        // Download QR only saves the QR: no picker, and no storage permission that Android 13+ never grants.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(add, R.id.btnDownloadQR);
        // The download requested no permission and started no activity.
        assertNull(shadowOf(add).getLastRequestedPermission());
        assertNull(shadowOf(add).getNextStartedActivity());
        // Takes the permission away again, so the upload below has to ask for one.
        shadowOf(add.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        click(add, R.id.btnSubmit);
        // Submitting before a receipt is chosen is refused with a toast.
        assertEquals("Please File Upload ?", ShadowToast.getTextOfLatestToast());
        // The receipt picker opens only once Android grants the permission asked for, which the manifest must declare.
        click(add, R.id.btnuploadImge);
        String asked = shadowOf(add).getLastRequestedPermission().requestedPermissions[0];
        // Looks the asked permission up in the requested list that GET_PERMISSIONS returns.
        assertTrue(Arrays.asList(add.getPackageManager().getPackageInfo(add.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(asked));
    }

    /** The text encoded in the QR image shown, read back with ZXing. */
    private static String qr(Activity activity) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgQR)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, as RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            // Wraps ZXing's checked exceptions, so qr() needs no throws clause and can run inside
            // waitUntil's lambda. An unreadable code fails the test with the cause attached.
            throw new AssertionError(e);
        }
    }

    @Test
    public void depositByChatChecksTheLimitsThenOpensTheChat() {
        AddFundsActivity add = addFunds("0");
        // A blank amount gives a toast, 50 gives the minimum snackbar, and 500 starts the chat.
        click(add, R.id.btnAddPint);
        waitForToast("Amount can't be blank");
        type(add, R.id.etAmount, "50");
        click(add, R.id.btnAddPint);
        assertEquals("Minimum Deposit Amount is100", snackbar(add));
        type(add, R.id.etAmount, "500");
        click(add, R.id.btnAddPint);
        // The chat is an ACTION_VIEW intent whose text query parameter begins with the amount
        // line. The URI is the assertion message if that check fails.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getData().toString(), chat.getData().getQueryParameter("text").startsWith("I want to deposit : 500\n"));
    }

    @Test
    public void withdrawChecksTheLimitsAndSendsTheRequest() {
        // A window covering the whole day, so the timed entry on the wallet opens the withdrawal
        // screen.
        server.setWithdrawalTimes("00:00:00", "23:59:59");
        // 60000 points keep 55000 under the balance, so that attempt fails only on the 50000
        // maximum.
        WalletFragment wallet = wallet(60000);
        // The timed entry opens the screen within the withdrawal day.
        on(wallet, R.id.tvtodate).performClick();
        on(shown(WithdrwalPointFragment.class), R.id.cvPayTm).performClick();
        savePayout("9812345678", "Paytm Number Successfully update.");
        WithdrwalPointFragment withdraw = shown(WithdrwalPointFragment.class);
        // "00:00:00" is shown on a 12-hour clock as 12:00 AM.
        assertEquals("Open: 12:00 AM", text(withdraw, R.id.tvMOpenTime));
        waitUntil(() -> text(withdraw, R.id.tvPayTm).equals("(9812345678)"));
        // Chooses Paytm, the number saved just above, as the payout method.
        on(withdraw, R.id.radioPayTM).performClick();

        // 100 is under the 500 minimum and 55000 over the 50000 maximum. 600 goes through and
        // leaves 60000 - 600 = 59400. The snackbars are read from MainActivity's window.
        type(withdraw, R.id.etdata, "100");
        on(withdraw, R.id.btn_sybmit).performClick();
        assertEquals("Minimum Wihdrawal Limit is 500", snackbar(main));
        type(withdraw, R.id.etdata, "55000");
        on(withdraw, R.id.btn_sybmit).performClick();
        assertEquals("Maximum Wihdrawal Limit is 50000", snackbar(main));
        type(withdraw, R.id.etdata, "600");
        on(withdraw, R.id.btn_sybmit).performClick();
        waitForToast("Withdrawal request of 600 points submitted");
        assertEquals(59400, server.balanceOf(ME));
    }

    @Test
    public void transferMovesPointsToAnotherUser() {
        signUp(FRIEND);
        prefs().edit().clear().commit(); // the friend signed up on another phone
        WalletFragment wallet = wallet(1000);
        on(wallet, R.id.tvdate).performClick();
        TransferpointFragment transfer = shown(TransferpointFragment.class);
        type(transfer, R.id.etdata, FRIEND);
        // Typing the mobile starts a lookup, and tvName becomes visible with the friend's name
        // when it replies.
        waitUntil(() -> on(transfer, R.id.tvName).getVisibility() == View.VISIBLE);
        assertEquals("Asha", text(transfer, R.id.tvName));
        type(transfer, R.id.etpoints, "300");
        on(transfer, R.id.btn_login).performClick();
        // A confirm dialog shows the amount before anything is sent.
        Dialog confirm = dialogShowing();
        assertEquals("300 Points", ((TextView) confirm.findViewById(R.id.tvAmount)).getText().toString());
        confirm.findViewById(R.id.btnConfirm).performClick();
        waitForToast("300 points transferred to Asha");
        // 1000 - 300 = 700 for ME and 0 + 300 = 300 for FRIEND.
        assertEquals(700, server.balanceOf(ME));
        assertEquals(300, server.balanceOf(FRIEND));
    }

    @Test
    public void transferToAnUnknownMobileGoesNowhere() {
        WalletFragment wallet = wallet(1000);
        on(wallet, R.id.tvdate).performClick();
        TransferpointFragment transfer = shown(TransferpointFragment.class);
        // No account has this mobile, so the lookup finds no name.
        type(transfer, R.id.etdata, "9899999999");
        type(transfer, R.id.etpoints, "300");
        on(transfer, R.id.btn_login).performClick();
        // The latest dialog after the tap is the progress dialog. assertSame shows that no confirm
        // dialog followed it.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertSame(progress, ShadowDialog.getLatestDialog());
        // The name stays hidden and no points moved.
        assertEquals(View.GONE, on(transfer, R.id.tvName).getVisibility());
        assertEquals(1000, server.balanceOf(ME));
    }

    @Test
    public void payoutNumbersAreSavedFromTheWallet() {
        wallet(0);
        // Each card opens AddupiFragment for its app, and each save shows its own message before
        // returning to the wallet.
        savePayoutFromWallet(R.id.cvPayTm, "9812345678", "Paytm Number Successfully update.");
        savePayoutFromWallet(R.id.cvPhonePay, "9812345679", "Phone Pe Number Successfully update.");
        savePayoutFromWallet(R.id.cvGPay, "9812345670", "Google Pay Number Successfully update.");
        WalletFragment wallet = shown(WalletFragment.class);
        // Waits on the last saved number, then checks the two saved before it.
        waitUntil(() -> text(wallet, R.id.tvGPay).equals("(9812345670)"));
        assertEquals("(9812345678)", text(wallet, R.id.tvPayTm));
        assertEquals("(9812345679)", text(wallet, R.id.tvPhonePe));
    }

    private WithdrawMethodFragment withdrawMethods() {
        // Opens the withdrawal screen and then its add button, which leads to the method list.
        on(wallet(0), R.id.llWithdraw).performClick();
        on(shown(WithdrwalPointFragment.class), R.id.addbtn).performClick();
        return shown(WithdrawMethodFragment.class);
    }

    @Test
    public void bankDetailsAreSavedOnlyWhenTheAccountNumbersMatch() {
        // card1 opens the bank details form.
        on(withdrawMethods(), R.id.card1).performClick();
        BankDetailsFragment bank = shown(BankDetailsFragment.class);
        type(bank, R.id.etdata, "Asha Rao");
        type(bank, R.id.etaccnum, "123456789012");
        // The confirm field differs from the account number in its last digit.
        type(bank, R.id.et_con_accnum, "123456789013");
        type(bank, R.id.etifsc, "SBIN0000123");
        type(bank, R.id.etbnkname, "State Bank");
        type(bank, R.id.etbnkadress, "Fort, Mumbai");
        // Clears earlier toasts, so only one from this save would count.
        ShadowToast.reset();
        on(bank, R.id.btn_login).performClick();
        // Half a second passes without any toast: mismatched numbers send nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Matching numbers save, and reopening the form shows them filled from the server.
        type(bank, R.id.et_con_accnum, "123456789012");
        on(bank, R.id.btn_login).performClick();
        waitForToast("Bank details updated successfully");
        on(bank, R.id.backimg).performClick();
        on(shown(WithdrawMethodFragment.class), R.id.card1).performClick();
        BankDetailsFragment again = shown(BankDetailsFragment.class);
        waitUntil(() -> text(again, R.id.etaccnum).equals("123456789012"));
        assertEquals("SBIN0000123", text(again, R.id.etifsc));
    }

    @Test
    public void withdrawMethodsShowTheSavedNumbers() {
        // card2 opens the Paytm number form. The method list then shows the saved number after the
        // PayTm label.
        on(withdrawMethods(), R.id.card2).performClick();
        savePayout("9812345678", "Paytm Number Successfully update.");
        WithdrawMethodFragment methods = shown(WithdrawMethodFragment.class);
        waitUntil(() -> text(methods, R.id.tvPaytm).equals("PayTm(9812345678)"));
    }

    @Test
    public void walletHistoryScreensListTheWalletEntries() {
        WalletFragment wallet = wallet(1000);
        // llWallet starts WalletHistory and cvPointHistory starts ActivityPointHistory. Both must
        // list the single admin credit.
        on(wallet, R.id.llWallet).performClick();
        WalletHistory history = next(WalletHistory.class);
        RecyclerView list = history.findViewById(R.id.recwall);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("+1000 Points added by admin", row(list, 0));

        on(wallet, R.id.cvPointHistory).performClick();
        ActivityPointHistory points = next(ActivityPointHistory.class);
        RecyclerView list2 = points.findViewById(R.id.recwall);
        waitUntil(() -> list2.getAdapter() != null);
        assertEquals("+1000 Points added by admin", row(list2, 0));
    }

    @Test
    public void timedWithdrawalOpensOnlyWithinTheWithdrawalDay() {
        server.setWithdrawalTimes(null, null); // no times known: the entry stays on the wallet
        WalletFragment wallet = wallet(1000);
        on(wallet, R.id.tvtodate).performClick();
        // The wallet stays the shown fragment.
        assertSame(wallet, shown(main));
        server.setWithdrawalTimes("00:00:00", "00:00:01"); // the day's window has closed
        // Opens the wallet again, so a new WalletFragment is shown with the new window before the
        // entry is tapped.
        click(main, R.id.walletimg);
        WalletFragment again = shown(WalletFragment.class);
        on(again, R.id.tvtodate).performClick();
        // A closed window shows this fixed message and leaves the wallet shown.
        assertEquals("Time of Withdrawal is 9am to 5pm", snackbar(main));
        assertSame(again, shown(main));
    }

    @Test
    public void walletScreensSurviveServerErrors() {
        main = signUp(ME);
        // Breaks the account and wallet history fetches that the wallet makes on opening.
        server.breakEndpoints("accountDetail", "walletHistory");
        click(main, R.id.walletimg);
        // The two failures show differently spelled messages, and both must appear.
        waitUntil(() -> ShadowToast.showedToast("Somethings Wents Wrong") && ShadowToast.showedToast("Something Went Wrong"));
        WalletFragment wallet = shown(WalletFragment.class);
        // The progress view is hidden after the failures.
        assertEquals(View.GONE, on(wallet, R.id.progress).getVisibility());
        for (int entry : new int[]{R.id.llWallet, R.id.cvPointHistory}) {
            ShadowToast.reset();
            on(wallet, entry).performClick();
            // Picks the activity each entry starts.
            Class<? extends Activity> screen = entry == R.id.llWallet ? WalletHistory.class : ActivityPointHistory.class;
            Activity history = next(screen);
            waitForToast("Something Went Wrong");
            // Each history screen shows the error and hides its progress view.
            assertEquals(View.GONE, history.findViewById(R.id.progress).getVisibility());
        }
        ShadowToast.reset();
        on(wallet, R.id.llWithdraw).performClick();
        // The withdrawal screen, the method list and the bank form each show a toast for their
        // failed load. The method list also closes its progress dialog.
        waitForToast("Somethings Wents Wrong");
        ShadowToast.reset();
        on(shown(WithdrwalPointFragment.class), R.id.addbtn).performClick();
        waitForToast("Somethings Wents Wrong");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        on(shown(WithdrawMethodFragment.class), R.id.card1).performClick();
        waitForToast("Somethings Wents Wrong");
    }

    /** Presses the button that sends a request whose endpoint is broken: the progress dialog goes, the screen stays. */
    private void failedRequest(Fragment screen, int button) {
        on(screen, button).performClick();
        // The latest dialog right after the click is taken as the request's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        // The same fragment is still shown, so the failure did not navigate.
        assertSame(screen, shown(main));
    }

    @Test
    public void savesAndRequestsSurviveServerErrors() {
        signUp(FRIEND);
        prefs().edit().clear().commit();
        wallet(1000);
        savePayoutFromWallet(R.id.cvPayTm, "9812345678", "Paytm Number Successfully update.");
        // Breaks every save, the withdrawal, the name lookup and the transfer check, and leaves
        // the rest working.
        server.breakEndpoints("updatePaytmNo", "updatephonePayNo", "updateGooglePayNo", "updateAccountDetail",
                "withdrawPoint", "getName", "checkTransferPoint");
        for (int card : new int[]{R.id.cvPayTm, R.id.cvPhonePay, R.id.cvGPay}) {
            on(shown(WalletFragment.class), card).performClick();
            AddupiFragment upi = shown(AddupiFragment.class);
            type(upi, R.id.etdata, "9812345670");
            // Each of the three payout cards fails to save the same number, then backimg returns
            // to the wallet.
            failedRequest(upi, R.id.btn_login);
            on(upi, R.id.backimg).performClick();
        }
        on(shown(WalletFragment.class), R.id.llWithdraw).performClick();
        WithdrwalPointFragment withdraw = shown(WithdrwalPointFragment.class);
        on(withdraw, R.id.radioPayTM).performClick();
        type(withdraw, R.id.etdata, "600");
        failedRequest(withdraw, R.id.btn_sybmit);
        // The submit button is enabled again after the failure, so the request can be retried.
        assertTrue(on(withdraw, R.id.btn_sybmit).isEnabled());
        on(withdraw, R.id.addbtn).performClick();
        on(shown(WithdrawMethodFragment.class), R.id.card1).performClick();
        BankDetailsFragment bank = shown(BankDetailsFragment.class);
        // The same text goes into both account fields, so the form sends its request and reaches
        // the broken endpoint.
        for (int field : new int[]{R.id.etdata, R.id.etaccnum, R.id.et_con_accnum, R.id.etifsc, R.id.etbnkname, R.id.etbnkadress}) {
            type(bank, field, "12345");
        }
        failedRequest(bank, R.id.btn_login);

        click(main, R.id.walletimg);
        on(shown(WalletFragment.class), R.id.tvdate).performClick();
        TransferpointFragment transfer = shown(TransferpointFragment.class);
        type(transfer, R.id.etdata, FRIEND);
        // The lookup for FRIEND fails, and the test only waits for its dialog to close.
        Dialog lookup = ShadowDialog.getLatestDialog();
        waitUntil(() -> !lookup.isShowing());
        type(transfer, R.id.etpoints, "300");
        // With checkTransferPoint broken, pressing send fails before any confirm dialog.
        failedRequest(transfer, R.id.btn_login);
        // Now only transferPoint is broken: the check passes, the confirm dialog opens, and the
        // transfer itself fails.
        server.breakEndpoints("transferPoint");
        on(transfer, R.id.btn_login).performClick();
        dialogShowing().findViewById(R.id.btnConfirm).performClick();
        Dialog sending = ShadowDialog.getLatestDialog();
        waitUntil(() -> !sending.isShowing());
        // Neither failure moved any points.
        assertEquals(1000, server.balanceOf(ME));
    }

    @Test
    public void leavingBeforeTheReplyDoesNotCrash() {
        signUp(FRIEND);
        prefs().edit().clear().commit();
        wallet(1000);
        on(shown(WalletFragment.class), R.id.cvPayTm).performClick();
        AddupiFragment upi = shown(AddupiFragment.class);
        type(upi, R.id.etdata, "9812345678");
        // The Paytm save is sent, and the reply arrives after the fragment is gone.
        on(upi, R.id.btn_login).performClick();
        main.getSupportFragmentManager().popBackStackImmediate(); // the user goes back before the reply
        settle();

        on(shown(WalletFragment.class), R.id.llWithdraw).performClick();
        on(shown(WithdrwalPointFragment.class), R.id.addbtn).performClick();
        on(shown(WithdrawMethodFragment.class), R.id.card1).performClick();
        BankDetailsFragment bank = shown(BankDetailsFragment.class);
        for (int field : new int[]{R.id.etdata, R.id.etaccnum, R.id.et_con_accnum, R.id.etifsc, R.id.etbnkname, R.id.etbnkadress}) {
            type(bank, field, "12345");
        }
        on(bank, R.id.btn_login).performClick();
        // The same early exit, this time from the bank form after it sent its request.
        main.getSupportFragmentManager().popBackStackImmediate();
        settle();

        click(main, R.id.walletimg);
        on(shown(WalletFragment.class), R.id.tvdate).performClick();
        TransferpointFragment transfer = shown(TransferpointFragment.class);
        type(transfer, R.id.etdata, FRIEND);
        waitUntil(() -> on(transfer, R.id.tvName).getVisibility() == View.VISIBLE);
        type(transfer, R.id.etpoints, "300");
        on(transfer, R.id.btn_login).performClick();
        dialogShowing().findViewById(R.id.btnConfirm).performClick();
        // Leaves the transfer screen right after confirming.
        main.getSupportFragmentManager().popBackStackImmediate();
        settle();
        // The transfer still completed on the server: 1000 - 300 = 700.
        assertEquals(700, server.balanceOf(ME));
    }

    @Test
    public void addFundsSurvivesServerErrors() {
        // Breaks both payment lists the screen loads on opening. Each failure shows its own toast,
        // one of them carrying the error's text.
        server.breakEndpoints("UPIList", "QRList");
        on(wallet(0), R.id.llAddFund).performClick();
        next(AddFundsActivity.class);
        waitUntil(() -> ShadowToast.showedToast("Something Went Wrong") && ShadowToast.showedToast("java.lang.Throwable: HTTP 500"));

        // Only the crediting endpoint is broken now, so the lists load and the UPI id appears.
        server.breakEndpoints("addFundPoint");
        on(shown(WalletFragment.class), R.id.llAddFund).performClick();
        AddFundsActivity add = next(AddFundsActivity.class);
        waitUntil(() -> "lanteto@ybl".equals(text(add, R.id.tvupiId)));
        click(add, R.id.btn500);
        // The payment is approved, so the failure comes from the server while crediting it.
        IndiUpi.approveNextPayment("UPI000222");
        ShadowToast.reset();
        click(add, R.id.btn_procedd);
        waitForToast("Something Went Wrong");
        // The progress dialog is closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A receipt picked from a provider that gives no file path is read through the resolver into a file for the upload. */
    @Test
    public void receiptWithoutAFilePathIsCopiedForTheUpload() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A content URI from a provider, with no file behind it.
        Uri picked = Uri.parse("content://com.example.photos/receipt/42");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // getRealPathFromUri returns the path of a file copied from the resolver's stream.
        File copy = new File(AddFundsActivity.getRealPathFromUri(app, picked));
        // The copy holds exactly the three registered bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
    }
}
