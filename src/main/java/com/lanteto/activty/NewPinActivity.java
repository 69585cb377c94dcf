/*
 * Shows an on-screen ten-key keypad that types digits into a disabled PIN field and checks a
 * four-character entry against the PIN stored under M_PIN in the myprefs preferences. onCreate
 * wires the keys first and then attaches the text watcher, so every key press passes through the
 * watcher, which reacts only when the field holds exactly four characters. A match either starts a
 * withdrawal request, when the launching intent's pay_money extra is withdraw_money, or opens
 * MainActivity. A mismatch shakes the field, vibrates and shows a toast. The network callbacks
 * dismiss the shared progress field, which the match branch creates before withdraw_money sends
 * its request.
 */
package com.lanteto.activty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanteto.MainActivity;
import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.TransferResponse;
import com.lanteto.model.withpois.WithdraqwpointResponse;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPinActivity extends AppCompatActivity {
    private static final String TAG = "NewPinActivity";
    /**
     * Digit keys plus the backspace (tvClear) and close (tvCross, bound to the tvClose view)
     * controls of the keypad.
     */
    TextView tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven, tvEight, tvNine, tvZero, tvClear,tvCross;

    EditText etPin;
    StringBuffer stringBuffer;
    /**
     * PIN read from preferences when the watcher is set up; it is an empty string when none was
     * saved, so a four-character entry cannot match it.
     */
    String localpin;
    TextView tvNumber;
    SharedPreferences preferences;
    ProgressDialog progress;
    /**
     * Copied from the launching intent's extras; pay_money picks the branch taken on a correct PIN
     * and ppoints is sent as the withdrawal amount.
     */
    String ppoints,pay_money;
    /**
     * types is sent as the withdrawal method; both may be null when the intent lacks the extras.
     */
    String tid,types;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pin);
        stringBuffer = new StringBuffer();

        // getIds must run first because setUpPinCheck attaches its watcher to etPin, which getIds
        // looks up.
        getIds();
        setUpPinCheck();
    }

    private void getIds() {
        tvOne = findViewById(R.id.tvOne);
        tvTwo = findViewById(R.id.tvTwo);
        tvThree = findViewById(R.id.tvThree);
        tvFour = findViewById(R.id.tvFour);
        tvFive = findViewById(R.id.tvFive);
        tvSix = findViewById(R.id.tvSix);
        tvSeven = findViewById(R.id.tvSeven);
        tvEight = findViewById(R.id.tvEight);
        tvNine = findViewById(R.id.tvNine);
        tvZero = findViewById(R.id.tvZero);
        tvClear = findViewById(R.id.tvClear);
        tvCross = findViewById(R.id.tvClose);
        etPin = findViewById(R.id.etPin);
        tvNumber = findViewById(R.id.tvNumber);
        // The field takes no direct input, so digits arrive only through the keypad's append
        // calls.
        etPin.setEnabled(false);
        etPin.setClickable(false);
        for (TextView key : new TextView[]{tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven, tvEight, tvNine, tvZero}) {
            // Each key appends its own label text, so the layout's label decides the digit, and
            // every append fires the PIN watcher.
            key.setOnClickListener(v -> etPin.append(((TextView) v).getText()));
        }
        tvClear.setOnClickListener(v -> {
            // Without this guard, backspace on an empty field would call delete(-1, 0), which is
            // out of range.
            if (etPin.length() > 0) {
                etPin.getText().delete(etPin.length() - 1, etPin.length());
            }
        });
        tvCross.setOnClickListener(v -> finish());

        // Shows the stored mobile number, or an empty string if none was saved.
        preferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        String number = preferences.getString("MOBILE_NUMBER", "");

        tvNumber.setText(number);

    }

    private void setUpPinCheck() {

        // A missing extra leaves its field null; a null pay_money falls to the else branch because
        // TextUtils.isEmpty checks it first.
        if (getIntent() != null) {

            tid = getIntent().getStringExtra("tid");
            types = getIntent().getStringExtra("types");
            ppoints = getIntent().getStringExtra("ppoints");
            pay_money = getIntent().getStringExtra("pay_money");

        }

        // Read once here, so a PIN saved after this point is not seen until the activity is
        // recreated.
        SharedPreferences preference = this.getSharedPreferences("myprefs", MODE_PRIVATE);
        localpin = preference.getString("M_PIN", "");


        etPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only a length of exactly 4 triggers a check: a fifth key press gives 5 and is
                // ignored, while backspacing from 5 back to 4 checks the entry again.
                if (s.length() == 4) {

                    // Keypad input is digits only, which have no case, so this works as an exact
                    // match.
                    if (localpin.equalsIgnoreCase(s.toString())) {
                        if (!TextUtils.isEmpty(pay_money)&&pay_money.equalsIgnoreCase("withdraw_money")){
                            progress = new ProgressDialog(NewPinActivity.this, R.style.AppCompatAlertDialogStyle);
                            progress.setTitle("Loading");
                            progress.setMessage("Wait while loading...");
                            progress.show();

                            // ppoints becomes the amount field; the dialog stays up until a
                            // callback dismisses it.
                            withdraw_money(ppoints);

                        }else {

                            progress = new ProgressDialog(NewPinActivity.this, R.style.AppCompatAlertDialogStyle);
                            progress.setTitle("Loading");
                            progress.setMessage("Wait while loading...");
                            progress.show();

                            // Finishing after starting MainActivity removes the PIN screen from
                            // the back stack.
                            Intent intent = new Intent(NewPinActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                        }


                    } else {
                        // The wrong digits stay in the field, so the user must backspace before a
                        // new four-digit try.
                        etPin.startAnimation(AnimationUtils.loadAnimation(NewPinActivity.this, R.anim.shake));
                        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        // Vibrates for 1000 milliseconds.
                        v.vibrate(1000);
                        Toast.makeText(NewPinActivity.this, "Incoreect Pin ..", Toast.LENGTH_SHORT).show();
                    }

                }


                Log.d("TAG", "onTextChanged() called with: s.length = [" + s.length() + "], start = [" + start + "], before = [" + before + "], count = [" + count + "]");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }


    /**
     * Posts a multipart point transfer from the stored User_ID to transferUserId. A true status
     * shows the server message and closes the screen, and every path then dismisses progress, so
     * that dialog must already exist when this is called.
     */
    public void paymoney(String transferUserId, String points) {


        HashMap<String, RequestBody> signUpMap = new HashMap<String, RequestBody>();

        SharedPreferences preferences = getSharedPreferences("myprefs", MODE_PRIVATE);


        String userid = preferences.getString("User_ID", "");
        // userid is an empty string when no User_ID was saved.
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("transferUserId", RequestBody.create(MediaType.parse("multipart/form-data"), transferUserId));
        signUpMap.put("point", RequestBody.create(MediaType.parse("multipart/form-data"), points));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);


        Call<TransferResponse> call = apiService.transferPoint(signUpMap);
        call.enqueue(new Callback<TransferResponse>() {
            @Override
            public void onResponse(Call<TransferResponse> call, Response<TransferResponse> response) {
                if (response.body() == null) {
                    // Sends a bodiless response through onFailure with the HTTP code as its
                    // message, so the dialog is dismissed there; the return stops a second dismiss
                    // below.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    Toast.makeText(NewPinActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    finish();

                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<TransferResponse> call, Throwable t) {
                progress.dismiss();
            }
        });
    }


    /**
     * Posts a multipart withdrawal of amount by the stored user, with the intent's types value as
     * the method, and reports the server's message either way.
     */
    public void withdraw_money(String amount) {

        HashMap<String, RequestBody> signUpMap = new HashMap<String, RequestBody>();

        SharedPreferences preferences = getSharedPreferences("myprefs", MODE_PRIVATE);


        String userid = preferences.getString("User_ID", "");
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), amount));
        // types comes from the launching intent's "types" extra.
        signUpMap.put("method", RequestBody.create(MediaType.parse("multipart/form-data"), types));


        APIInterface apiService = APIClient.getClient().create(APIInterface.class);


        Call<WithdraqwpointResponse> call = apiService.withdrawPoint(signUpMap);
        call.enqueue(new Callback<WithdraqwpointResponse>() {
            @Override
            public void onResponse(Call<WithdraqwpointResponse> call, Response<WithdraqwpointResponse> response) {
                if (response.body() == null) {
                    // A null body is handled like a failure, so only the dialog is dismissed and
                    // no toast appears.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // Both outcomes show the server message, but only a true status closes the screen;
                // on false the user stays on the keypad.
                if (response.body().isStatus()) {
                    Toast.makeText(NewPinActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    finish();

                }else {
                    Toast.makeText(NewPinActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();

                }
                progress.dismiss();

            }

            @Override
            public void onFailure(Call<WithdraqwpointResponse> call, Throwable t) {
                progress.dismiss();
            }
        });


    }


}
