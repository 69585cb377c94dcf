/*
 * Takes a mobile number, sends it to the forgotPassword endpoint, and on a true status opens
 * VerigfyOTpActivity with the number and the incoming mAction. LoginActivity opens this screen
 * with mAction "Forgot" or "login", and "change_password" prefills the number. The loading dialog
 * is created in forgetPassword and dismissed in both callbacks, so a new request always gets its
 * own dialog.
 */
package com.lanteto.activty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.ForgetPass;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for the mobile number, requests an OTP (forgotPassword) and opens VerigfyOTpActivity with the same mAction.
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    EditText etMobile;
    Button btn_verify;
    ConstraintLayout cons1;
    ProgressDialog progress;
    /**
     * Passed on unchanged to the OTP screen, so that screen knows which flow started it.
     */
    String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        etMobile = findViewById(R.id.etMobile);
        btn_verify = findViewById(R.id.btn_verify);
        cons1 = findViewById(R.id.cons1);

        action = getIntent().getStringExtra("mAction");
        // The comparison ignores case, so "Change_Password" also prefills; the number comes from
        // the "MOBILE" key that LoginActivity stores after a successful login.
        if ("change_password".equalsIgnoreCase(action)) {
            SharedPreferences sharedPreferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
            etMobile.setText(sharedPreferences.getString("MOBILE", ""));
        }

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = etMobile.getText().toString().trim();
                // Only the length of the trimmed text is checked: "98765 43210" trims to 11
                // characters and is rejected, while any 10 characters are accepted.
                if (mobile.length() != 10) {
                    Snackbar snack = Snackbar.make(cons1, "Please Enter Valid 10 digit Mobile Number", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    // The cast assumes the snackbar view sits in a FrameLayout parent; gravity TOP
                    // with a 30-pixel top margin moves it from the bottom to the top of the
                    // screen.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.topMargin = 30;
                    view.setLayoutParams(params);
                    snack.show();
                    etMobile.getError();
                } else {
                    forgetPassword(mobile);
                }
            }
        });
    }

    public void forgetPassword(String str_mobile) {
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        // The number goes out as a multipart part named "mobile".
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        RequestBody mobilePart = RequestBody.create(MediaType.parse("multipart/form-data"), str_mobile);
        signUpMap.put("mobile", mobilePart);
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<ForgetPass> call = apiService.forgotPassword(signUpMap);
        call.enqueue(new Callback<ForgetPass>() {
            @Override
            public void onResponse(Call<ForgetPass> call, Response<ForgetPass> response) {
                // A response with no body, such as an HTTP error, is passed to onFailure so the
                // loading dialog is still dismissed.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // The server's message is shown whatever the status, so a false status leaves the
                // user on this screen with only that toast.
                Toast.makeText(ForgetPasswordActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                if (response.body().getStatus()) {
                    Intent i = new Intent(ForgetPasswordActivity.this, VerigfyOTpActivity.class);
                    i.putExtra("mobile", str_mobile);
                    i.putExtra("mAction", action);
                    startActivity(i);
                    // finish removes this screen from the back stack, so back from the OTP screen
                    // skips it; progress.dismiss still runs after this.
                    finish();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<ForgetPass> call, Throwable t) {
                progress.dismiss();
            }
        });
    }
}
