/*
 * Lets the user queue panna bids for one game and send them together as one batch. onCreate reads
 * the bid limits, balance and user id from shared preferences, and reads the game id, session and
 * open/close times from the intent. It then requests the valid panna list and starts a countdown
 * for the session. validtion checks each entry and appends it to list, lowering the running
 * balance shown in tvrs; onItemClick reverses that. dialogConfirmBid shows the totals and calls
 * addBid on confirm. checklogin runs on every resume and after each post: it refreshes the stored
 * limits and sets tvrs to the server balance less the queued points.
 */
package com.lanteto.activty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.lanteto.adapter.AddPointsAdapter;
import com.lanteto.adapter.AddPointsAdapter2;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.interfaces.CallBackListener;
import com.lanteto.model.AddPointModel;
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
 * The adapter receives this activity as its CallBackListener, so removing a row reaches
 * onItemClick. The text of tvrs is parsed back as an int in several places, so it must only ever
 * hold a plain integer.
 */
public class TripalActivity extends BaseActivity implements View.OnClickListener, CallBackListener {
    ImageView backimg;
    /**
     * Server-supplied panna values; an entry is accepted only if it matches one of these exactly.
     */
    ArrayList<Integer> digitlist = new ArrayList<>();
    ArrayList<String> digitliststr = new ArrayList<>();
    Spinner spiner1;
    String str_search, session;
    AppCompatAutoCompleteTextView et_searc;
    TextView tvrs;
    String[] panaarr;
    SharedPreferences preferences;
    String gameid, gamesession, gamename, userid, digits;
    ProgressDialog progress;
    ConstraintLayout cons1;
    EditText etdata;
    EditText etpoints;
    int intrs;
    int minbid, maxbid;
    AppCompatButton btn_procedd;
    RecyclerView recyclerView;
    /**
     * Pending bids, shared by the row adapter, the confirm dialog's adapter, addBid and the
     * balance recount in checklogin.
     */
    ArrayList<AddPointModel> list = new ArrayList<>();
    /**
     * Created in onCreate over list; each change to list is followed by notifyDataSetChanged on
     * it.
     */
    AddPointsAdapter adapter;
    Button btn_add;
    AddPointsAdapter2 adapter2;
    TextView tvRemainingTimeOpen, tvRemainingTimeClose;

    String openTime, closeTime;

    /**
     * True means new entries are filed under the Open session with open_panna set; false means
     * Close with close_panna set.
     */
    boolean isChecked = true;

    TextView b1, b2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tripal);
        backimg = findViewById(R.id.backimg);
        spiner1 = findViewById(R.id.spiner1);
        et_searc = findViewById(R.id.et_searc);
        tvrs = findViewById(R.id.tvrs);
        cons1 = findViewById(R.id.cons1);
        btn_procedd = findViewById(R.id.btn_procedd);
        etpoints = findViewById(R.id.etpoints);
        btn_add = findViewById(R.id.btn_add);
        b1 = findViewById(R.id.b1);
        b2 = findViewById(R.id.b2);
        tvRemainingTimeClose = findViewById(R.id.tvRemainingTimeClose);
        tvRemainingTimeOpen = findViewById(R.id.tvRemainingTimeOpen);


        backimg.setOnClickListener(this::onClick);
        b2.setOnClickListener(this::onClick);
        b1.setOnClickListener(this::onClick);
        btn_procedd.setOnClickListener(this::onClick);
        btn_add.setOnClickListener(this::onClick);

        etdata = findViewById(R.id.etdata);

        preferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        // Both limits must already be stored as numeric strings; a missing key yields "", and
        // Integer.parseInt throws NumberFormatException on it.
        minbid = Integer.parseInt(preferences.getString("MinBidAmount", ""));
        maxbid = Integer.parseInt(preferences.getString("maxBidAmount", ""));
        gameid = getIntent().getStringExtra("gameid");
        gamesession = getIntent().getStringExtra("gamesession");
        gamename = getIntent().getStringExtra("gamename");
        openTime = getIntent().getStringExtra("openTime");
        closeTime = getIntent().getStringExtra("closeTime");

        userid = preferences.getString("User_ID", "");
        String date = new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.getDefault()).format(new Date());
        etdata.setText(date);
        String rspoints = preferences.getString("BalanceAvailable", "");
        tvrs.setText(rspoints);
        // intrs is the balance before any pending bid, while tvrs becomes the running balance once
        // bids are queued.
        intrs = Integer.parseInt(preferences.getString("BalanceAvailable", ""));

        // The request is asynchronous; until it returns, digitliststr is empty and validtion
        // rejects every panna.
        loadPannaList();

        // A session of "open" (any case) allows switching between Open and Close. Any other value
        // disables b1 and fixes new entries to Close.
        if (gamesession.equalsIgnoreCase("open")) {
            isChecked = true;
            b1.setBackgroundResource(R.drawable.bg_gradient2);
            b1.setTextColor(getResources().getColor(R.color.white));
            b2.setBackgroundResource(R.drawable.bg_round_1);
            b2.setTextColor(getResources().getColor(R.color.hint_color));
            showOpenTimer();
        } else {
            isChecked = false;
            b1.setEnabled(false);
            b1.setTextColor(getResources().getColor(R.color.gray));
            b1.setBackgroundResource(R.drawable.bg_round_1);
            b2.setTextColor(getResources().getColor(R.color.white));
            b2.setBackgroundResource(R.drawable.bg_gradient2);
            showCloseTimer();
        }

        recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddPointsAdapter(list, this);
        recyclerView.setAdapter(adapter);

        setPointValidation();
    }

    /**
     * Shows the countdown to openTime in tvRemainingTimeOpen. Without a time it shows a toast, and
     * it starts no timer once that moment has passed.
     */
    private void showOpenTimer() {
        try {
            if (TextUtils.isEmpty(openTime)) {
                Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                return;
            }
            tvRemainingTimeOpen.setVisibility(View.VISIBLE);
            tvRemainingTimeClose.setVisibility(View.GONE);
            tvRemainingTimeOpen.setTextColor(getResources().getColor(R.color.white));
            Calendar cal_open = Calendar.getInstance();
            // The time string must match day, month and year digits followed by HH:mm:ss; a
            // mismatch throws ParseException and no countdown is shown.
            SimpleDateFormat sdf3 = new SimpleDateFormat("ddMMyyyyHH:mm:ss", Locale.ENGLISH);

            cal_open.setTime(sdf3.parse(openTime));
            long timer = cal_open.getTimeInMillis();
            Date today = new Date();
            long currentTime = today.getTime();
            long expiryTime = timer - currentTime;

            if (timer >= currentTime) {

                // Ticks every 500 ms for the remaining span, so the shown seconds update at least
                // once per second.
                new CountDownTimer(expiryTime, 500) { // adjust the milli seconds here

                    public void onTick(long millisUntilFinished) {

                        long seconds = millisUntilFinished / 1000;
                        long minutes = seconds / 60;
                        long hours = minutes / 60;
                        long days = hours / 24;

                        String h = "", m = "", s = "";
                        // Hours are shown modulo 24 and zero parts are left out. For example,
                        // 3605000 ms gives 3605 s, 60 min and 1 h, which displays as "1H : 5S".
                        h = hours % 24 > 0 ? (hours % 24) + "H : " : "";
                        m = minutes % 60 > 0 ? (minutes % 60) + "M : " : "";
                        s = seconds % 60 > 0 ? (seconds % 60) + "S" : "";
                        tvRemainingTimeOpen.setText("OPEN TIME : " + h+m+s);
                    }

                    public void onFinish() {
                        // When the countdown ends, the label is cleared rather than showing a
                        // closed message.
                        tvRemainingTimeOpen.setText("");
                    }
                }.start();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Mirrors showOpenTimer for closeTime and tvRemainingTimeClose, using the same parsing pattern
     * and 500 ms tick.
     */
    private void showCloseTimer() {
        try {

            if (TextUtils.isEmpty(closeTime)) {
                Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                return;
            }

            tvRemainingTimeClose.setTextColor(getResources().getColor(R.color.white));
            tvRemainingTimeOpen.setVisibility(View.GONE);
            tvRemainingTimeClose.setVisibility(View.VISIBLE);
            Calendar cal_close = Calendar.getInstance();
            SimpleDateFormat sdf3 = new SimpleDateFormat("ddMMyyyyHH:mm:ss", Locale.ENGLISH);

            cal_close.setTime(sdf3.parse(closeTime));
            long timer_close = cal_close.getTimeInMillis();
            Date today_close = new Date();
            long currentTime_close = today_close.getTime();
            long expiryTime_close = timer_close - currentTime_close;

            if (timer_close >= currentTime_close) {

                new CountDownTimer(expiryTime_close, 500) { // adjust the milli seconds here

                    public void onTick(long millisUntilFinished) {

                        long seconds = millisUntilFinished / 1000;
                        long minutes = seconds / 60;
                        long hours = minutes / 60;
                        long days = hours / 24;

                        String h = "", m = "", s = "";
                        // Uses "H:" and "M:" without spaces. For example, 7260000 ms gives 7260 s,
                        // 121 min and 2 h, which displays as "2H:1M:".
                        h = hours % 24 > 0 ? (hours % 24) + "H:" : "";
                        m = minutes % 60 > 0 ? (minutes % 60) + "M:" : "";
                        s = seconds % 60 > 0 ? (seconds % 60) + "S" : "";
                        tvRemainingTimeClose.setText("CLOSE TIME : " + h + m + s);
                    }

                    public void onFinish() {
                        tvRemainingTimeClose.setText("");
                    }
                }.start();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caps the digit count rather than the value: a max bid of "10000" allows 5 characters. Values
     * up to 99999 can still be typed, and validtion then rejects anything above maxbid.
     */
    private void setPointValidation() {
        String max_bid = preferences.getString("maxBidAmount", "");
        etpoints.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(max_bid.trim().length())});
    }

    /**
     * Checks run in this order: the panna is in the server list, points are entered, points do not
     * exceed the running balance, and points lie within maxbid and minbid. The first failure shows
     * a top-placed Snackbar and adds nothing.
     */
    public void validtion() {
        boolean ans = digitliststr.contains(et_searc.getText().toString());
        String balance_check = tvrs.getText().toString();
        // Compares against the running balance, not intrs, so bids already queued count against
        // the wallet.
        int new_intrs = Integer.parseInt(balance_check);
        if (ans) {
            if (!TextUtils.isEmpty(etpoints.getText().toString())) {
                int intpoints = Integer.parseInt(etpoints.getText().toString());
                // A bid equal to the running balance is allowed and leaves 0.
                if (intpoints <= new_intrs) {
                    if (maxbid >= intpoints) {
                        if (minbid <= intpoints) {
                            String panna = et_searc.getText().toString();
                            String points = etpoints.getText().toString();
                            if (TextUtils.isEmpty(panna)) {
                                Toast.makeText(TripalActivity.this, "please Add panna", Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.isEmpty(points)) {
                                Toast.makeText(TripalActivity.this, "please Add points", Toast.LENGTH_SHORT).show();
                            } else {
                                AddPointModel addPointModel = new AddPointModel();
                                addPointModel.setSession(isChecked ? "Open" : "Close");
                                addPointModel.setOpen_panna(isChecked ? panna : "");
                                addPointModel.setClose_panna(isChecked ? "" : panna);
                                addPointModel.setPoint(points);

                                // Deducts the bid from the displayed balance only; nothing is sent
                                // until the batch is confirmed. For example, a balance of 500 with
                                // a 100-point bid shows 400.
                                list.add(addPointModel);
                                String balance = tvrs.getText().toString();
                                int new_balance = Integer.parseInt(balance) - Integer.parseInt(points);
                                tvrs.setText("" + new_balance);

                                adapter.notifyDataSetChanged();
                                etpoints.setText("");
                                et_searc.setText("");
                                AlertUtils.hiekeyboard(this, btn_add);
                                // The proceed button is shown once at least one bid is queued and
                                // hidden again when the list empties or is sent.
                                btn_procedd.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Snackbar snack;
                            snack = Snackbar.make(cons1, "Minimum Value will be" + minbid, Snackbar.LENGTH_LONG);
                            View view = snack.getView();
                            // Assumes the Snackbar's view uses FrameLayout.LayoutParams; moving it
                            // to the top keeps it clear of the bottom of the screen.
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                            params.gravity = Gravity.TOP;
                            params.topMargin = 30;
                            view.setLayoutParams(params);
                            snack.show();
                        }
                    } else {
                        Snackbar snack;
                        snack = Snackbar.make(cons1, "Maximum Value will be" + maxbid, Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        params.topMargin = 30;
                        view.setLayoutParams(params);
                        snack.show();
                    }
                } else {
                    Snackbar snack;
                    snack = Snackbar.make(cons1, "Please Recharge Your Wallet", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.topMargin = 30;
                    view.setLayoutParams(params);
                    snack.show();
                }
            } else {
                Snackbar snack;
                snack = Snackbar.make(cons1, "Please Enter points", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.topMargin = 30;
                view.setLayoutParams(params);
                snack.show();
            }
        } else {
            Snackbar snack;
            snack = Snackbar.make(cons1, "Please Enter Valid Digit", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
        }
    }

    /**
     * Fetches the valid pannas and, on a successful status, uses them both for exact-match
     * validation and as autocomplete suggestions for et_searc.
     */
    public void loadPannaList() {
        digitliststr.clear();
        Call<PananResponse> call = APIClient.getClient().create(APIInterface.class).triplePannaList("");
        call.enqueue(new Callback<PananResponse>() {
            @Override
            public void onResponse(Call<PananResponse> call, Response<PananResponse> response) {
                if (response.body() == null) {
                    // A response without a body is handled through the same failure toast, with
                    // the HTTP code carried in the Throwable.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    // Replaces the list object itself, so validtion sees the server's values from
                    // this point on.
                    digitliststr = response.body().getDigitList();
                    // The adapter needs an array, so the list is copied into panaarr.
                    panaarr = new String[digitliststr.size()];
                    for (int i = 0; i < digitliststr.size(); i++) {
                        panaarr[i] = String.valueOf(digitliststr.get(i));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(TripalActivity.this, R.layout.row_autotext, panaarr);
                    // A threshold of 1 shows suggestions after the first typed digit.
                    et_searc.setThreshold(1);//will start working from first character
                    et_searc.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
                    // Configures numeric input and the search action only after the suggestions
                    // are attached.
                    searchbar();
                } else {
                    Toast.makeText(TripalActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PananResponse> call, Throwable t) {
                Toast.makeText(TripalActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sets the keyboard to numeric with a search key. Pressing search closes the suggestion
     * dropdown and stores the typed text in str_search.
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
                // Returning true consumes every editor action, including ones other than search.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backimg) {
            onBackPressed();
        } else if (id == R.id.btn_procedd) {
            dialogConfirmBid();
        } else if (id == R.id.b1) {
            // Outside an open session these taps do nothing, so the session cannot be switched
            // back to Open.
            if (gamesession.equalsIgnoreCase("open")) {
                b1.setBackgroundResource(R.drawable.bg_gradient2);
                b1.setTextColor(getResources().getColor(R.color.white));
                b2.setBackgroundResource(R.drawable.bg_round_1);
                b2.setTextColor(getResources().getColor(R.color.hint_color));
                // Switching session affects only later entries; bids already queued keep the
                // session they were created with.
                isChecked = true;
                showOpenTimer();
            }
        } else if (id == R.id.b2) {
            if (gamesession.equalsIgnoreCase("open")) {
                b2.setBackgroundResource(R.drawable.bg_gradient2);
                b2.setTextColor(getResources().getColor(R.color.white));
                b1.setBackgroundResource(R.drawable.bg_round_1);
                b1.setTextColor(getResources().getColor(R.color.hint_color));
                isChecked = false;
                showCloseTimer();
            }
        } else if (id == R.id.btn_add) {
            validtion();
        }
    }

    /**
     * Sends all pending bids in one request, then refreshes the wallet through checklogin and,
     * once the server takes them, clears them.
     */
    private void addBid() {
        // Runs after the confirm dialog. Every exit path dismisses the progress dialog: the
        // response, the failure and the exception branch.
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonBidP = new JSONObject();
            ArrayList<String> new_list = new ArrayList<>();
            // One JSONObject is reused, but toString is taken on each pass, so each string in
            // new_list captures that bid's own values.
            for (AddPointModel data : list) {
                jsonBidP.put("session", data.getSession());
                jsonBidP.put("point", data.getPoint());
                jsonBidP.put("open_panna", data.getOpen_panna());
                jsonBidP.put("close_panna", data.getClose_panna());
                new_list.add(jsonBidP.toString());
            }
            // The body carries the user and game ids plus data, a list of per-bid JSON strings.
            jsonObject.put("data", new_list);
            jsonObject.put("userId", userid);
            jsonObject.put("gameId", gameid);

            APIInterface apiService = APIClient.getClient().create(APIInterface.class);
            Call<SignelDigitResponse> signupResponseCall = apiService.triplePannaBid_v2(jsonObject);
            signupResponseCall.enqueue(new Callback<SignelDigitResponse>() {
                @Override
                public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {
                    progress.dismiss();
                    if (response.body() != null) {
                        Toast.makeText(TripalActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        if (!response.body().isStatus()) {
                            // A refused batch stays queued, so the user can change it and send it again.
                            checklogin();
                            return;
                        }
                        // On an accepted batch, inputs and queue are cleared before checklogin
                        // recomputes tvrs, so the new server balance is shown without any pending
                        // deduction.
                        etpoints.setText("");
                        et_searc.setText("");
                        list.clear();
                        adapter.notifyDataSetChanged();
                        btn_procedd.setVisibility(View.GONE);
                        checklogin();
                    } else {
                        // A missing body goes to the failure branch, which shows a retry toast and
                        // dismisses the progress dialog.
                        onFailure(call, new Throwable("HTTP " + response.code()));
                    }
                }

                @Override
                public void onFailure(Call<SignelDigitResponse> call, Throwable t) {
                    Toast.makeText(TripalActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                }
            });
            Log.d("TAG", "updateInOutStatus: ");
        } catch (Exception e) {
            progress.dismiss();
            e.printStackTrace();
        }
    }

    public void savedigitapi(String points, String digit) {
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        try {
            JSONObject jsonBid1 = new JSONObject();
            JSONObject jsonBid2 = new JSONObject();
            if (list != null && list.size() > 0) {
                jsonBid1.put("point", list.get(0).getPoint());
                jsonBid1.put("open_panna", list.get(0).getOpen_panna());
                jsonBid1.put("close_panna", list.get(0).getClose_panna());
                jsonBid1.put("session", list.get(0).getSession());

                if (list.size() > 1) {
                    jsonBid2.put("point", list.get(1).getPoint());
                    jsonBid2.put("open_panna", list.get(1).getOpen_panna());
                    jsonBid2.put("close_panna", list.get(1).getClose_panna());
                    jsonBid2.put("session", list.get(1).getSession());
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userid);
            jsonObject.put("gameId", gameid);
            jsonObject.put("bid1", jsonBid1);
            if (list.size() > 1)
                jsonObject.put("bid2", jsonBid2);

            Log.d("TAG", "updateInOutStatus: " + jsonObject.toString());

            signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
            signUpMap.put("gameId", RequestBody.create(MediaType.parse("multipart/form-data"), gameid));
            signUpMap.put("list", RequestBody.create(MediaType.parse("multipart/form-data"), jsonObject.toString()));

            Call<SignelDigitResponse> call = APIClient.getClient().create(APIInterface.class).triplePannaBid_v2(signUpMap);
            call.enqueue(new Callback<SignelDigitResponse>() {
                @Override
                public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().isStatus()) {
                        Toast.makeText(TripalActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        etpoints.setText("");
                        et_searc.setText("");
                        checklogin();
                    } else {
                        Toast.makeText(TripalActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<SignelDigitResponse> call, Throwable t) {
                    progress.dismiss();
                }
            });
        } catch (Exception e) {
            progress.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * onResume also runs right after onCreate, so the balance and limits are refreshed on first
     * display as well as on each return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checklogin();
    }

    @Override
    public void checklogin() {
        final SharedPreferences sharedPreferences = getSharedPreferences("myprefs", MODE_PRIVATE);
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
                // On a true status, all server limits and settings are staged into the editor and
                // written in one apply call. A false status sends the user to LoginActivity and
                // closes this screen.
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
                    editor.putString("app_share_content", response.body().getAppShareContent().toString());
                    editor.putString("app_link", response.body().getAppLink());
                    editor.putString("App_maintainence_msg", response.body().getAppMaintainenceMsg());
                    // A maintenance status of "1" opens the maintenance screen with its message
                    // and finishes this activity; the editor is still applied after this check.
                    if (response.body().getMaintainenceStatus().equalsIgnoreCase("1")) {
                        Intent i = new Intent(TripalActivity.this, MainTaincwActivity.class);
                        i.putExtra("mains", response.body().getAppMaintainenceMsg());
                        startActivity(i);
                        finish();
                    }
                    editor.apply();
                    // Updates the "before" balance used by the confirm dialog, and the running
                    // balance, which is that less the pending bids.
                    intrs = Integer.parseInt(response.body().getBalanceAvailable());
                    // For example, a server balance of 1000 with queued bids of 100 and 50 gives
                    // intrs 1000 and tvrs 850.
                    int queued = 0;
                    for (AddPointModel addPointModel : list) {
                        queued += Integer.parseInt(addPointModel.getPoint());
                    }
                    tvrs.setText("" + (intrs - queued));
                } else {
                    Intent i = new Intent(TripalActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {
                Toast.makeText(TripalActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(AddPointModel model, int position) {
        String balance = tvrs.getText().toString();
        int new_balance = Integer.parseInt(balance) + Integer.parseInt(model.getPoint());
        tvrs.setText("" + new_balance);
        list.remove(position);
        adapter.notifyDataSetChanged();
        // Hides proceed once the last bid is removed, so an empty batch cannot be confirmed.
        if (list.size() == 0)
            btn_procedd.setVisibility(View.GONE);
    }

    /**
     * Builds a summary dialog over the same list object: game name, bid count, total points, intrs
     * as the balance before, and the current tvrs text as the balance after.
     */
    public void dialogConfirmBid() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View customLayout = getLayoutInflater().inflate(R.layout.dailog_confirm_bid, null);
        alert.setView(customLayout);

        TextView tvGameName = customLayout.findViewById(R.id.tvGameName);
        TextView tvTotalBidCount = customLayout.findViewById(R.id.tvTotalBidCount);
        TextView tvTotalBidAmount = customLayout.findViewById(R.id.tvTotalBidAmount);
        TextView tvBeforeAmount = customLayout.findViewById(R.id.tvBeforeAmount);
        TextView tvAfterAmount = customLayout.findViewById(R.id.tvAfterAmount);
        Button btnCancel = customLayout.findViewById(R.id.btnCancel);
        Button btnConfirm = customLayout.findViewById(R.id.btnConfirm);

        RecyclerView rvDialog = customLayout.findViewById(R.id.rvList);
        rvDialog.setLayoutManager(new LinearLayoutManager(this));
        adapter2 = new AddPointsAdapter2(list, this);
        rvDialog.setAdapter(adapter2);

        // For example, bids of 100 and 50 give a count of 2 and a total of 150; with intrs at 1000
        // the after value shows 850.
        int total_bid_amount = 0;
        for (AddPointModel addPointModel : list) {
            total_bid_amount += Integer.parseInt(addPointModel.getPoint());
        }

        AlertDialog dialog = alert.create();
        // The window feature and transparent background are set before show, so the dialog's own
        // title bar is removed and only the custom layout's shape is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvGameName.setText(gamename);
        tvTotalBidCount.setText("" + list.size());
        tvTotalBidAmount.setText("" + total_bid_amount);
        tvBeforeAmount.setText("" + intrs);
        tvAfterAmount.setText(tvrs.getText().toString());

        btnConfirm.setOnClickListener(view -> {
            // Dismisses before posting, so the batch is sent once per confirm tap.
            dialog.dismiss();
            addBid();
        });

        btnCancel.setOnClickListener(view -> dialog.dismiss());


        dialog.show();
    }
}
