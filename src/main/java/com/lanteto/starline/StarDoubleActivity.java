/*
 * Screen for placing one bid on a number chosen from a server-supplied list, with a points amount,
 * against the user's wallet. On creation it reads bid limits, user id and balance from the
 * "myprefs" preferences, and the game id and session from the launching intent. It then fetches
 * the allowed numbers into digitliststr and wires them into the autocomplete field. Pressing
 * proceed runs validtion, which checks the inputs against that list, the balance and the limits
 * before savedigitapi posts the bid. checklogin runs on every resume and after each accepted bid,
 * rewriting the stored account values and refreshing intrs and the balance label so later checks
 * use the server's latest balance.
 */
package com.lanteto.starline;

import android.app.ProgressDialog;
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

/**
 * Registered as the click listener for the back image, both radio buttons and the proceed button,
 * so every tap routes through onClick.
 */
public class StarDoubleActivity extends BaseActivity implements View.OnClickListener {
    ImageView backimg;
    Spinner spiner1;
    ConstraintLayout cons1;
    AppCompatButton btn_procedd;
    EditText etpoints;

    AppCompatAutoCompleteTextView et_searc;
    String str_search;
    String[] Arrproname;

    RadioButton b1, b2;

    String digits, session, userid, gamesession;
    /**
     * Bid limits and spendable balance in points; minbid and maxbid are parsed once in onCreate,
     * while intrs is set in onCreate and reset by each successful checklogin.
     */
    int minbid, maxbid, intrs;
    TextView tvrs;
    /**
     * Created only in validtion once both fields are non-empty; savedigitapi's callbacks dismiss
     * it, so savedigitapi relies on validtion having shown it first.
     */
    ProgressDialog progress;
    EditText etdata;
    String gameid;

    SharedPreferences preferences;
    ArrayList<Integer> digitlist = new ArrayList<>();

    /**
     * Allowed numbers as text; empty until the list request succeeds, so until then every entry
     * fails the validity check in validtion.
     */
    ArrayList<String> digitliststr = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_double);
        backimg = findViewById(R.id.backimg);
        spiner1 = findViewById(R.id.spiner1);

        cons1 = findViewById(R.id.cons1);
        btn_procedd = findViewById(R.id.btn_procedd);
        etpoints = findViewById(R.id.etpoints);
        et_searc = findViewById(R.id.et_searc);
        b1 = findViewById(R.id.b1);
        b2 = findViewById(R.id.b2);
        tvrs = findViewById(R.id.tvrs);

        backimg.setOnClickListener(this);

        b2.setOnClickListener(this);
        b1.setOnClickListener(this);
        btn_procedd.setOnClickListener(this);
        etdata = findViewById(R.id.etdata);
        preferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        String mindata = preferences.getString("MinBidAmount", "");
        String maxdata = preferences.getString("maxBidAmount", "");
        // Both limit strings must hold integer text; an empty or missing value makes parseInt
        // throw here, before the screen finishes setting up.
        minbid = Integer.parseInt(mindata);
        maxbid = Integer.parseInt(maxdata);

        // Both extras come from the launching intent; gamesession is compared below without a null
        // check, so the caller must supply it.
        gameid = getIntent().getStringExtra("gameid");
        gamesession = getIntent().getStringExtra("gamesession");

        userid = preferences.getString("User_ID", "");

        String rspoints = preferences.getString("BalanceAvailable", "");
        tvrs.setText(rspoints);


        // Shows today's date in the device locale as weekday, day, short month name and four-digit
        // year; the field is display only and is not among the values savedigitapi sends.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.getDefault());
        String date = sdf.format(new Date());
        etdata.setText(date);


        // Same stored balance as the label above, parsed so validtion can compare points against
        // it; checklogin later replaces it with the server's value.
        intrs = Integer.parseInt(preferences.getString("BalanceAvailable", ""));

        // Starts the asynchronous list fetch; the autocomplete has no suggestions until its
        // response arrives.
        singupapis();

        // "open", case ignored, leaves both buttons enabled with b1 checked; any other session
        // checks b2 and disables and greys b1 so it cannot be picked.
        if(gamesession.equalsIgnoreCase("open")){

            b1.setChecked(true);
            b2.setChecked(false);
        }else {

            b1.setChecked(false);
            b2.setChecked(true);
            b1.setEnabled(false);
            b1.setTextColor(getResources().getColor(R.color.gray));
        }

    }

    /**
     * Checks run in order: points present, number present, number in the fetched list, points
     * within balance, points at most maxbid, points at least minbid. Each failure shows a
     * top-anchored Snackbar and dismisses the progress dialog; only a full pass calls
     * savedigitapi, which dismisses it later. Example with balance 500, minbid 10, maxbid 1000:
     * 600 points fails the wallet check, 5 points fails the minimum, 100 points is submitted.
     */
    public void validtion() {
        String poinys = etpoints.getText().toString();

        digits = et_searc.getText().toString();


        if (poinys.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Points", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            // The cast expects the Snackbar view to sit in a FrameLayout; the new params move the
            // bar to the top with a 30 pixel margin instead of the bottom.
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
            // Shown before the list and limit checks; every branch below either dismisses it or
            // hands it on to savedigitapi.
            progress = new ProgressDialog(StarDoubleActivity.this, R.style.AppCompatAlertDialogStyle);
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.show();

            // Exact, case-sensitive text match against the server list, so stray spaces or a
            // partial entry are rejected.
            boolean ans = digitliststr.contains(et_searc.getText().toString());
            if (ans) {
                // Points must be integer text; balance is checked before maxbid, so a value above
                // both reports the wallet message rather than the maximum.
                int intpoints = Integer.parseInt(etpoints.getText().toString());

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
                Toast.makeText(this, "Please Enter Valid Digit", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }

        }


    }

    /**
     * Clears the list, then asynchronously requests the allowed numbers with an empty argument. On
     * a true status the server list replaces digitliststr and is copied into Arrproname for the
     * autocomplete adapter. A false status or a failure leaves digitliststr empty and shows a
     * toast.
     */
    public void singupapis() {
        digitliststr.clear();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<PananResponse> call = apiInterface.doublePannaList("");
        call.enqueue(new Callback<PananResponse>() {
            @Override
            public void onResponse(Call<PananResponse> call, Response<PananResponse> response) {
                if (response.body() == null) {
                    // A missing body, as on a non-success HTTP code, is routed through the same
                    // failure toast.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    digitliststr = response.body().getDigitList();
                    Arrproname = new String[digitliststr.size()];
                    for (int i = 0; i < digitliststr.size(); i++) {
                        Arrproname[i] = String.valueOf(digitliststr.get(i));
                    } //Creating the instance of ArrayAdapter containing the list of panna digits
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>
                            (StarDoubleActivity.this, R.layout.row_autotext, Arrproname);
                    et_searc.setThreshold(1);//will start working from first character
                    et_searc.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView

                    // Keyboard settings are applied only after suggestions exist, so a failed
                    // fetch leaves the field with its layout defaults.
                    searchbar();

                } else {
                    Toast.makeText(StarDoubleActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PananResponse> call, Throwable t) {
                Toast.makeText(StarDoubleActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Gives the field a numeric keyboard with a search action; pressing it closes the suggestion
     * list and stores the text in str_search.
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
                // Returning true consumes every editor action, including ones other than search,
                // so the default handling never runs for this field.
                return true;
            }
        });
    }

    /**
     * The radio buttons are checked and unchecked by hand here, keeping exactly one of them
     * checked whichever is tapped.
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
     * Sends the bid as four multipart text parts: the number under open_panna, the user id, the
     * game id and the points. Both callbacks dismiss the progress dialog created in validtion. On
     * a true status it shows the server message, clears both inputs and calls checklogin so intrs
     * and the balance label catch up; a false status only shows the message.
     */
    public void savedigitapi(String points, String digit) {
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        signUpMap.put("open_panna", RequestBody.create(MediaType.parse("multipart/form-data"), digit));
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("gameId", RequestBody.create(MediaType.parse("multipart/form-data"), gameid));
        signUpMap.put("point", RequestBody.create(MediaType.parse("multipart/form-data"), points));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SignelDigitResponse> call = apiService.doublePannaBid(signUpMap);
        call.enqueue(new Callback<SignelDigitResponse>() {
            @Override
            public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {
                if (response.body() == null) {
                    // A missing body skips the status check and goes to the retry toast, which
                    // also dismisses the dialog.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {

                    Toast.makeText(StarDoubleActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    et_searc.setText("");
                    etpoints.setText("");


                    checklogin();
                } else {
                    Toast.makeText(StarDoubleActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }

                progress.dismiss();
            }

            @Override
            public void onFailure(Call<SignelDigitResponse> call, Throwable t) {
                Toast.makeText(StarDoubleActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                progress.dismiss();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        checklogin();
    }

    @Override
    public void checklogin() {
        SharedPreferences sharedPreferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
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
                    // Values are stored as strings because readers such as onCreate fetch them
                    // with getString; MinBidAmount and maxBidAmount written here are the ones
                    // onCreate parses into the limits.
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

                    // This first apply saves the limits and balance before intrs is parsed; the
                    // app info keys follow in a second apply.
                    editor.apply();
                    // The balance must be integer text here, since validtion compares points
                    // against intrs.
                    intrs = Integer.parseInt(response.body().getBalanceAvailable());
                    tvrs.setText(String.valueOf(response.body().getBalanceAvailable()));


                    editor.putString("app_share_content", response.body().getAppShareContent().toString());
                    editor.putString("app_link", response.body().getAppLink());
                    editor.putString("App_maintainence_msg", response.body().getAppMaintainenceMsg());
                    editor.apply();

                    // Checked after the values are saved, so the maintenance screen opens with
                    // preferences already updated.
                    if (response.body().getMaintainenceStatus().equalsIgnoreCase("1")) {

                        Intent i = new Intent(StarDoubleActivity.this, MainTaincwActivity.class);
                        i.putExtra("mains", response.body().getAppMaintainenceMsg());
                        startActivity(i);
                        finish();
                    }


                } else {
                    Intent i = new Intent(StarDoubleActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();

                }
            }

            // Left empty, so a transport error, or a missing body routed here, keeps the stored
            // values, intrs and the label as they were.
            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {
            }
        });
    }
}
