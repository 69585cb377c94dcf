/*
 * Sets a new password for the mobile number passed in the intent and shows support contact
 * numbers. onCreate reads the "mobile" and "mAction" extras, binds views in init, and fetches
 * contact details to fill the call and messaging rows. The update button validates both fields
 * locally, then shows a progress dialog and calls resetPassword, which posts the number and new
 * password. On success the flow either returns to login for a "forgot" action or stores the
 * returned user id and PIN and closes. The eye icons switch each field between masked and plain
 * text.
 */
package com.lanteto.activty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.lanteto.AlertUtils;
import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.ContactInfo;
import com.lanteto.model.ResponseSignup;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    EditText etNewPass,etConfirmPass;
    Button btnUpdate;
    String mobile,action;
    ImageView backimg,ivToggle,ivConfirmToggle;
    private boolean pass_visible = false;
    private boolean confirm_pass_visible = false;
    SharedPreferences sharedPreferences;

    TextView ivCall;
    ProgressDialog progress;
    String call_number,whatsNumber;
    ProgressBar progressBar;

    TextView ivWhat;
    LinearLayoutCompat llWhats,llCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Intent i = getIntent();
        if (i != null) {
            // Both extras stay null if the intent lacks them; resetPassword sends mobile as a form
            // part and compares action with "forgot".
            mobile = i.getStringExtra("mobile");
            action=i.getStringExtra("mAction");
        }
        init();
        getCommunicationDetails();

        llCall.setOnClickListener(v -> {

            // Uses the number stored by getCommunicationDetails; until that request succeeds, the
            // field is still null.
            Intent intentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + call_number));
            startActivity(intentDial);
        });

        llWhats.setOnClickListener(v -> {

            // Builds a chat link from the messaging number with a fixed greeting and opens it with
            // any app that handles ACTION_VIEW for that URI.
            String url="https://wa.me/" + whatsNumber+ "/?text= hello.I need help ";
            Intent i1 = new Intent(Intent.ACTION_VIEW);
            i1.setData(Uri.parse(url));
            startActivity(i1);
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AlertUtils.isNetworkConnected(ChangePasswordActivity.this)){
                    String new_pass=etNewPass.getText().toString();
                    String confirm_pass=etConfirmPass.getText().toString();
                    // This check is a separate if, so an empty password shows this toast and then
                    // the length toast from the chain below as well.
                    if (TextUtils.isEmpty(new_pass)){
                        Toast.makeText(ChangePasswordActivity.this, "Please enter new password", Toast.LENGTH_SHORT).show();

                    }
                    // The length rule applies after trimming: "abcdef" passes with 6 characters,
                    // while "  abc  " trims to 3 and fails. The equality check further down
                    // compares the untrimmed texts.
                    if (new_pass.trim().length() <= 5) {
                        Toast.makeText(ChangePasswordActivity.this, "Password should be 6 characters", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(confirm_pass)){
                        Toast.makeText(ChangePasswordActivity.this, "Please enter confirm password", Toast.LENGTH_SHORT).show();
                    } else if (confirm_pass.trim().length() <= 5) {
                        Toast.makeText(ChangePasswordActivity.this, "Confirm Password should be 6 characters", Toast.LENGTH_SHORT).show();
                    }
                    else if (!new_pass.equals(confirm_pass)){
                        Toast.makeText(ChangePasswordActivity.this, "Passwords mismatched", Toast.LENGTH_SHORT).show();
                    }else {
                        // The dialog is created here, just before resetPassword, and that method's
                        // callbacks dismiss it, so resetPassword depends on this field being set
                        // first.
                        progress = new ProgressDialog(ChangePasswordActivity.this, R.style.AppCompatAlertDialogStyle);
                        progress.setTitle("Loading");
                        progress.setMessage("Wait while loading...");
                        progress.show();
                        resetPassword();
                    }

                }
                else {
                    Toast.makeText(ChangePasswordActivity.this,"Please check your Internet connectivity.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivToggle.setOnClickListener(v -> {
            if (!pass_visible) {
                // Shows the characters as typed; PasswordTransformationMethod masks them again.
                etNewPass.setTransformationMethod(new HideReturnsTransformationMethod());
                ivToggle.setImageResource(R.drawable.ic_baseline_visibility_24);
                pass_visible = true;
            } else {
                etNewPass.setTransformationMethod(new PasswordTransformationMethod());
                ivToggle.setImageResource(R.drawable.ic_baseline_visibility_off_24);
                pass_visible = false;
            }
            // Puts the cursor back at the end of the text after the transformation change.
            etNewPass.setSelection(etNewPass.length());
        });

        ivConfirmToggle.setOnClickListener(v -> {
            if (!confirm_pass_visible) {
                etConfirmPass.setTransformationMethod(new HideReturnsTransformationMethod());
                ivConfirmToggle.setImageResource(R.drawable.ic_baseline_visibility_24);
                confirm_pass_visible = true;
            } else {
                etConfirmPass.setTransformationMethod(new PasswordTransformationMethod());
                ivConfirmToggle.setImageResource(R.drawable.ic_baseline_visibility_off_24);
                confirm_pass_visible = false;
            }
            etConfirmPass.setSelection(etConfirmPass.length());
        });
    }
    /**
     * Required by View.OnClickListener; this screen's clicks go through the listeners set in
     * onCreate instead.
     */
    @Override
    public void onClick(View view) {
    }

    private void init(){
        etNewPass=findViewById(R.id.etNewPass);
        etConfirmPass=findViewById(R.id.etConfirmPass);
        btnUpdate=findViewById(R.id.btn_update);
        ivToggle=findViewById(R.id.ivToggle);
        ivConfirmToggle=findViewById(R.id.ivConfirmToggle);
        sharedPreferences =getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        ivCall=findViewById(R.id.ivCall);
        progressBar=findViewById(R.id.progess);
        ivWhat=findViewById(R.id.ivWhatsApp);
        llWhats=findViewById(R.id.llWhats);
        llCall=findViewById(R.id.llCall);
    }
    /**
     * Sends the mobile number and new password as two multipart form parts keyed "mobile" and
     * "password". The callback dismisses the progress dialog on every path, including a body-less
     * response routed to onFailure.
     */
    public void resetPassword() {
        HashMap<String, RequestBody> signUpMap = new HashMap<>();



        signUpMap.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), mobile));
        signUpMap.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), etNewPass.getText().toString()));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);

        Call<ResponseSignup> call = apiService.changePassword(signUpMap);
        call.enqueue(new Callback<ResponseSignup>() {
            @Override
            public void onResponse(Call<ResponseSignup> call, Response<ResponseSignup> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    Toast.makeText(ChangePasswordActivity.this, ""+response.body().getMsg(), Toast.LENGTH_SHORT).show();

                    // For a "forgot" action the login screen opens with the number in the
                    // "mobile_number" extra and the clear-top and clear-task flags, and this
                    // screen finishes.
                    if (action.equalsIgnoreCase("forgot")){
                        Intent i = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                        i.putExtra("mobile_number",mobile);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }
                    else {
                        // Any other action stores the returned user id, converted to a string, and
                        // the PIN in "myprefs", then closes this screen.
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        editor.putString("User_ID",""+response.body().getUserId());
                        editor.putString("M_PIN",response.body().getMpin());
                        editor.apply();

                        finish();
                    }
                } else {
                    // A false status shows the server's message and leaves the screen open for
                    // another try.
                    Toast.makeText(ChangePasswordActivity.this, ""+response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                progress.dismiss();
            }
            @Override
            public void onFailure(Call<ResponseSignup> call, Throwable t) {
                progress.dismiss();
            }
        });
    }

    /**
     * Requests contact details with an empty argument. On a true status the call and messaging
     * numbers are stored for the click handlers and shown in the two text views. The small
     * progress bar is hidden on every outcome.
     */
    public void getCommunicationDetails() {

        progressBar.setVisibility(View.VISIBLE);

        Call<ContactInfo> call = APIClient.getClient().create(APIInterface.class).getContactInfo("");
        call.enqueue(new Callback<ContactInfo>() {

            @Override
            public void onResponse(Call<ContactInfo> call, Response<ContactInfo> response) {
                if (response.body() != null && response.body().getStatus()) {

                    call_number=response.body().getMobile1();
                    whatsNumber=response.body().getWhatsappMobile();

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
