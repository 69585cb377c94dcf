/*
 * Collects name, email, mobile, password, confirmation and PIN, checks them in a fixed order and,
 * when every check passes, registers the account with a multipart signup request. The skip button
 * runs validate only when AlertUtils reports a network connection. validate shows the first failed
 * check as a top-anchored Snackbar and stops there; otherwise it opens a progress dialog and calls
 * signUp. On a true status signUp saves the returned user fields, including the M_PIN that the PIN
 * keypad screen checks against, to the myprefs preferences and opens MainActivity; every response
 * path dismisses the dialog.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanteto.AlertUtils;
import com.lanteto.MainActivity;
import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.ResponseSignup;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupActivity extends AppCompatActivity {

    Button btn_skip;
    EditText tvemail, tvpass, tvConfirmpass, tvnme, tvmob,tvpin;
    TextView tvregter;
    ConstraintLayout cons1;
    ProgressDialog progress;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    CheckBox cbTermsCondition;
    ImageView ivToggle, ivConfirmToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);

        tvnme = findViewById(R.id.tvnme);
        ivConfirmToggle = findViewById(R.id.ivConfirmToggle);
        ivToggle = findViewById(R.id.ivToggle);
        tvConfirmpass = findViewById(R.id.tvConfirmpass);
        tvemail = findViewById(R.id.tvemail);
        tvmob = findViewById(R.id.tvmob);
        tvpass = findViewById(R.id.tvpass);
        tvpin = findViewById(R.id.tvpin);

        cons1 = findViewById(R.id.cons1);
        tvregter = findViewById(R.id.tvregter);
        cbTermsCondition = findViewById(R.id.cbTermsCondition);
        btn_skip = findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection, only a toast is shown and no checks or request run.
                if (AlertUtils.isNetworkConnected(SignupActivity.this)) {
                    validate();
                } else
                    Toast.makeText(SignupActivity.this, "Please check your Internet connectivity.", Toast.LENGTH_SHORT).show();
            }
        });
        // Finishing after starting LoginActivity keeps the signup screen off the back stack.
        tvregter.setOnClickListener(v -> {
            Intent intent = new Intent(SignupActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        });

        // Flips the password field between plain and masked text and swaps the icon to match,
        // using pass_visible as the current state.
        ivToggle.setOnClickListener(v -> {
            if (!pass_visible) {
                tvpass.setTransformationMethod(new HideReturnsTransformationMethod());
                ivToggle.setImageResource(R.drawable.ic_baseline_visibility_off_24);
                pass_visible = true;
            } else {
                tvpass.setTransformationMethod(new PasswordTransformationMethod());
                ivToggle.setImageResource(R.drawable.ic_baseline_visibility_24);
                pass_visible = false;
            }
            // Puts the cursor back at the end of the text after the transformation changes.
            tvpass.setSelection(tvpass.length());
        });

    }

    /**
     * True while the password shows as plain text; it starts false, the masked state.
     */
    private boolean pass_visible = false;
    private boolean confirm_pass_visible = false;

    /**
     * Checks run in this order: name present, mobile present, mobile exactly 10 characters,
     * password present, password longer than five characters, password equal to confirmation.
     * Email and PIN go to signUp as entered, after trimming. Each failure shows one Snackbar and
     * no request is made.
     */
    public void validate() {
        // Every value is trimmed, so a field of only spaces counts as empty.
        String name = tvnme.getText().toString().trim();
        String email = tvemail.getText().toString().trim();
        String pass = tvpass.getText().toString().trim();
        String confirmpass = tvConfirmpass.getText().toString().trim();
        String mobile = tvmob.getText().toString().trim();
        String pin = tvpin.getText().toString().trim();
        if (name.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter User Name", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            // The Snackbar's layout params are cast to FrameLayout.LayoutParams, then moved to the
            // top with a 30-pixel margin; the same block repeats for each failed check.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            tvnme.getError();
        } else {
            if (mobile.isEmpty()) {
                Snackbar snack = Snackbar.make(cons1, "Please Enter Valid 10 digit Mobile Number", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.topMargin = 30;
                view.setLayoutParams(params);
                snack.show();
                tvmob.getError();
            } else {
                // Only the length is checked, so after trimming an 11-character entry is rejected
                // and any 10-character entry is accepted.
                if (mobile.length() == 10) {

                    if (pass.isEmpty()) {
                        Snackbar snack = Snackbar.make(cons1, "Please Enter Password", Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        params.topMargin = 30;
                        view.setLayoutParams(params);
                        snack.show();
                        tvpass.getError();
                    } else if (pass.length() <= 5) {
                        Snackbar snack = Snackbar.make(cons1, "Password length should be greater than 6 characters.", Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        params.topMargin = 30;
                        view.setLayoutParams(params);
                        snack.show();
                        tvpass.getError();

                    } else if (!pass.equals(confirmpass)) {
                        Snackbar snack = Snackbar.make(cons1, "Passwords mismatched", Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        params.topMargin = 30;
                        view.setLayoutParams(params);
                        snack.show();
                        tvConfirmpass.getError();

                    } else {

                        // The dialog must exist before signUp because every callback path
                        // dismisses it.
                        progress = new ProgressDialog(SignupActivity.this, R.style.AppCompatAlertDialogStyle);
                        progress.setTitle("Loading");
                        progress.setMessage("Wait while loading...");
                        progress.show();
                        signUp(name, email, mobile, pass,pin);

                    }


                } else {

                    Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Mobile Number", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.topMargin = 30;
                    view.setLayoutParams(params);
                    snack.show();
                    tvmob.getError();

                }

            }
        }


    }


    /**
     * Sends the trimmed form values as a multipart signup request. On a true status it stores the
     * user fields returned by the server, not the typed values, and then moves to MainActivity.
     */
    public void signUp(String name, String email, String mobile, String pass, String pin) {

        HashMap<String, RequestBody> signUpMap = new HashMap<String, RequestBody>();

        SharedPreferences preferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        // The editor is created now but written only in the success callback.
        SharedPreferences.Editor editor = preferences.edit();


        signUpMap.put("token_id", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        signUpMap.put("name", RequestBody.create(MediaType.parse("multipart/form-data"), name));
        signUpMap.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));
        signUpMap.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), email));
        signUpMap.put("mpin", RequestBody.create(MediaType.parse("multipart/form-data"), pin));
        signUpMap.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), pass));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);


        Call<ResponseSignup> call = apiService.signup(signUpMap);
        call.enqueue(new Callback<ResponseSignup>() {
            @Override
            public void onResponse(Call<ResponseSignup> call, Response<ResponseSignup> response) {
                if (response.body() == null) {
                    // A response with no body goes to onFailure with its HTTP code, so only the
                    // dialog is dismissed; the return prevents a second dismiss.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    Toast.makeText(SignupActivity.this, "Your Account Create Successfully", Toast.LENGTH_SHORT).show();


                    // The returned user id is turned into a string so later screens can read it
                    // back with getString under User_ID.
                    editor.putString("User_ID", String.valueOf(response.body().getUserId()));
                    editor.putString("FIRSTNAME", response.body().getName());
                    editor.putString("MOBILE", response.body().getMobile());
                    editor.putString("EMAIL", response.body().getEmail());
                    editor.putString("", "login");

                    // Saves the server's mpin under M_PIN, the key NewPinActivity compares keypad
                    // entries against.
                    editor.putString("M_PIN", response.body().getMpin());


                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so MainActivity sees the new values immediately.
                    editor.apply();
                    Intent i = new Intent(SignupActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    // On a false status the server's message is shown and the user stays on the
                    // form to correct it.
                    Toast.makeText(SignupActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();

                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseSignup> call, Throwable t) {
                // A failed request only dismisses the dialog; the form keeps its values for
                // another try.
                progress.dismiss();
            }
        });


    }


}
