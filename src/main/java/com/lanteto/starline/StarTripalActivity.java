/*
 * Lets a signed-in user place a triple-panna bid. It loads the allowed panna values from the
 * server into an autocomplete field, checks the entered points against the stored balance and bid
 * limits, then posts the bid. The user id, bid limits and balance come from the "myprefs" shared
 * preferences, which checklogin refreshes from the server on every resume and after each accepted
 * bid. The proceed button leads only to validtion, which owns the progress dialog; either a
 * rejecting branch or the savedigitapi callback dismisses it. A refused login check sends the user
 * to LoginActivity, and a maintenance flag sends them to MainTaincwActivity, finishing this
 * screen.
 */
package com.lanteto.starline;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanteto.R;
import com.lanteto.activty.BaseActivity;
import com.lanteto.activty.LoginActivity;
import com.lanteto.activty.MainTaincwActivity;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.checklog.CheclolgResponse;
import com.lanteto.model.panas.PananResponse;
import com.lanteto.model.singledigit.SignelDigitResponse;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarTripalActivity extends BaseActivity implements View.OnClickListener {
    ImageView backimg;
    String[] Arrproname;
    Spinner spiner1;
    AppCompatAutoCompleteTextView et_searc;
    TextView tvrs;
    String str_search, digits;
    EditText etdata, etpoints;
    ArrayList<Integer> digitlist = new ArrayList<>();
    /**
     * Allowed panna strings from the server; empty until singupapis succeeds, so validation
     * rejects every digit before then.
     */
    ArrayList<String> digitliststr = new ArrayList<>();
    AppCompatButton btn_procedd;
    ConstraintLayout cons1;
    /**
     * Parsed once in onCreate from preferences; checklogin updates the stored strings but not
     * these fields, so new limits take effect from the next onCreate.
     */
    int minbid, maxbid;
    SharedPreferences preferences;
    String userid;
    RadioButton b1, b2;
    String session, gamesession, gameid;
    /**
     * Balance that validation compares against; set in onCreate from preferences and overwritten
     * by each successful checklogin.
     */
    int intrs;
    /**
     * Created anew by each validation that passes the empty-field checks, and shared with the
     * savedigitapi callback, which dismisses it.
     */
    ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_tripal);

        backimg = findViewById(R.id.backimg);
        spiner1 = findViewById(R.id.spiner1);
        et_searc = findViewById(R.id.et_searc);
        tvrs = findViewById(R.id.tvrs);
        cons1 = findViewById(R.id.cons1);
        btn_procedd = findViewById(R.id.btn_procedd);
        etpoints = findViewById(R.id.etpoints);
        b1 = findViewById(R.id.b1);
        b2 = findViewById(R.id.b2);

        backimg.setOnClickListener(this::onClick);
        b2.setOnClickListener(this::onClick);
        b1.setOnClickListener(this::onClick);
        btn_procedd.setOnClickListener(this::onClick);


        etdata = findViewById(R.id.etdata);
        preferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // Each of these preference strings must hold a whole number; an absent key defaults to the
        // empty string, which Integer.parseInt rejects with NumberFormatException.
        minbid = Integer.parseInt(preferences.getString("MinBidAmount", ""));
        maxbid = Integer.parseInt(preferences.getString("maxBidAmount", ""));

        // The starting Intent supplies gameid, which is sent with every bid, and gamesession,
        // which picks the preset radio button below.
        gameid = getIntent().getStringExtra("gameid");
        gamesession = getIntent().getStringExtra("gamesession");
        userid = preferences.getString("User_ID", "");
        // Display-only date in the device locale; it is not sent with the bid.
        String date = new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.getDefault()).format(new Date());
        etdata.setText(date);
        intrs = Integer.parseInt(preferences.getString("BalanceAvailable", ""));
        String rspoints = preferences.getString("BalanceAvailable", "");
        tvrs.setText(rspoints);
        // Starts the asynchronous load of allowed pannas; until it returns, the autocomplete has
        // no adapter and no search action.
        singupapis();


        // A session of "open" in any letter case preselects b1; any other value selects b2 and
        // disables and greys out b1 so it cannot be picked.
        if (gamesession.equalsIgnoreCase("open")) {
            b1.setChecked(true);
            b2.setChecked(false);
        } else {
            b1.setChecked(false);
            b2.setChecked(true);
            b1.setEnabled(false);
            b1.setTextColor(getResources().getColor(R.color.gray));
        }

    }


    /**
     * Checks stop at the first failure, in this order: empty points, empty digit, digit not in the
     * server list, points above balance, above the maximum, below the minimum. With balance 500,
     * minimum 10 and maximum 1000, points 50 pass and are sent. Points of 2000 fail the balance
     * check first and show the recharge message, not the maximum one. Points of 5 fail only the
     * minimum check.
     */
    public void validtion() {
        String poinys = etpoints.getText().toString();
        digits = et_searc.getText().toString();
        if (poinys.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Points", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
        } else if (digits.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Select Any Digits", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();


        } else {

            // The dialog is shown before the list and range checks, so every rejecting branch
            // below dismisses it, while the passing branch leaves that to the request callback.
            progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);

            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
            // Exact, case-sensitive match against the server strings, so surrounding spaces or a
            // value not in the list count as invalid.
            boolean ans = digitliststr.contains(et_searc.getText().toString());

            if (ans) {
                int intpoints = Integer.parseInt(etpoints.getText().toString());


                // All bounds are inclusive: points equal to the balance, the maximum or the
                // minimum pass.
                if (intpoints <= intrs) {
                    if (maxbid >= intpoints) {
                        if (minbid <= intpoints) {

                            savedigitapi(poinys, digits);

                        } else {
                            Snackbar snack = Snackbar.make(cons1, "Minimum Value will be" + minbid, Snackbar.LENGTH_LONG);
                            View view = snack.getView();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                            params.gravity = Gravity.TOP;
                            params.topMargin = 30;
                            view.setLayoutParams(params);
                            snack.show();


                            progress.dismiss();
                        }
                    } else {
                        Snackbar snack = Snackbar.make(cons1, "Maximum Value will be" + maxbid, Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        params.topMargin = 30;
                        view.setLayoutParams(params);
                        snack.show();
                        progress.dismiss();
                    }

                } else {
                    Snackbar snack = Snackbar.make(cons1, "Please Recharge Your Wallet", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.topMargin = 30;
                    view.setLayoutParams(params);
                    snack.show();


                    Toast.makeText(this, "Please Recharge Your Wallet", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                }

            } else {
                Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Digit", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.topMargin = 30;
                view.setLayoutParams(params);
                snack.show();
                progress.dismiss();
            }

        }

    }

    /**
     * Requests the triple-panna list with an empty argument. On success it replaces digitliststr
     * with the server's list and builds the autocomplete suggestions from it. Clearing first means
     * validation rejects every digit while the request is in flight or after it fails.
     */
    public void singupapis() {
        digitliststr.clear();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<PananResponse> call = apiService.triplePannaList("");
        call.enqueue(new Callback<PananResponse>() {
            @Override
            public void onResponse(Call<PananResponse> call, Response<PananResponse> response) {

                // A missing body is routed to onFailure with the HTTP code, so both error cases
                // show the same toast.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {

                    digitliststr = response.body().getDigitList();
                    // Copies the list into an array for the ArrayAdapter behind the autocomplete.
                    Arrproname = new String[digitliststr.size()];
                    for (int i = 0; i < digitliststr.size(); i++) {
                        Arrproname[i] = String.valueOf(digitliststr.get(i));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(StarTripalActivity.this, R.layout.row_autotext, Arrproname);
                    et_searc.setThreshold(1);//will start working from first character
                    et_searc.setAdapter(adapter);
                    // Keyboard and search-action settings are applied only here, after a
                    // successful load.
                    searchbar();

                } else {
                    Toast.makeText(StarTripalActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();


                }
            }

            @Override
            public void onFailure(Call<PananResponse> call, Throwable t) {
                Toast.makeText(StarTripalActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();


            }
        });
    }


    /**
     * Sets a numeric keyboard with a search action; pressing search closes the suggestion list and
     * stores the typed text in str_search. The listener returns true for every action, so the
     * editor treats each one as handled.
     */
    public void searchbar() {
        et_searc.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_searc.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        et_searc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_searc.dismissDropDown();
                    str_search = v.getText().toString();


                }


                return true;
            }
        });
    }

    /**
     * Handles the back image, the proceed button and both radio buttons; b1 and b2 are kept
     * mutually exclusive by setting both on each click.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backimg) {
            onBackPressed();
        } else if (id == R.id.btn_procedd) {
            validtion();

        } else if (id == R.id.b1) {
            b1.setChecked(true);
            b2.setChecked(false);
        } else if (id == R.id.b2) {
            b2.setChecked(true);
            b1.setChecked(false);
        }
    }

    /**
     * Posts the bid as multipart form parts: the digit under open_panna, plus userId, gameId and
     * point, each as a plain string. It is called only from validtion after all checks pass, and
     * it relies on the progress dialog that validtion has already shown.
     */
    public void savedigitapi(String points, String digit) {

        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        signUpMap.put("open_panna", RequestBody.create(MediaType.parse("multipart/form-data"), digit));
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("gameId", RequestBody.create(MediaType.parse("multipart/form-data"), gameid));
        signUpMap.put("point", RequestBody.create(MediaType.parse("multipart/form-data"), points));


        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SignelDigitResponse> call = apiService.triplePannaBid(signUpMap);
        call.enqueue(new Callback<SignelDigitResponse>() {
            @Override
            public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {

                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // On success the inputs are cleared and checklogin refetches the balance, so the
                // next validation compares against the reduced amount; a refused bid keeps the
                // inputs for correction.
                if (response.body().isStatus()) {
                    Toast.makeText(StarTripalActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    et_searc.setText("");
                    etpoints.setText("");
                    checklogin();

                } else {
                    Toast.makeText(StarTripalActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();

                }
                // Reached for both status values; the null-body path dismisses through onFailure
                // instead.
                progress.dismiss();

            }

            @Override
            public void onFailure(Call<SignelDigitResponse> call, Throwable t) {
                Toast.makeText(StarTripalActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                progress.dismiss();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display, right after onCreate, so the stored balance and limits are
        // refreshed each time the screen becomes visible.
        checklogin();
    }

    @Override
    public void checklogin() {

        SharedPreferences sharedPreferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();


        userid = sharedPreferences.getString("User_ID", "");

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<CheclolgResponse> call = apiService.checkLogin(userid);
        call.enqueue(new Callback<CheclolgResponse>() {
            @Override
            public void onResponse(Call<CheclolgResponse> call, Response<CheclolgResponse> response) {

                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    editor.putString("maxWithdrawal", String.valueOf(response.body().getMaxWithdrawal()));
                    editor.putString("minWithdrawal", String.valueOf(response.body().getMinWithdrawal()));
                    editor.putString("bettingStatus", response.body().getBettingStatus());
                    editor.putString("BalanceAvailable", String.valueOf(response.body().getBalanceAvailable()));
                    editor.putString("maxBidAmount", response.body().getMaxBidAmount());
                    editor.putString("MinBidAmount", response.body().getMinBidAmount());
                    editor.putString("maxDeposite", response.body().getMaxDeposite());
                    editor.putString("minDeposite", response.body().getMinDeposite());
                    editor.putString("maxTransfer", response.body().getMaxTransfer());
                    editor.putString("transferStatus", response.body().getTransferStatus());
                    editor.putString("withdrawMOpenTime", response.body().getWithdrawOpenTimeMorning());
                    editor.putString("withdrawMCloseTime", response.body().getWithdrawCloseTimeMorning());
                    editor.putString("withdrawEOpenTime", response.body().getWithdrawOpenTimeEvening());
                    editor.putString("withdrawECloseTime", response.body().getWithdrawCloseTimeEvening());


                    // The first apply saves the limits and balance; the second saves the share,
                    // link and maintenance fields written after it.
                    editor.apply();
                    // The balance must arrive as a whole-number string; it updates both the value
                    // validation uses and the shown amount.
                    intrs = Integer.parseInt(response.body().getBalanceAvailable());
                    tvrs.setText(String.valueOf(response.body().getBalanceAvailable()));
                    editor.putString("app_share_content", response.body().getAppShareContent().toString());
                    editor.putString("app_link", response.body().getAppLink());
                    editor.putString("App_maintainence_msg", response.body().getAppMaintainenceMsg());
                    editor.apply();
                    if (response.body().getMaintainenceStatus().equalsIgnoreCase("1")) {

                        Intent i = new Intent(StarTripalActivity.this, MainTaincwActivity.class);
                        i.putExtra("mains", response.body().getAppMaintainenceMsg());
                        startActivity(i);
                        finish();
                    }

                } else {
                    Intent i = new Intent(StarTripalActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }

            // Network errors are ignored here, so the previous balance and stored settings stay in
            // use.
            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {


            }
        });
    }
}
