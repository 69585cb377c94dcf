/*
 * Robolectric tests that drive the account screens by typing into and clicking their views,
 * against the server object from AppTestBase. Results are checked through the next started
 * activity, toasts, snackbars and stored preferences. Most tests begin by signing up MOBILE and
 * reach Login through logOut. server.breakEndpoints names the endpoints a test wants to fail, and
 * a call with no names is used to restore them; survives then asserts the screen stayed where it
 * was.
 */
package com.lanteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.lanteto.activty.ChangePasswordActivity;
import com.lanteto.activty.ForgetPasswordActivity;
import com.lanteto.activty.HowtoPlayActivity;
import com.lanteto.activty.LoginActivity;
import com.lanteto.activty.MainTaincwActivity;
import com.lanteto.activty.NewPinActivity;
import com.lanteto.activty.PinActivity;
import com.lanteto.activty.SignupActivity;
import com.lanteto.activty.SplashActivity;
import com.lanteto.activty.VerigfyOTpActivity;
import com.lanteto.fgrgment.AddupiFragment;
import com.lanteto.fgrgment.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import in.aabhasjindal.otptextview.OtpTextView;

/** Jobs A2-A10: sign-up, log-in, password reset and change, OTP log-in, session check, log-out, MPIN, profile. */
public class AccountTest extends AppTestBase {

    /**
     * Every test uses this one number; only the unregistered-number case types a different one.
     */
    static final String MOBILE = "9811111111";

    /**
     * The drawer header's user name and the stored session flag, both set by signing up, are
     * checked without any further login.
     */
    @Test
    public void signUpStoresTheSessionAndOpensMain() {
        MainActivity main = signUp(MOBILE);
        View header = ((NavigationView) main.findViewById(R.id.navigations)).getHeaderView(0);
        assertEquals("Asha", ((TextView) header.findViewById(R.id.hearusername)).getText().toString());
        assertEquals("login", prefs().getString("", ""));
    }

    /**
     * The two checks run in order. With no name, the name message appears first. Once a name is
     * given, a confirmation that differs from the password gives the mismatch message, and no
     * screen is started either time.
     */
    @Test
    public void signUpWithoutANameOrWithAnotherConfirmationIsRefused() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        SignupActivity signup = next(SignupActivity.class);
        type(signup, R.id.tvmob, MOBILE);
        type(signup, R.id.tvpass, "secret12");
        click(signup, R.id.btn_skip);
        assertEquals("Please Enter User Name", snackbar(signup));
        type(signup, R.id.tvnme, "Asha");
        type(signup, R.id.tvConfirmpass, "secret21");
        click(signup, R.id.btn_skip);
        assertEquals("Passwords mismatched", snackbar(signup));
        // Pending work runs first, so a late navigation would be caught by the check below.
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * A wrong password keeps Login open with a toast, and the right one opens Main. A later splash
     * start then goes straight to Main because the session was kept.
     */
    @Test
    public void logInWithThePasswordOnlyAndTheLinksToSignUp() {
        LoginActivity login = logOut(signUp(MOBILE));
        // Login links to sign-up and sign-up links back, each starting the other screen.
        click(login, R.id.sign_up_title);
        click(next(SignupActivity.class), R.id.tvregter);
        login = next(LoginActivity.class);
        type(login, R.id.etMobile, MOBILE);
        type(login, R.id.tvPassword, "wrong123");
        click(login, R.id.btn_login);
        waitForToast("Invalid password");
        type(login, R.id.tvPassword, "secret12");
        click(login, R.id.btn_login);
        next(MainActivity.class);
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
    }

    /**
     * Reset path: the code read through server.otpFor is accepted and a wrong one is refused.
     * After the new password is saved, Login comes back with the number filled in, and the new
     * password opens Main.
     */
    @Test
    public void forgottenPasswordIsResetWithTheSmsOtp() {
        LoginActivity login = logOut(signUp(MOBILE));
        click(login, R.id.bsforgort);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.etMobile, MOBILE);
        click(forget, R.id.btn_verify);
        VerigfyOTpActivity otp = next(VerigfyOTpActivity.class);
        // wrong always returns a code different from the real one, so this entry must be refused.
        type(otp, R.id.tvmobile, wrong(server.otpFor(MOBILE)));
        click(otp, R.id.btn_login);
        waitForToast("Invalid OTP");
        type(otp, R.id.tvmobile, server.otpFor(MOBILE));
        click(otp, R.id.btn_login);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        type(change, R.id.etNewPass, "newpass1");
        type(change, R.id.etConfirmPass, "newpass1");
        click(change, R.id.btn_update);
        login = next(LoginActivity.class);
        assertEquals(MOBILE, text(login, R.id.etMobile));
        type(login, R.id.tvPassword, "newpass1");
        click(login, R.id.btn_login);
        next(MainActivity.class);
    }

    /**
     * Opened from the drawer, the number is prefilled. After the change, the change screen
     * finishes instead of going to Login, and User_ID is unchanged; the new password then works
     * after a log-out.
     */
    @Test
    public void changePasswordFromTheDrawerKeepsTheSession() {
        MainActivity main = signUp(MOBILE);
        String userId = prefs().getString("User_ID", "");
        drawer(main, R.id.nav_change_password);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        assertEquals(MOBILE, text(forget, R.id.etMobile));
        click(forget, R.id.btn_verify);
        VerigfyOTpActivity otp = next(VerigfyOTpActivity.class);
        type(otp, R.id.tvmobile, server.otpFor(MOBILE));
        click(otp, R.id.btn_login);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        type(change, R.id.etNewPass, "newpass1");
        type(change, R.id.etConfirmPass, "newpass1");
        click(change, R.id.btn_update);
        waitForToast("Password changed successfully");
        assertTrue(change.isFinishing());
        assertEquals(userId, prefs().getString("User_ID", ""));
        LoginActivity login = logOut(main);
        type(login, R.id.etMobile, MOBILE);
        type(login, R.id.tvPassword, "newpass1");
        click(login, R.id.btn_login);
        next(MainActivity.class);
    }

    /**
     * An unregistered number is refused with a toast before the registered one moves on to the OTP
     * screen.
     */
    @Test
    public void otpLogInFromTheLoginScreenAfterAResendAndAWrongOtp() {
        LoginActivity login = logOut(signUp(MOBILE));
        click(login, R.id.loginTxt);
        ForgetPasswordActivity number = next(ForgetPasswordActivity.class);
        type(number, R.id.etMobile, "9822222222");
        click(number, R.id.btn_verify);
        waitForToast("Mobile number not registered");
        type(number, R.id.etMobile, MOBILE);
        click(number, R.id.btn_verify);
        VerigfyOTpActivity otp = next(VerigfyOTpActivity.class);
        // Idling the main looper for 121 seconds runs out the resend countdown, so the link reads
        // Resend Code; clicking it restarts the countdown text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("Resend Code", text(otp, R.id.tvResend));
        click(otp, R.id.tvResend);
        waitUntil(() -> text(otp, R.id.tvResend).startsWith("Resend code in"));
        type(otp, R.id.tvmobile, wrong(server.otpFor(MOBILE)));
        click(otp, R.id.btn_login);
        waitForToast("Invalid OTP");
        type(otp, R.id.tvmobile, server.otpFor(MOBILE));
        click(otp, R.id.btn_login);
        next(MainActivity.class);
        assertEquals("login", prefs().getString("", ""));
    }

    /**
     * With the server stopped, the session check made on opening Profile fails, and the screen
     * falls back to the maintenance flag and message already stored in preferences.
     */
    @Test
    public void aSessionCheckThatFailsShowsTheStoredMaintenanceMessage() {
        MainActivity main = signUp(MOBILE);
        prefs().edit().putString("maintainence_status", "1").putString("App_maintainence_msg", "Back at 6 pm").commit();
        server.stop();
        drawer(main, R.id.nav_prfile);
        assertEquals("Back at 6 pm", text(next(MainTaincwActivity.class), R.id.tvmains));
    }

    /**
     * A credit of 700 shows in tvrs on the next start, and the session reply caches maxWithdrawal
     * as 50000.
     */
    @Test
    public void sessionCheckCachesBalanceAndLimitsAndShowsMaintenance() {
        signUp(MOBILE);
        server.credit(MOBILE, 700);
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = next(MainActivity.class);
        waitUntil(() -> "700".equals(text(main, R.id.tvrs)));
        assertEquals("50000", prefs().getString("maxWithdrawal", ""));
        settle();
        server.setMaintenance("Back at 6 pm");
        // Home's own session check notes maintenance; the next start shows the operator's message.
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
        settle();
        // The second start after maintenance is set is the one that opens MainTaincwActivity, and
        // opening Profile from the earlier Main shows it as well.
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
        assertEquals("Back at 6 pm", text(next(MainTaincwActivity.class), R.id.tvmains));
        drawer(main, R.id.nav_prfile);
        assertEquals("Back at 6 pm", text(next(MainTaincwActivity.class), R.id.tvmains));
    }

    /**
     * A stored session whose User_ID no sign-up here created opens as Main, is then sent to Login,
     * and has User_ID removed from preferences.
     */
    @Test
    public void aSessionTheServerRefusesEndsAtLogin() {
        prefs().edit().putString("", "login").putString("User_ID", "99").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
        next(LoginActivity.class);
        waitUntil(() -> !prefs().contains("User_ID"));
    }

    /**
     * After logging out from the Profile icon and confirming the dialog, User_ID is gone, and a
     * new splash start leads to sign-up instead of Main.
     */
    @Test
    public void logOutFromProfileClearsTheSession() {
        MainActivity main = signUp(MOBILE);
        drawer(main, R.id.nav_prfile);
        profile(main).getView().findViewById(R.id.imglogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yess).performClick();
        next(LoginActivity.class);
        assertNull(prefs().getString("User_ID", null));
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(SignupActivity.class);
    }

    /**
     * Digits 1-2-3-5 are refused with a toast, and Clear then Four leads on to Main; 1-2-3-4 is
     * also the sequence the withdrawal test enters. The OTP pin screen holds an OtpTextView, and
     * the close key finishes the keypad.
     */
    @Test
    public void mpinKeypadOpensMainOnTheRightPinOnly() {
        signUp(MOBILE);
        NewPinActivity pin = Robolectric.buildActivity(NewPinActivity.class).setup().get();
        keys(pin, R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFive);
        waitForToast("Incoreect Pin ..");
        keys(pin, R.id.tvClear, R.id.tvFour);
        next(MainActivity.class);
        PinActivity otpPin = Robolectric.buildActivity(PinActivity.class).setup().get();
        assertTrue(otpPin.findViewById(R.id.otp_view) instanceof OtpTextView);
        NewPinActivity closed = Robolectric.buildActivity(NewPinActivity.class).setup().get();
        click(closed, R.id.tvClose);
        assertTrue(closed.isFinishing());
    }

    /**
     * Worked numbers: 1000 is credited and the intent extras request 600 after a payout number is
     * saved. Once the pin is entered, the server holds 400.
     */
    @Test
    public void mpinConfirmsAWithdrawal() {
        MainActivity main = signUp(MOBILE);
        server.credit(MOBILE, 1000);
        addPaytm(main, "9876543210");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPinActivity.class)
                .putExtra("pay_money", "withdraw_money").putExtra("ppoints", "600").putExtra("types", "payTm");
        NewPinActivity pin = Robolectric.buildActivity(NewPinActivity.class, intent).setup().get();
        keys(pin, R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour);
        waitForToast("Withdrawal request of 600 points submitted");
        assertEquals(400, server.balanceOf(MOBILE));
    }

    /**
     * The first save runs with the prefilled fields. After the name and a mixed-case email are
     * set, the second save stores both in preferences exactly as typed, and a saved payout number
     * appears in brackets on the profile.
     */
    @Test
    public void profileEditsAndSavesAndShowsPayoutNumbers() {
        MainActivity main = signUp(MOBILE);
        drawer(main, R.id.nav_prfile);
        ProfileFragment profile = profile(main);
        assertEquals(MOBILE, ((TextView) profile.getView().findViewById(R.id.etmob)).getText().toString());
        profile.getView().findViewById(R.id.btn_save).performClick();
        ((TextView) profile.getView().findViewById(R.id.etnme)).setText("Asha Rao");
        ((TextView) profile.getView().findViewById(R.id.etemails)).setText("Asha.Rao@Mail.example-1.co.in");
        profile.getView().findViewById(R.id.btn_save).performClick();
        waitForToast("Profile updated successfully");
        assertEquals("Asha Rao", prefs().getString("FIRSTNAME", ""));
        assertEquals("Asha.Rao@Mail.example-1.co.in", prefs().getString("EMAIL", ""));
        addPaytm(main, "9876543210");
        assertEquals("(9876543210)", ((TextView) profile(main).getView().findViewById(R.id.tvPayTm)).getText().toString());
    }

    /**
     * Each broken endpoint is hit once while survives checks the screen stays put; breakEndpoints
     * with no names is then called before the same step is repeated to move on. On the OTP screen,
     * checkLoginOtp and forgotPassword both fail, so the submit and the resend after the countdown
     * both run against failing endpoints.
     */
    @Test
    public void accountScreensSurviveServerErrors() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        SignupActivity signup = next(SignupActivity.class);
        type(signup, R.id.tvnme, "Asha");
        type(signup, R.id.tvmob, MOBILE);
        type(signup, R.id.tvpass, "secret12");
        type(signup, R.id.tvConfirmpass, "secret12");
        server.breakEndpoints("signupAccount");
        click(signup, R.id.btn_skip);
        survives(signup);
        server.breakEndpoints();
        click(signup, R.id.btn_skip);
        LoginActivity login = logOut(next(MainActivity.class));
        type(login, R.id.etMobile, MOBILE);
        type(login, R.id.tvPassword, "secret12");
        server.breakEndpoints("checkLoginPassword");
        click(login, R.id.btn_login);
        survives(login);
        click(login, R.id.bsforgort);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.etMobile, MOBILE);
        server.breakEndpoints("forgotPassword");
        click(forget, R.id.btn_verify);
        survives(forget);
        server.breakEndpoints();
        click(forget, R.id.btn_verify);
        VerigfyOTpActivity otp = next(VerigfyOTpActivity.class);
        type(otp, R.id.tvmobile, server.otpFor(MOBILE));
        server.breakEndpoints("checkLoginOtp", "forgotPassword");
        click(otp, R.id.btn_login);
        survives(otp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        click(otp, R.id.tvResend);
        survives(otp);
        server.breakEndpoints();
        click(otp, R.id.btn_login);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        type(change, R.id.etNewPass, "newpass1");
        type(change, R.id.etConfirmPass, "newpass1");
        server.breakEndpoints("changePassword");
        click(change, R.id.btn_update);
        survives(change);
    }

    /**
     * With the session, account, profile and withdrawal endpoints failing, opening Profile shows
     * the generic error toast and two saves leave Main in place. How to Play stays open, and the
     * pin keypad survives a withdrawal attempt.
     */
    @Test
    public void sessionProfileAndPinScreensSurviveServerErrors() {
        MainActivity main = signUp(MOBILE);
        server.breakEndpoints("checkLogin", "accountDetail", "updateProfile", "withdrawPoint");
        drawer(main, R.id.nav_prfile);
        waitForToast("Somethings Wents Wrong");
        ProfileFragment profile = profile(main);
        profile.getView().findViewById(R.id.btn_save).performClick();
        profile.getView().findViewById(R.id.btn_save).performClick();
        survives(main);
        drawer(main, R.id.nav_how);
        HowtoPlayActivity how = next(HowtoPlayActivity.class);
        settle();
        assertTrue(!how.isFinishing());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPinActivity.class)
                .putExtra("pay_money", "withdraw_money").putExtra("ppoints", "600").putExtra("types", "payTm");
        NewPinActivity pin = Robolectric.buildActivity(NewPinActivity.class, intent).setup().get();
        keys(pin, R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour);
        survives(pin);
    }

    /**
     * Two saves are left pending while the user goes back. A second visit with User_ID set to 99
     * then leaves Profile before its reply. The late replies must not break Main, and the session
     * refused for 99 still ends at Login.
     */
    @Test
    public void profileRepliesThatComeAfterTheUserWentBackAreDropped() {
        MainActivity main = signUp(MOBILE);
        drawer(main, R.id.nav_prfile);
        profile(main).getView().findViewById(R.id.btn_save).performClick();
        profile(main).getView().findViewById(R.id.btn_save).performClick();
        main.onBackPressed();
        settle();
        prefs().edit().putString("User_ID", "99").commit();
        ((NavigationView) main.findViewById(R.id.navigations)).getMenu().performIdentifierAction(R.id.nav_prfile, 0);
        main.getSupportFragmentManager().executePendingTransactions();
        main.onBackPressed();
        settle();
        next(LoginActivity.class);
    }

    // ---- helpers ----

    /** Lets the broken request answer; the screen stays, not finishing, and its loading dialog is gone. */
    private void survives(Activity activity) {
        // Assumes the step showed a dialog, since getLatestDialog is dereferenced while waiting
        // for it to close.
        settle();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * Worked example: for 1111 it returns 2222, and for any other code it returns 1111, so the
     * result never equals its input.
     */
    private static String wrong(String otp) {
        return otp.equals("1111") ? "2222" : "1111";
    }

    /**
     * Casts whatever fills fragment_container, so callers must have Profile showing.
     */
    private static ProfileFragment profile(MainActivity main) {
        return (ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Confirms the log-out dialog with yess and returns the login screen that follows.
     */
    private LoginActivity logOut(MainActivity main) {
        drawer(main, R.id.nav_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.yess).performClick();
        return next(LoginActivity.class);
    }

    /**
     * Clicks the keys in the given order, as a user would type a pin.
     */
    private static void keys(Activity activity, int... ids) {
        for (int id : ids) click(activity, id);
    }

    /** Profile -> PayTm card -> AddupiFragment -> save -> OK, back on Profile. */
    private void addPaytm(MainActivity main, String number) {
        drawer(main, R.id.nav_prfile);
        profile(main).getView().findViewById(R.id.cvPayTm).performClick();
        // Idling lets the switch to AddupiFragment finish before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment upi = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(upi instanceof AddupiFragment);
        ((TextView) upi.getView().findViewById(R.id.etdata)).setText(number);
        upi.getView().findViewById(R.id.btn_login).performClick();
        // The save answers asynchronously, so this waits for the dialog with its OK button. The
        // final wait needs Profile back with the number shown in its tvPayTm line.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.btnOk).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProfileFragment
                && ((TextView) profile(main).getView().findViewById(R.id.tvPayTm)).getText().toString().contains(number));
    }

}
