/*
 * Lets the user queue full sangam bids, each pairing an open panna with a close panna and a point
 * amount, and then submit the whole queue in one request. On creation it reads the bid limits and
 * balance from shared preferences, loads the valid panna list for autocomplete, and starts a
 * countdown to the open or close time. Each Add checks the entry against the panna list, the
 * per-bid limits and the displayed balance, appends it to the list and lowers the displayed
 * balance; removing an entry refunds it. Proceed opens a confirmation dialog whose confirm button
 * calls addBid. checklogin runs on every resume and after each submission; it stores the server's
 * account settings and resets the displayed balance to the server value less whatever is still
 * queued.
 */
package com.lanteto.activty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.AlertUtils;
import com.lanteto.R;
import com.lanteto.adapter.AddPointsFullSangamAdapter;
import com.lanteto.adapter.AddPointsFullSangamAdapter2;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.interfaces.FullCallBackListener;
import com.lanteto.model.AddPointFullSangamModel;
import com.lanteto.model.checklog.CheclolgResponse;
import com.lanteto.model.panas.PananResponse;
import com.lanteto.model.singledigit.SignelDigitResponse;
import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every button. It is also the FullCallBackListener passed to both
 * list adapters, which call onItemClick when an entry is removed.
 */
public class FullSangamActivity extends BaseActivity implements View.OnClickListener, FullCallBackListener {
    ImageView backimg;
    /**
     * gamesession comes from the launching intent and decides two things: which session button is
     * preselected and whether validtion accepts any bid. openTime and closeTime feed the countdown
     * only.
     */
    String gameid, gamesession, gamename, openTime, closeTime;
    SharedPreferences preferences;
    RecyclerView recyclerView;
    AppCompatAutoCompleteTextView etclosepanna, etopenpanna;
    RadioButton b1, b2;
    String userid, digits, session;
    TextView tvrs;
    /**
     * Array copy of Panalist, built because the suggestion ArrayAdapter is given a String array.
     */
    String[] panaarr;
    EditText etdata, etpoints;
    Spinner spiner1;
    Button btn_add;
    AppCompatButton btn_procedd;
    ConstraintLayout cons1;
    /**
     * minbid and maxbid are inclusive per-bid limits. intrs is the base balance without queued
     * bids deducted, while tvrs shows that balance after the queued bids are taken off.
     */
    int minbid, maxbid, intrs;
    ArrayList<Integer> digitlist = new ArrayList<>();
    ArrayList<String> digitliststr = new ArrayList<>();
    /**
     * Valid panna strings from the server. The list stays empty until panaapis succeeds, so every
     * panna fails the validity check before then.
     */
    ArrayList<String> Panalist = new ArrayList<>();
    AddPointsFullSangamAdapter adapter;
    AddPointsFullSangamAdapter2 adapter2;
    TextView tvRemainingTimeOpen, tvRemainingTimeClose;
    /**
     * The queued bids. The same list instance backs the screen adapter and the confirm-dialog
     * adapter, is sent by addBid and is summed by checklogin.
     */
    ArrayList<AddPointFullSangamModel> list = new ArrayList<>();
    boolean isChecked = true;
    ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_sangam);
        backimg = findViewById(R.id.backimg);
        etopenpanna = findViewById(R.id.etopenpanna);
        spiner1 = findViewById(R.id.spiner1);
        tvrs = findViewById(R.id.tvrs);
        cons1 = findViewById(R.id.cons1);
        etclosepanna = findViewById(R.id.etclosepanna);
        btn_procedd = findViewById(R.id.btn_procedd);
        btn_add = findViewById(R.id.btn_add);
        tvRemainingTimeClose = findViewById(R.id.tvRemainingTimeClose);
        tvRemainingTimeOpen = findViewById(R.id.tvRemainingTimeOpen);
        // Every button goes through the single onClick, which picks the action by view id.
        btn_add.setOnClickListener(this::onClick);
        etpoints = findViewById(R.id.etpoints);
        b1 = findViewById(R.id.b1);
        b2 = findViewById(R.id.b2);
        backimg.setOnClickListener(this::onClick);
        b2.setOnClickListener(this::onClick);
        b1.setOnClickListener(this::onClick);
        btn_procedd.setOnClickListener(this::onClick);
        etdata = findViewById(R.id.etdata);
        preferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // Both limits, and the balance below, must already be stored as decimal integer strings,
        // because parseInt throws NumberFormatException on the empty default.
        minbid = Integer.parseInt(preferences.getString("MinBidAmount", ""));
        maxbid = Integer.parseInt(preferences.getString("maxBidAmount", ""));
        gameid = getIntent().getStringExtra("gameid");
        gamesession = getIntent().getStringExtra("gamesession");
        gamename = getIntent().getStringExtra("gamename");
        openTime = getIntent().getStringExtra("openTime");
        closeTime = getIntent().getStringExtra("closeTime");
        userid = preferences.getString("User_ID", "");
        String rspoints = preferences.getString("BalanceAvailable", "");
        tvrs.setText(rspoints);
        // tvrs and intrs start equal. After that, tvrs falls with each Add and rises with each
        // removal, while intrs changes only in checklogin.
        intrs = Integer.parseInt(preferences.getString("BalanceAvailable", ""));
        // The date is for display only and is never sent with a bid.
        String date = new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.getDefault()).format(new Date());
        etdata.setText(date);
        // The panna request is asynchronous, so the fields have no suggestions and no panna
        // validates until it answers.
        panaapis();
        // The intent must carry gamesession, since equalsIgnoreCase is called on it. Any value
        // other than "open" preselects b2 and disables b1, so the open session cannot be chosen.
        if (gamesession.equalsIgnoreCase("open")) {
            b1.setChecked(true);
            b2.setChecked(false);
        } else {
            b1.setChecked(false);
            b2.setChecked(true);
            b1.setEnabled(false);
            b1.setTextColor(getResources().getColor(R.color.gray));
        }
        recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the shared list and this activity, so removals come back through
        // onItemClick.
        adapter = new AddPointsFullSangamAdapter(list, this);
        recyclerView.setAdapter(adapter);
        setPointValidation();
        showOpenCloseTimer();
    }


    /**
     * Shows at most one countdown. It counts to the open time while that is still ahead, otherwise
     * to the close time while that is ahead, and shows nothing once both have passed.
     */
    private void showOpenCloseTimer() {
        try {
            // If either time is missing, no timer starts and both labels keep their layout state.
            if (TextUtils.isEmpty(openTime) || TextUtils.isEmpty(closeTime))
                return;
            Calendar cal_open = Calendar.getInstance();
            Calendar cal_close = Calendar.getInstance();
            // Expects a two-digit day, two-digit month and four-digit year, followed directly by
            // HH:mm:ss with no separator. Text that does not parse throws ParseException and is
            // caught at the end.
            SimpleDateFormat sdf3 = new SimpleDateFormat("ddMMyyyyHH:mm:ss", Locale.ENGLISH);
            cal_open.setTime(sdf3.parse(openTime));
            cal_close.setTime(sdf3.parse(closeTime));
            long timer = cal_open.getTimeInMillis();
            Date today = new Date();
            long currentTime = today.getTime();
            long expiryTime = timer - currentTime;
            long timer_close = cal_close.getTimeInMillis();
            Date today_close = new Date();
            long currentTime_close = today_close.getTime();
            long expiryTime_close = timer_close - currentTime_close;
            // Both differences are measured against the current clock, so each branch's duration
            // is simply the time left until that moment.
            if (timer >= currentTime) {
                // Ticks every 500 ms, so the seconds shown never lag more than half a second
                // behind.
                new CountDownTimer(expiryTime, 500) {
                    public void onTick(long millisUntilFinished) {
                        // Example: 3,725,000 ms left gives 3725 s, 62 min and 1 h, shown as "1H :
                        // 2M : 5S". Hours are taken mod 24, so 25 hours left also shows as 1H.
                        long seconds = millisUntilFinished / 1000;
                        long minutes = seconds / 60;
                        long hours = minutes / 60;
                        long days = hours / 24;

                        String h = "";
                        String m = "";
                        String s = "";

                        // A zero part is left out. For example, exactly 3,600,000 ms shows only
                        // "OPEN TIME : 1H : ".
                        if (hours % 24 > 0) {
                            h = (hours % 24) + "H : ";
                        }
                        if (minutes % 60 > 0) {
                            m = (minutes % 60) + "M : ";
                        }
                        if (seconds % 60 > 0) {
                            s = (seconds % 60) + "S";
                        }
                        tvRemainingTimeOpen.setText("OPEN TIME : " + h + m + s);
                        tvRemainingTimeOpen.setVisibility(View.VISIBLE);
                        tvRemainingTimeClose.setVisibility(View.GONE);
                        tvRemainingTimeOpen.setTextColor(getResources().getColor(R.color.white));

                    }

                    // At zero the label is cleared but stays visible, and the close countdown is
                    // not started here.
                    public void onFinish() {
                        tvRemainingTimeOpen.setText("");
                    }
                }.start();

            } else if (timer_close >= currentTime_close) {
                // Close countdown. It does the same breakdown with shorter separators, so 62 min 5
                // s left shows "1H:2M:5S", and it hides the open label.
                new CountDownTimer(expiryTime_close, 500) {
                    public void onTick(long millisUntilFinished) {

                        long seconds = millisUntilFinished / 1000;
                        long minutes = seconds / 60;
                        long hours = minutes / 60;
                        long days = hours / 24;

                        String h = "";
                        String m = "";
                        String s = "";

                        if (hours % 24 > 0) {
                            h = (hours % 24) + "H:";
                        }
                        if (minutes % 60 > 0) {
                            m = (minutes % 60) + "M:";
                        }
                        if (seconds % 60 > 0) {
                            s = (seconds % 60) + "S";
                        }
                        tvRemainingTimeClose.setText("CLOSE TIME : " + h + m + s);
                        tvRemainingTimeClose.setTextColor(getResources().getColor(R.color.white));
                        tvRemainingTimeOpen.setVisibility(View.GONE);
                        tvRemainingTimeClose.setVisibility(View.VISIBLE);

                    }

                    public void onFinish() {
                        tvRemainingTimeClose.setText("");
                    }
                }.start();
            }
        } catch (ParseException e) {
            // On a parse failure no countdown appears; the rest of the screen works as usual.
            e.printStackTrace();
        }
    }

    /**
     * Limits how many digits can be typed, not the value. The value range is checked in validtion.
     */
    private void setPointValidation() {
        String max_bid = preferences.getString("maxBidAmount", "");
        // Example: a stored max of "10000" has 5 characters, so up to 99999 can be typed and the
        // maxbid check refuses anything above 10000.
        etpoints.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_bid.trim().length())});
    }

    // Checks the entered pannas and points and adds the bid to the list
    public void validtion() {
        // The points text is taken as typed. Non-numeric text would make the later parseInt throw;
        // the field's own input type is not visible here.
        String poinys = etpoints.getText().toString();
        String closepanna = etclosepanna.getText().toString();
        String openpanna = etopenpanna.getText().toString();
        // Checks run in a fixed order and each shows a top-placed Snackbar and stops at the first
        // failure: open panna present, open panna valid, close panna present, close panna valid,
        // points present, then session and amounts.
        if (openpanna.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Open Panna", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            etopenpanna.getError();
            return;
        }
        else if (!Panalist.contains(openpanna.toString())) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Open Panna", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            etclosepanna.getError();
            return;
        }
        else if (closepanna.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Close Panna", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            etclosepanna.getError();
            return;
        }
        else if (!Panalist.contains(closepanna.toString())) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Close Panna", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            etclosepanna.getError();
            return;
        }
        else if (poinys.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Points", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
            etpoints.getError();
            return;
        }

        else if (gamesession.equalsIgnoreCase("open")) {
            int intpoints = Integer.parseInt(etpoints.getText().toString());
            // Compares against the displayed balance, which already excludes queued bids. Example:
            // balance 500 with 200 queued shows 300, so a new 350 gets "Please Recharge Your
            // Wallet".
            String balance_check = tvrs.getText().toString();
            int new_intrs = Integer.parseInt(balance_check);
            // Amount checks run in this order: enough displayed balance, then at most maxbid, then
            // at least minbid. With limits 10 and 10000, a 5 passes the first two checks and fails
            // the third.
            if (intpoints <= new_intrs) {
                if (maxbid >= intpoints) {
                    if (minbid <= intpoints) {
                        AddPointFullSangamModel addPointModel = new AddPointFullSangamModel();
                        addPointModel.setOpen_panna(openpanna);
                        addPointModel.setClose_panna(closepanna);
                        addPointModel.setPoint(poinys);
                        // No duplicate check, so the same panna pair can be queued twice as
                        // separate entries.
                        list.add(addPointModel);
                        String balance = tvrs.getText().toString();
                        // Only the displayed balance is lowered here. intrs stays at the server
                        // value, which the confirm dialog shows as the before-amount.
                        int new_balance = Integer.parseInt(balance) - Integer.parseInt(poinys);
                        tvrs.setText(new_balance + "");
                        adapter.notifyDataSetChanged();
                        etpoints.setText("");
                        etclosepanna.setText("");
                        etopenpanna.setText("");
                        AlertUtils.hiekeyboard(FullSangamActivity.this, btn_add);
                        // Proceed becomes visible once the list has at least one entry.
                        // onItemClick and a successful addBid hide it again.
                        btn_procedd.setVisibility(View.VISIBLE);
                    } else {
                        Snackbar snack = Snackbar.make(cons1, "Minimum Value will be" + minbid, Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        params.topMargin = 30;
                        view.setLayoutParams(params);
                        snack.show();
                    }
                } else {
                    Snackbar snack = Snackbar.make(cons1, "Maximum Value will be" + maxbid, Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.topMargin = 30;
                    view.setLayoutParams(params);
                    snack.show();
                }
            } else {
                Snackbar snack = Snackbar.make(cons1, "Please Recharge Your Wallet", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.topMargin = 30;
                view.setLayoutParams(params);
                snack.show();
            }

        } else {

            Snackbar snack = Snackbar.make(cons1, "Open Market is Closed", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
        }
    }

    // Loads all pannas and sets them as suggestions for both panna fields
    public void panaapis() {
        // Cleared before the request so a stale list is not used while the new one loads.
        Panalist.clear();
        APIClient apiClient = new APIClient();
        Call<PananResponse> call = apiClient.getClient().create(APIInterface.class).pannaslistapi("");
        call.enqueue(new Callback<PananResponse>() {
            @Override
            public void onResponse(Call<PananResponse> call, Response<PananResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    // Replaces the field with the response's list rather than filling the cleared
                    // one.
                    Panalist = response.body().getDigitList();
                    panaarr = new String[Panalist.size()];
                    // String.valueOf turns each element into a plain String for the adapter.
                    for (int i = 0; i < Panalist.size(); i++) {
                        panaarr[i] = String.valueOf(Panalist.get(i));
                    }

                    int row_autotext = R.layout.row_autotext;
                    // This local adapter shadows the adapter field that backs the bid list. It
                    // holds only the panna suggestions.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(FullSangamActivity.this, row_autotext, panaarr);
                    // With a threshold of 1, suggestions appear after the first typed character.
                    etclosepanna.setThreshold(1);//will start working from first character
                    etopenpanna.setThreshold(1);
                    // Both fields share one suggestion adapter, because the same panna set is
                    // valid for open and close.
                    etclosepanna.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
                    etopenpanna.setAdapter(adapter);
                } else {
                    // When the status is false, Panalist is left empty, so every panna fails
                    // validation until the screen loads the list again.
                    Toast.makeText(FullSangamActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PananResponse> call, Throwable t) {
                Toast.makeText(FullSangamActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id, so one listener serves all five buttons.
        int id = v.getId();
        if (id == R.id.backimg) {
            onBackPressed();
        } else if (id == R.id.btn_procedd) {
            dialogConfirmBid();
        } else if (id == R.id.btn_add) {
            validtion();
        } else if (id == R.id.b1) {
            // Keeps the two session buttons mutually exclusive by hand. In a closed session b1 is
            // disabled and only b2 can be clicked.
            b1.setChecked(true);
            b2.setChecked(false);
        } else if (id == R.id.b2) {
            b2.setChecked(true);
            b1.setChecked(false);
        }
    }

    /**
     * Sends every queued bid in one request. It is reached only through the confirm dialog, after
     * the user has seen the totals.
     */
    private void addBid() {
        // The progress dialog is created here and dismissed on a response, on a failure, or if
        // building the request throws.
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            ArrayList<String> new_list = new ArrayList<>();
            // One JSONObject is reused for every bid, but its toString is taken inside each pass,
            // so each string holds only that bid's values.
            for (AddPointFullSangamModel data : list) {
                jsonObject2.put("point", data.getPoint());
                jsonObject2.put("open_panna", data.getOpen_panna());
                jsonObject2.put("close_panna", data.getClose_panna());
                new_list.add(jsonObject2.toString());
            }
            // The request body carries the bid strings under "data", plus the user and game ids.
            jsonObject.put("data", new_list);
            jsonObject.put("userId", userid);
            jsonObject.put("gameId", gameid);
            APIClient apiClient = new APIClient();
            APIInterface apiService = apiClient.getClient().create(APIInterface.class);
            Call<SignelDigitResponse> signupResponseCall = apiService.fullSangamBid_v2(jsonObject);
            signupResponseCall.enqueue(new Callback<SignelDigitResponse>() {
                @Override
                public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {
                    // Dismissed before any branch, so a body-less response that goes to onFailure
                    // dismisses the dialog a second time.
                    progress.dismiss();
                    // On any answer, including a refusal, the balance is refreshed from the server
                    // through checklogin; once the bids are taken, the list, the fields and the
                    // proceed button are reset.
                    if (response.body() != null) {
                        Toast.makeText(FullSangamActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        if (!response.body().isStatus()) {
                            // A refused batch stays queued, so the user can change it and send it again.
                            checklogin();
                            return;
                        }
                        etpoints.setText("");
                        etclosepanna.setText("");
                        etopenpanna.setText("");
                        list.clear();
                        adapter.notifyDataSetChanged();
                        btn_procedd.setVisibility(View.GONE);
                        checklogin();
                    } else {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                    }

                }

                @Override
                public void onFailure(Call<SignelDigitResponse> call, Throwable t) {
                    Toast.makeText(FullSangamActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                }
            });


            // Runs right after enqueue, before any response arrives.
            Log.d("TAG", "updateInOutStatus: ");
        } catch (Exception e) {
            // Reached only if building the JSON or the call throws, which also means no request
            // was sent.
            progress.dismiss();
            e.printStackTrace();
        }
    }

    // Submits a single full sangam bid
    public void savedigitapi(String points, String openpanna, String closepanna) {
        // Sends one bid as multipart form fields, unlike addBid, which sends the whole list as
        // JSON.
        HashMap<String, RequestBody> signUpMap = new HashMap<String, RequestBody>();
        // Reads the chosen session from the radio buttons into the session field.
        if (b1.isChecked()) {
            session = b1.getText().toString();
        } else {
            session = b2.getText().toString();
        }

        // Each value becomes its own form part, typed multipart/form-data.
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("gameId", RequestBody.create(MediaType.parse("multipart/form-data"), gameid));
        signUpMap.put("point", RequestBody.create(MediaType.parse("multipart/form-data"), points));
        signUpMap.put("open_panna", RequestBody.create(MediaType.parse("multipart/form-data"), openpanna));
        signUpMap.put("close_panna", RequestBody.create(MediaType.parse("multipart/form-data"), closepanna));

        APIClient apiClient = new APIClient();
        APIInterface apiService = apiClient.getClient().create(APIInterface.class);
        Call<SignelDigitResponse> call = apiService.fullSangamBid(signUpMap);
        call.enqueue(new Callback<SignelDigitResponse>() {
            @Override
            public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {
                // A response with no body is passed to onFailure, so it shows the generic retry
                // toast.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // On success the input fields are cleared and the balance is refreshed. On refusal
                // the server's message is shown and the fields keep their values for editing.
                if (response.body().isStatus()) {
                    Toast.makeText(FullSangamActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    etpoints.setText("");
                    etclosepanna.setText("");
                    etopenpanna.setText("");
                    checklogin();
                } else {
                    Toast.makeText(FullSangamActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The progress dialog is dismissed after either status, on the same path.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<SignelDigitResponse> call, Throwable t) {
                Toast.makeText(FullSangamActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }

    @Override
    public void checklogin() {
        // This local preferences shadows the field, but both open the same "myprefs" file.
        SharedPreferences preferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        userid = preferences.getString("User_ID", "");
        APIClient apiClient = new APIClient();
        APIInterface apiService = apiClient.getClient().create(APIInterface.class);
        Call<CheclolgResponse> call = apiService.checkLogin(userid);
        call.enqueue(new Callback<CheclolgResponse>() {
            @Override
            public void onResponse(Call<CheclolgResponse> call, Response<CheclolgResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    // Copies the server's limits, schedule and app settings into preferences,
                    // where onCreate and other screens read them.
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
                    editor.putString("app_share_content", response.body().getAppShareContent().toString());
                    editor.putString("app_link", response.body().getAppLink());
                    editor.putString("App_maintainence_msg", response.body().getAppMaintainenceMsg());
                    // A maintenance status of "1" opens the maintenance screen and finishes this
                    // one. The method still goes on to apply the preferences and update the
                    // balance.
                    if (response.body().getMaintainenceStatus().equalsIgnoreCase("1")) {
                        Intent i = new Intent(FullSangamActivity.this, MainTaincwActivity.class);
                        i.putExtra("mains", response.body().getAppMaintainenceMsg());
                        startActivity(i);
                        finish();
                    }
                    // Applied after all the puts, so the whole set of values is written together
                    // and in the background.
                    editor.apply();
                    // The base balance is the server value, and the on-screen balance is that less
                    // the bids still in the list.
                    intrs = Integer.parseInt(response.body().getBalanceAvailable());
                    // Example: server balance 1000 with queued bids of 100 and 250 gives intrs
                    // 1000 and shows 650.
                    int queued = 0;
                    for (AddPointFullSangamModel addPointModel : list) {
                        queued += Integer.parseInt(addPointModel.getPoint());
                    }
                    tvrs.setText(String.valueOf(intrs - queued));
                } else {

                    // A false status is treated as a lost session: the login screen opens and this
                    // one finishes.
                    Intent i = new Intent(FullSangamActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }

            }

            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {
                // On failure the stored values and the displayed balance stay as they were.
                Toast.makeText(FullSangamActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, including the first, so the balance reflects
        // bids placed or deposits made elsewhere.
        checklogin();
    }

    @Override
    public void onItemClick(AddPointFullSangamModel addPointModel, int position) {
        String balance = tvrs.getText().toString();
        // Refunds the entry to the displayed balance. Example: 650 shown, removing a 250 bid shows
        // 900, and intrs is unchanged.
        int new_balance = Integer.parseInt(balance) + Integer.parseInt(addPointModel.getPoint());
        tvrs.setText(new_balance + "");
        list.remove(position);
        adapter.notifyDataSetChanged();
        // Proceed is hidden once the last entry is removed, so the confirm dialog is not offered
        // for an empty queue.
        if (list.size() == 0) btn_procedd.setVisibility(View.GONE);
    }

    /**
     * Builds a summary of the queue and calls addBid only when the user confirms.
     */
    public void dialogConfirmBid() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.dailog_confirm_bid, null);
        alert.setView(mView);
        TextView tvGameName = mView.findViewById(R.id.tvGameName);
        TextView tvTotalBidCount = mView.findViewById(R.id.tvTotalBidCount);
        TextView tvTotalBidAmount = mView.findViewById(R.id.tvTotalBidAmount);
        TextView tvBeforeAmount = mView.findViewById(R.id.tvBeforeAmount);
        TextView tvAfterAmount = mView.findViewById(R.id.tvAfterAmount);
        Button btnCancel = mView.findViewById(R.id.btnCancel);
        Button btnConfirm = mView.findViewById(R.id.btnConfirm);
        RecyclerView rvDialog = mView.findViewById(R.id.rvList);
        rvDialog.setLayoutManager(new LinearLayoutManager(this));
        // The dialog adapter gets the same list and this activity, so a removal made inside the
        // dialog calls onItemClick like one made on the screen.
        adapter2 = new AddPointsFullSangamAdapter2(list, this);
        rvDialog.setAdapter(adapter2);
        // Example: bids of 100 and 250 give a total of 350 and a count of 2.
        int total_bid_amount = 0;
        for (AddPointFullSangamModel addPointModel : list) {
            total_bid_amount += (Integer.parseInt(addPointModel.getPoint()));
        }
        final AlertDialog dialog = alert.create();
        // The title feature is requested before show, and the transparent window lets the layout's
        // own background show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvGameName.setText(gamename);
        tvTotalBidCount.setText(list.size() + "");
        tvTotalBidAmount.setText(total_bid_amount + "");
        // Before is the server balance intrs and after is the displayed balance. With intrs 1000
        // and 350 queued, they read 1000 and 650.
        tvBeforeAmount.setText(intrs + "");
        tvAfterAmount.setText(tvrs.getText().toString());
        // The dialog is dismissed before the request starts, so only the progress dialog shows
        // while addBid is waiting for the server.
        btnConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            addBid();
        });
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

}
