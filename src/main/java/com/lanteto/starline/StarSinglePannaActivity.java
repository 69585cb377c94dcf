/*
 * Lets a signed-in user place a single panna bid in a starline game session. On creation it reads
 * bid limits and balance cached in the "myprefs" preferences, then fetches the allowed panna
 * values from the server into the autocomplete box. The proceed button runs validtion, which
 * checks the entered panna against that list and the points against balance and limits before
 * savedigitapi posts the bid. checklogin runs on every resume and after each accepted bid: it
 * refreshes the cached limits, balance and app settings, and may send the user to the login or
 * maintenance screen. intrs, minbid and maxbid are the shared state that validtion reads.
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

public class StarSinglePannaActivity extends BaseActivity implements View.OnClickListener {
    ImageView backimg;
    AppCompatAutoCompleteTextView et_searc;
    Spinner spiner1;
    AppCompatButton btn_procedd;
    ArrayList<Integer> digitlist = new ArrayList<>();
    /**
     * Allowed panna values as text; validtion accepts a typed panna only if it exactly matches one
     * entry, so bids are refused until singupapis has filled this list.
     */
    ArrayList<String> digitliststr = new ArrayList<>();
    /**
     * Array copy of digitliststr that backs the autocomplete adapter.
     */
    String[] Arrproname;
    String digits;
    String str_search;
    EditText etpoints;
    TextView tvrs;
    /**
     * intrs is the balance in points, set in onCreate and overwritten by every successful
     * checklogin; minbid and maxbid are inclusive limits read only in onCreate.
     */
    int intrs, minbid, maxbid;
    SharedPreferences preferences;
    /**
     * Both come from the launching Intent; gamesession decides which session radio button starts
     * checked.
     */
    String gameid, gamesession;
    /**
     * Created fresh on each validation that passes the empty-field checks, and dismissed either on
     * a rejection branch or when the bid request finishes.
     */
    ProgressDialog progress;
    String userid;
    EditText etdata;
    ConstraintLayout cons1;
    /**
     * b1 and b2 are toggled by hand in onClick so that exactly one is checked at a time.
     */
    RadioButton b1, b2;
    String session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_single_panna);
        backimg = findViewById(R.id.backimg);
        spiner1 = findViewById(R.id.spiner1);
        cons1 = findViewById(R.id.cons1);
        et_searc = findViewById(R.id.et_searc);
        btn_procedd = findViewById(R.id.btn_procedd);
        etpoints = findViewById(R.id.etpoints);
        tvrs = findViewById(R.id.tvrs);
        b1 = findViewById(R.id.b1);
        b2 = findViewById(R.id.b2);
        backimg.setOnClickListener(this::onClick);
        b2.setOnClickListener(this::onClick);
        b1.setOnClickListener(this::onClick);
        btn_procedd.setOnClickListener(this::onClick);
        etdata = findViewById(R.id.etdata);
        // These keys are written by checklogin, so the values here are whatever the last login
        // check cached; they are parsed as whole numbers.
        preferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        minbid = Integer.parseInt(preferences.getString("MinBidAmount", ""));
        maxbid = Integer.parseInt(preferences.getString("maxBidAmount", ""));
        String rspoints = preferences.getString("BalanceAvailable", "");
        tvrs.setText(rspoints);
        intrs = Integer.parseInt(preferences.getString("BalanceAvailable", ""));

        gameid = getIntent().getStringExtra("gameid");
        gamesession = getIntent().getStringExtra("gamesession");
        userid = preferences.getString("User_ID", "");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.getDefault());
        String date = simpleDateFormat.format(new Date());
        etdata.setText(date);
        // The panna list request starts before the session buttons are set; its result arrives
        // later, on the main thread.
        singupapis();
        // A session of "open", in any letter case, selects b1; any other value selects b2 and
        // disables b1 so the open session cannot be picked.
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
     * Runs in this order: empty panna, empty points, panna not in the list, points above balance,
     * above the maximum, then below the minimum. The first failure shows a top-anchored Snackbar,
     * and only when every check passes is savedigitapi called.
     */
    public void validtion() {
        String poinys = etpoints.getText().toString();
        digits = et_searc.getText().toString();
        if (digits.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Select Any Digits", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
        } else if (poinys.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Points", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
        } else {
            // The dialog is shown before the list and amount checks, so each rejection branch
            // below must dismiss it; on success it stays open until the bid request's callback
            // closes it.
            progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();
            // Exact string match, so "128" passes only if the server list holds that same text.
            boolean ans = digitliststr.contains(et_searc.getText().toString());
            if (ans) {
                int intpoints = Integer.parseInt(etpoints.getText().toString());
                // Both limits are inclusive. With balance 500, min 10 and max 1000: 600 fails here
                // with the recharge message, 5 passes this and the maximum check but fails the
                // minimum, and 10 or 500 reach savedigitapi.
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
     * Loads the allowed panna values and wires them into the autocomplete field; the search
     * keyboard setup in searchbar happens only after a successful load.
     */
    public void singupapis() {
        // Emptied first, so while the request is pending or after it fails, every entered panna is
        // refused as invalid.
        digitliststr.clear();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<PananResponse> call = apiService.singlePannaList("");
        call.enqueue(new Callback<PananResponse>() {
            @Override
            public void onResponse(Call<PananResponse> call, Response<PananResponse> response) {
                // A missing body (an HTTP error or an empty reply) is routed to onFailure, so the
                // user sees the same toast as for a network failure.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    // Replaces the list with the server's own list object instead of copying into
                    // it.
                    digitliststr = response.body().getDigitList();
                    Arrproname = new String[digitliststr.size()];
                    for (int i = 0; i < digitliststr.size(); i++) {
                        Arrproname[i] = String.valueOf(digitliststr.get(i));
                    }
                    ArrayAdapter<String> adapter =
                            new ArrayAdapter<String>(StarSinglePannaActivity.this, R.layout.row_autotext, Arrproname);
                    // Suggestions appear after the first typed character.
                    et_searc.setThreshold(1);
                    et_searc.setAdapter(adapter);
                    searchbar();

                } else {
                    Toast.makeText(StarSinglePannaActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PananResponse> call, Throwable t) {
                Toast.makeText(StarSinglePannaActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void searchbar() {
        // Shows a search action key and a numeric keypad while keeping the field's text handling.
        et_searc.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_searc.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        et_searc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_searc.dismissDropDown();
                    // Pressing search closes the suggestion list and keeps the typed text in
                    // str_search.
                    str_search = v.getText().toString();
                }
                // Returning true for every action consumes it, so the keyboard gets no default
                // handling for any action key.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backimg) {
            // Back arrow acts like the system back button.
            onBackPressed();
        } else if (id == R.id.btn_procedd) {
            validtion();
        } else if (id == R.id.b1) {
            // Manual pairing: checking one session button clears the other. A disabled b1 does not
            // receive clicks.
            b1.setChecked(true);
            b2.setChecked(false);
        } else if (id == R.id.b2) {
            b2.setChecked(true);
            b1.setChecked(false);
        }
    }

    /**
     * Sends the bid as multipart parts and, on acceptance, clears the form and refreshes the
     * balance; either outcome closes the progress dialog opened in validtion.
     */
    public void savedigitapi(String points, String digit) {
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        session = b1.getText().toString();
        // The chosen panna goes in the "open_panna" part; each part is labelled
        // multipart/form-data.
        signUpMap.put("open_panna", RequestBody.create(MediaType.parse("multipart/form-data"), digit));
        session = b2.getText().toString();
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("gameId", RequestBody.create(MediaType.parse("multipart/form-data"), gameid));
        signUpMap.put("point", RequestBody.create(MediaType.parse("multipart/form-data"), points));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SignelDigitResponse> call = apiService.singlePannaBid(signUpMap);
        call.enqueue(new Callback<SignelDigitResponse>() {
            @Override
            public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {
                // A missing body goes to onFailure, which shows the retry toast and closes the
                // dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // The fields are cleared only on success, so a refused bid keeps its input for
                // another attempt.
                if (response.body().isStatus()) {
                    Toast.makeText(StarSinglePannaActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    et_searc.setText("");
                    etpoints.setText("");
                    // Refreshes intrs and the cached balance from the server, so the next
                    // validation checks against the balance after this bid.
                    checklogin();
                } else {
                    Toast.makeText(StarSinglePannaActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Closed after both the accepted and the refused case.
                progress.dismiss();

            }

            @Override
            public void onFailure(Call<SignelDigitResponse> call, Throwable t) {
                Toast.makeText(StarSinglePannaActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, including right after onCreate, so
        // the balance and limits cached in preferences stay current.
        checklogin();
    }

    @Override
    public void checklogin() {
        SharedPreferences sharedPreferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The user ID is read again here, so a change saved by another screen is picked up.
        userid = sharedPreferences.getString("User_ID", "");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<CheclolgResponse> call = apiService.checkLogin(userid);
        call.enqueue(new Callback<CheclolgResponse>() {
            @Override
            public void onResponse(Call<CheclolgResponse> call, Response<CheclolgResponse> response) {
                // A missing body is passed to onFailure, which does nothing, leaving the cached
                // values in use.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // A false status is treated as an invalid login and sends the user to
                // LoginActivity. A network failure or HTTP error is ignored and the cached values
                // stay in use.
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
                    // This first apply saves the limits and balance; the later puts on the same
                    // editor are saved by the second apply below.
                    editor.apply();
                    // Only the in-memory balance is updated here; minbid and maxbid keep their
                    // onCreate values until the activity is created again.
                    intrs = Integer.parseInt(response.body().getBalanceAvailable());
                    tvrs.setText(String.valueOf(response.body().getBalanceAvailable()));
                    editor.putString("app_share_content", response.body().getAppShareContent().toString());
                    editor.putString("app_link", response.body().getAppLink());
                    editor.putString("App_maintainence_msg", response.body().getAppMaintainenceMsg());
                    editor.apply();
                    // A maintenance status of "1" opens the maintenance screen with the server's
                    // message and closes this screen.
                    if (response.body().getMaintainenceStatus().equalsIgnoreCase("1")) {
                        Intent i = new Intent(StarSinglePannaActivity.this, MainTaincwActivity.class);
                        i.putExtra("mains", response.body().getAppMaintainenceMsg());
                        startActivity(i);
                        finish();
                    }
                } else {
                    // Finishing here keeps the user from returning to this bid screen with the
                    // back button.
                    Intent i = new Intent(StarSinglePannaActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {
            }
        });
    }

}
