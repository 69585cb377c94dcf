/*
 * Logs in with mobile number and password through checkLoginPassword and, on a true status, stores
 * the user's fields in the "myprefs" preferences and opens MainActivity. validate runs its checks
 * in order and stops at the first one that fails; only when all pass does it create the loading
 * dialog and call loginapis, whose callbacks dismiss that dialog. Other taps open the
 * forgot-password and OTP login flows through ForgetPasswordActivity with different mAction
 * values, or open SignupActivity.
 */
package com.lanteto.activty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanteto.MainActivity;
import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.RegisterModel;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with mobile number and password (checkLoginPassword) and stores the session as SignupActivity does,
 * or opens the OTP log-in (ForgetPasswordActivity with mAction "login", then VerigfyOTpActivity).
 */
public class LoginActivity extends AppCompatActivity {

    EditText etMobile, tvPassword;
    ImageView ivToggle;
    Button btn_login;
    TextView bsforgort, sign_up_title, loginTxt;
    ConstraintLayout cons1;
    ProgressDialog progress;
    /**
     * Tracks whether the password is shown in plain text; ivToggle flips it.
     */
    private boolean pass_visible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etMobile = findViewById(R.id.etMobile);
        tvPassword = findViewById(R.id.tvPassword);
        ivToggle = findViewById(R.id.ivToggle);
        btn_login = findViewById(R.id.btn_login);
        bsforgort = findViewById(R.id.bsforgort);
        sign_up_title = findViewById(R.id.sign_up_title);
        loginTxt = findViewById(R.id.loginTxt);
        cons1 = findViewById(R.id.cons1);

        // Prefills the number when the screen opener supplied "mobile_number".
        etMobile.setText(getIntent().getStringExtra("mobile_number"));

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });

        bsforgort.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
            // These two flows leave this screen on the back stack, so back returns here, while
            // sign-up closes it.
            intent.putExtra("mAction", "Forgot");
            startActivity(intent);
        });

        loginTxt.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
            intent.putExtra("mAction", "login");
            startActivity(intent);
        });

        sign_up_title.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
            startActivity(intent);
            // Closes the login screen, so back from sign-up does not return here.
            finish();
        });

        ivToggle.setOnClickListener(v -> {
            if (!pass_visible) {
                // HideReturnsTransformationMethod shows the password as plain text, and
                // PasswordTransformationMethod masks it again.
                tvPassword.setTransformationMethod(new HideReturnsTransformationMethod());
                ivToggle.setImageResource(R.drawable.ic_baseline_visibility_off_24);
                pass_visible = true;
            } else {
                tvPassword.setTransformationMethod(new PasswordTransformationMethod());
                ivToggle.setImageResource(R.drawable.ic_baseline_visibility_24);
                pass_visible = false;
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            tvPassword.setSelection(tvPassword.length());
        });
    }

    public void validate() {
        String mobile = etMobile.getText().toString().trim();
        String pass = tvPassword.getText().toString().trim();
        // The checks run in order and only the first failure shows: an empty number reports the
        // 10-digit message before the length check is reached.
        if (mobile.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Valid 10 digit Mobile Number", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            etMobile.getError();
        } else if (mobile.length() != 10) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Mobile Number", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            etMobile.getError();
        } else if (pass.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Password", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            tvPassword.getError();
        } else {
            // The dialog must exist before loginapis runs, because both of its callbacks dismiss
            // it.
            progress = new ProgressDialog(LoginActivity.this, R.style.AppCompatAlertDialogStyle);
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
            loginapis(mobile, pass);
        }
    }

    public void loginapis(String mobile, String pass) {

        // The editor is taken before the call and used from the callback; nothing is written
        // unless the status is true.
        SharedPreferences preferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);

        Call<RegisterModel> call = apiService.checkLoginPassword(mobile, pass);
        call.enqueue(new Callback<RegisterModel>() {
            @Override
            public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    // The user id is stored as a String, and the "MOBILE" value written here is
                    // what ForgetPasswordActivity prefills for change_password.
                    editor.putString("User_ID", String.valueOf(response.body().getUserId()));
                    editor.putString("FIRSTNAME", response.body().getName());
                    editor.putString("MOBILE", response.body().getMobile());
                    editor.putString("EMAIL", response.body().getEmail());
                    editor.putString("", "login");
                    editor.putString("M_PIN", response.body().getMpin());
                    // apply writes to disk in the background and does not wait.
                    editor.apply();
                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    // On a false status the server's message is shown and the user stays on this
                    // screen.
                    Toast.makeText(LoginActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<RegisterModel> call, Throwable t) {
                progress.dismiss();
            }
        });
    }
}
