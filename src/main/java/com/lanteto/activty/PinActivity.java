/*
 * Shows a code-entry view and reads the tid, ppoints and pay_money extras from the launching
 * intent. Its one network path, paymoney, posts a point transfer for the user saved under User_ID
 * and dismisses the shared progress dialog on every outcome.
 */
package com.lanteto.activty;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.TransferResponse;

import in.aabhasjindal.otptextview.OtpTextView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinActivity extends AppCompatActivity {

    /**
     * Code-entry widget looked up from the layout in onCreate.
     */
    OtpTextView otpTextView;
    ProgressDialog progress;

    /**
     * Filled from the intent extras in onCreate; each is null when its extra is missing.
     */
    String ppoints,pay_money;
    String tid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        otpTextView = findViewById(R.id.otp_view);


        // Each extra is read separately, so a missing one leaves only that field null.
        if (getIntent() != null) {


            tid = getIntent().getStringExtra("tid");
            ppoints = getIntent().getStringExtra("ppoints");
            pay_money = getIntent().getStringExtra("pay_money");

        }



    }


    /**
     * Builds a multipart form of userId, transferUserId and point and enqueues it. The callback
     * runs after the request completes, so the progress dialog must be set before this is called.
     */
    public void paymoney(String transferUserId, String points) {


        HashMap<String, RequestBody> signUpMap = new HashMap<String, RequestBody>();

        SharedPreferences preferences = getSharedPreferences("myprefs", MODE_PRIVATE);


        String userid = preferences.getString("User_ID", "");
        // userid falls back to an empty string when no User_ID was saved.
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("transferUserId", RequestBody.create(MediaType.parse("multipart/form-data"), transferUserId));
        signUpMap.put("point", RequestBody.create(MediaType.parse("multipart/form-data"), points));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);


        Call<TransferResponse> call = apiService.transferPoint(signUpMap);
        call.enqueue(new Callback<TransferResponse>() {
            @Override
            public void onResponse(Call<TransferResponse> call, Response<TransferResponse> response) {
                if (response.body() == null) {
                    // A response without a body is passed to onFailure with its HTTP code, and the
                    // return keeps the dialog from being dismissed twice.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // Only a true status shows the server message and finishes the screen; on false
                // the dialog is dismissed with no message.
                if (response.body().isStatus()) {
                    Toast.makeText(PinActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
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

}
