/*
 * Handles the OTP step for a mobile number passed in the launching intent, both for sign-in and
 * for the forgot or change-password flow named by the "mAction" extra. onCreate wires the views,
 * starts a two-minute resend countdown and fetches support contact numbers. validate checks the
 * typed code and hands it to verifyOtp, which posts the code and number as multipart parts. On
 * success it either forwards to ChangePasswordActivity or saves the user's profile in "myprefs"
 * and opens MainActivity. When the countdown ends, the resend link calls forgetPassword, which
 * requests a new code and restarts the countdown.
 */
package com.lanteto.activty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanteto.MainActivity;
import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.ContactInfo;
import com.lanteto.model.ForgetPass;
import com.lanteto.model.OtpResponse;
import com.chaos.view.PinView;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerigfyOTpActivity extends AppCompatActivity {
    AppCompatButton btn_login;
    PinView otpView;
    ConstraintLayout cons1;
    TextView tvInstruction, tvResend;
    /**
     * Shared between validate and forgetPassword, which create the dialog that the matching
     * callbacks dismiss.
     */
    ProgressDialog progress;
    /**
     * Filled from the "mobile" and "mAction" extras and left null if the intent lacks them.
     */
    String mobile, action;
    AppCompatButton btnResend;
    TextView ivCall, ivWhat;
    LinearLayoutCompat llCall, llWhats;
    ProgressBar progressBar;
    /**
     * Support numbers filled in by getCommunicationDetails and used to build the dial and WhatsApp
     * links.
     */
    String call_number, whatsNumber;
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verigfy_otp);
        btn_login = findViewById(R.id.btn_login);
        otpView = findViewById(R.id.tvmobile);
        cons1 = findViewById(R.id.cons1);
        ivCall = findViewById(R.id.ivCall);
        llWhats = findViewById(R.id.llWhats);
        llCall = findViewById(R.id.llCall);
        progressBar = findViewById(R.id.progess);
        ivWhat = findViewById(R.id.ivWhatsApp);
        tvInstruction = findViewById(R.id.tvInstruction);
        tvResend = findViewById(R.id.tvResend);

        Intent i = getIntent();
        if (i != null) {
            mobile = i.getStringExtra("mobile");
            action = i.getStringExtra("mAction");
        }
        // The countdown starts before any code is checked, so resend stays disabled for the first
        // two minutes.
        startTimer();
        if (mobile != null) {
            tvInstruction.setText("Please type the verification code sent to     +91" + mobile);
        }
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        llCall.setOnClickListener(v -> {
            Intent intentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + call_number));
            startActivity(intentDial);
        });

        llWhats.setOnClickListener(v -> {
            // Opens a wa.me link for the support WhatsApp number with a prefilled help message.
            String url = "https://wa.me/" + whatsNumber + "/?text= hello.I need help ";
            Intent i1 = new Intent(Intent.ACTION_VIEW);
            i1.setData(Uri.parse(url));
            startActivity(i1);
        });

        getCommunicationDetails();
    }

    /**
     * Accepts only a code of exactly four characters. An empty field and any other length each
     * show a top-anchored Snackbar, and only a four-character code opens the progress dialog and
     * calls verifyOtp.
     */
    public void validate() {

        String otp = otpView.getText().toString();
        if (!otp.isEmpty()) {
            if (otp.length() != 4) {
                Snackbar snack = Snackbar.make(cons1, "Please Enter Valid OTP ", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                // The Snackbar's view is cast to FrameLayout.LayoutParams so it can be moved to
                // the top of the screen with a 30-pixel margin.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.topMargin = 30;
                view.setLayoutParams(params);
                snack.show();
                otpView.getError();
            } else {
                // The dialog must exist before verifyOtp runs, because verifyOtp's callbacks
                // dismiss this shared field.
                progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
                progress.setTitle("Loading");
                progress.setMessage("Wait while loading...");
                progress.show();

                verifyOtp(otp);

            }

        } else {
            Snackbar snack = Snackbar.make(cons1, "Please Enter OTP ", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            otpView.getError();
        }
    }

    private void startTimer() {

        // Runs for 120000 ms with a tick each second. For example, 95000 ms left gives 1 minute
        // and 95 % 60 = 35 seconds, shown as "Resend code in 01:35".
        countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(final long millisUntilFinished) {
                tvResend.setText(String.format("Resend code in %02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
            }

            public void onFinish() {
                tvResend.setText("Resend Code");
                tvResend.setEnabled(true);
                // The resend listener is attached only once the countdown finishes, so a new code
                // can be requested no sooner than two minutes after the last start.
                tvResend.setOnClickListener(v -> {
                    forgetPassword(mobile);
                });
            }
        }.start();

        // Disabling here also covers restarts from forgetPassword, which calls startTimer again
        // after a successful resend.
        tvResend.setEnabled(false);
    }

    /**
     * Expects the progress dialog to be showing and mobile to be set. Both values go out as
     * multipart/form-data parts in one map keyed "otp" and "mobile".
     */
    public void verifyOtp(String otp) {
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        final SharedPreferences sharedPreferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        RequestBody otpPart = RequestBody.create(MediaType.parse("multipart/form-data"), otp);
        signUpMap.put("otp", otpPart);
        RequestBody mobilePart = RequestBody.create(MediaType.parse("multipart/form-data"), mobile);
        signUpMap.put("mobile", mobilePart);
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<OtpResponse> call = apiService.checkLoginapi(signUpMap);
        call.enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                if (response.body() == null) {
                    // A null body is routed through onFailure with the HTTP code, so the dialog is
                    // dismissed in one place.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // A successful check in the "Forgot" or "change_password" flow skips saving the
                // session and passes the number and action on to the password screen.
                if (response.body().isStatus() && !TextUtils.isEmpty(action) && (action.equalsIgnoreCase("Forgot") || action.equalsIgnoreCase("change_password"))) {
                    Intent i = new Intent(VerigfyOTpActivity.this, ChangePasswordActivity.class);
                    i.putExtra("mobile", mobile);
                    i.putExtra("mAction", action);
                    startActivity(i);
                    finish();
                } else if (response.body().isStatus()) {
                    Toast.makeText(VerigfyOTpActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    // Saves the profile fields that other screens read from "myprefs", such as
                    // User_ID, which WalletHistory sends with its request.
                    editor.putString("User_ID", String.valueOf(response.body().getUserId()));
                    editor.putString("FIRSTNAME", response.body().getName());
                    editor.putString("MOBILE", response.body().getMobile());
                    editor.putString("EMAIL", response.body().getEmail());
                    // This is the login-state entry that SplashActivity reads. Storing "login"
                    // sends the next launch straight to MainActivity.
                    editor.putString("", "login");
                    editor.putString("M_PIN", response.body().getMpin());
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so MainActivity can read the values right away.
                    editor.apply();
                    Intent i = new Intent(VerigfyOTpActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(VerigfyOTpActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                progress.dismiss();

            }
        });

    }

    /**
     * Requests a fresh code for the given number through the forgot-password endpoint. Only a true
     * status restarts the countdown, and the server message is shown either way.
     */
    public void forgetPassword(String str_mobile) {
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        RequestBody mobilePart = RequestBody.create(MediaType.parse("multipart/form-data"), str_mobile);
        signUpMap.put("mobile", mobilePart);
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<ForgetPass> call = apiService.forgotPassword(signUpMap);
        call.enqueue(new Callback<ForgetPass>() {
            @Override
            public void onResponse(Call<ForgetPass> call, Response<ForgetPass> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().getStatus()) {
                    startTimer();
                    Toast.makeText(VerigfyOTpActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VerigfyOTpActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<ForgetPass> call, Throwable t) {
                progress.dismiss();
            }
        });
    }

    /**
     * Shows the progress bar while the support contact numbers load and hides it on success, on a
     * false status and on failure. Only a successful response fills call_number, whatsNumber and
     * their labels.
     */
    public void getCommunicationDetails() {
        progressBar.setVisibility(View.VISIBLE);
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<ContactInfo> call = apiService.getContactInfo("");
        call.enqueue(new Callback<ContactInfo>() {
            @Override
            public void onResponse(Call<ContactInfo> call, Response<ContactInfo> response) {
                if (response.body() != null && response.body().getStatus()) {
                    call_number = response.body().getMobile1();
                    whatsNumber = response.body().getWhatsappMobile();
                    progressBar.setVisibility(View.GONE);

                    ivCall.setText(call_number);
                    ivWhat.setText(whatsNumber);

                } else {
                    progressBar.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFailure(Call<ContactInfo> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
