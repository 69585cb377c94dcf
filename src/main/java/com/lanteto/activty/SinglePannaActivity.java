/*
 * Lets a user queue bids of points on entries from a server-supplied panna list for one game and
 * session, then send the whole queue as one batch. onCreate reads bid limits, balance and user id
 * from the "myprefs" preferences and the game details from the launching intent, starts the open
 * or close countdown, and requests the panna list. validtion adds rows to the shared list field
 * after entry, range and balance checks, lowering the balance shown in tvrs, and onItemClick
 * reverses that for a removed row. The proceed button opens dialogConfirmBid, whose confirm runs
 * addBid, and checklogin re-reads the server balance so tvrs stays equal to that balance less the
 * queued points.
 */
package com.lanteto.activty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.lanteto.model.singledigit.SinglePanna;
import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the back, session, add and proceed buttons, and
 * CallBackListener so the row adapter can report a tapped row through onItemClick.
 */
public class SinglePannaActivity extends BaseActivity implements View.OnClickListener, CallBackListener {
    ImageView backimg;
    Spinner spiner1;
    ConstraintLayout cons1;
    /**
     * Array copy of digitliststr, built when the list arrives, because the autocomplete
     * ArrayAdapter is given an array.
     */
    String[] panaarr;
    AppCompatAutoCompleteTextView et_searc;
    String str_search;
    AppCompatButton btn_procedd;
    EditText etpoints;
    TextView tvrs;
    TextView tvRemainingTimeClose, tvRemainingTimeOpen;
    ArrayList<Integer> digitlist = new ArrayList<>();
    /**
     * Entries accepted as valid. It is empty until loadPannaList succeeds and is then replaced by
     * the server's list object.
     */
    ArrayList<String> digitliststr = new ArrayList<>();
    Button btn_add;
    EditText etdata;
    /**
     * Bid limits parsed once in onCreate from preferences; checklogin writes newer values to
     * preferences but does not copy them into these fields.
     */
    int minbid, maxbid;
    SharedPreferences preferences;
    ProgressDialog progress;
    /**
     * Queued rows, shared by adapter, adapter2, validtion, onItemClick, checklogin and addBid. A
     * refused batch leaves it as it is; a batch the server accepts clears it.
     */
    ArrayList<AddPointModel> list = new ArrayList<>();
    RecyclerView recyclerView;
    AddPointsAdapter adapter;
    AddPointsAdapter2 adapter2;
    String userid;
    /**
     * Balance last read from preferences in onCreate or reported by checklogin; the confirm dialog
     * shows it as the amount before the bids.
     */
    int intrs;
    TextView b1, b2;
    String gameid, gamesession, gamename, openTime, closeTime;
    /**
     * True for the open session, false for close; decides which session label and which panna
     * field each new row gets.
     */
    boolean isChecked = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_panna);

        backimg = findViewById(R.id.backimg);
        spiner1 = findViewById(R.id.spiner1);
        cons1 = findViewById(R.id.cons1);
        et_searc = findViewById(R.id.et_searc);
        btn_procedd = findViewById(R.id.btn_procedd);
        etpoints = findViewById(R.id.etpoints);
        tvrs = findViewById(R.id.tvrs);
        b1 = findViewById(R.id.b1);
        b2 = findViewById(R.id.b2);
        tvRemainingTimeClose = findViewById(R.id.tvRemainingTimeClose);
        tvRemainingTimeOpen = findViewById(R.id.tvRemainingTimeOpen);

        backimg.setOnClickListener(this::onClick);
        b2.setOnClickListener(this::onClick);
        b1.setOnClickListener(this::onClick);
        btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this::onClick);
        btn_procedd.setOnClickListener(this::onClick);
        etdata = findViewById(R.id.etdata);

        // These preference values must be integer strings. A missing key yields the empty default
        // and parseInt throws, so the screen depends on an earlier login having stored them.
        preferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        minbid = Integer.parseInt(preferences.getString("MinBidAmount", ""));
        maxbid = Integer.parseInt(preferences.getString("maxBidAmount", ""));
        String rspoints = preferences.getString("BalanceAvailable", "");
        tvrs.setText(rspoints);

        // gamesession must be present in the intent, since it is compared below without a null
        // check; openTime and closeTime are parsed by the two countdowns.
        gameid = getIntent().getStringExtra("gameid");
        gamesession = getIntent().getStringExtra("gamesession");
        gamename = getIntent().getStringExtra("gamename");
        openTime = getIntent().getStringExtra("openTime");
        closeTime = getIntent().getStringExtra("closeTime");
        userid = preferences.getString("User_ID", "");
        intrs = Integer.parseInt(preferences.getString("BalanceAvailable", ""));

        // Shows today's date in the device locale as weekday, day, short month and year; the field
        // is only for display.
        SimpleDateFormat sdf1 = new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.getDefault());
        Date date = new Date();
        String date1 = sdf1.format(date);
        etdata.setText(date1);
        // Starts the asynchronous list request before the session setup below, so entries typed
        // before the reply arrives are refused as invalid.
        loadPannaList();
        // In an open session both buttons stay usable and open is selected first. Otherwise b1 is
        // disabled and only close is possible, because onClick also ignores b1 and b2 unless the
        // session is open.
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
        // The adapter wraps the same list instance that validtion, onItemClick and addBid edit, so
        // notifyDataSetChanged is enough to refresh the rows.
        recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddPointsAdapter(list, this);
        recyclerView.setAdapter(adapter);
        setPointValidation();
    }

    /**
     * Shows the open countdown and hides the close one. openTime must match two-digit day,
     * two-digit month and four-digit year followed directly by hours:minutes:seconds; an empty
     * value only shows a toast, and a parse error is only logged, leaving the label unchanged.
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
            SimpleDateFormat sdf3 = new SimpleDateFormat("ddMMyyyyHH:mm:ss", Locale.ENGLISH);
            cal_open.setTime(sdf3.parse(openTime));
            long timer = cal_open.getTimeInMillis();

            Date today = new Date();
            long currentTime = today.getTime();
            long expiryTime = timer - currentTime;
            // A time already passed starts no timer, so the label keeps whatever text it had
            // before.
            if (timer >= currentTime) {
                // Ticks every 500 ms so the seconds figure refreshes at least once each second.
                CountDownTimer openTimer = new CountDownTimer(expiryTime, 500) {
                    public void onTick(long millisUntilFinished) {

                        // Parts equal to zero are left out and hours are shown modulo 24. For
                        // example 3,725,000 ms left gives 3725 s, 62 min and 1 h, shown as "OPEN
                        // TIME : 1H : 2M : 5S".
                        long seconds = millisUntilFinished / 1000;
                        long minutes = seconds / 60;
                        long hours = minutes / 60;
                        long days = hours / 24;

                        String h = "";
                        String m = "";
                        String s = "";
                        if (hours % 24 > 0)
                            h = (hours % 24) + "H : ";
                        if (minutes % 60 > 0)
                            m = (minutes % 60) + "M : ";
                        if (seconds % 60 > 0)
                            s = (seconds % 60) + "S";

                        tvRemainingTimeOpen.setText("OPEN TIME : " + h + m + s);
                    }

                    // When the count reaches zero the label is emptied rather than hidden.
                    public void onFinish() {
                        tvRemainingTimeOpen.setText("");
                    }

                };
                openTimer.start();
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors showOpenTimer for closeTime, showing the close label and hiding the open one; the
     * same parse pattern, empty-value toast and logged parse error apply.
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
                CountDownTimer closeTimer = new CountDownTimer(expiryTime_close, 500) {
                    public void onTick(long millisUntilFinished) {

                        // Same breakdown as the open countdown with shorter separators; 90,000 ms
                        // gives 90 s and 1 min, shown as "CLOSE TIME : 1M:30S".
                        long seconds = millisUntilFinished / 1000;
                        long minutes = seconds / 60;
                        long hours = minutes / 60;
                        long days = hours / 24;

                        String h = "";
                        String m = "";
                        String s = "";
                        if (hours % 24 > 0)
                            h = (hours % 24) + "H:";
                        if (minutes % 60 > 0)
                            m = (minutes % 60) + "M:";
                        if (seconds % 60 > 0)
                            s = (seconds % 60) + "S";

                        tvRemainingTimeClose.setText("CLOSE TIME : " + h + m + s);
                    }

                    public void onFinish() {
                        tvRemainingTimeClose.setText("");
                    }

                };
                closeTimer.start();
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caps the typed length at the digit count of the stored maximum bid. A maximum of "5000"
     * allows four digits, so up to 9999 can be typed, and validtion enforces the exact upper
     * bound.
     */
    private void setPointValidation() {
        String max_bid = preferences.getString("maxBidAmount", "");
        etpoints.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_bid.trim().length())});
    }

    /**
     * Checks run in this order: a listed entry, points present, points within the balance in tvrs,
     * at most maxbid, at least minbid. The first failing check shows its snackbar and nothing is
     * queued.
     */
    public void validtion() {

        // A panna is accepted only if it exactly matches an entry from the server list. Until
        // loadPannaList answers, digitliststr is empty, so every entry is refused as invalid.
        boolean ans = digitliststr.contains(et_searc.getText().toString());
        // tvrs already excludes queued rows, so earlier rows count against the balance. With a
        // server balance of 600 and one 100-point row queued, tvrs shows 500 and a further 550 is
        // refused.
        String balance_check = tvrs.getText().toString();
        int new_intrs = Integer.parseInt(balance_check);
        if (ans) {
            if (!TextUtils.isEmpty(etpoints.getText().toString())) {

                int intpoints = Integer.parseInt(etpoints.getText().toString());
                if (intpoints <= new_intrs) {

                    if (maxbid >= intpoints) {
                        if (minbid <= intpoints) {
                            String panna = et_searc.getText().toString();
                            String points = etpoints.getText().toString();
                            if (TextUtils.isEmpty(panna)) {
                                Toast.makeText(this, "please Add panna", Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.isEmpty(points)) {
                                Toast.makeText(this, "please Add points", Toast.LENGTH_SHORT).show();
                            } else {

                                // The row takes its session from isChecked and puts the entry in
                                // the open or close field, leaving the other field empty.
                                AddPointModel addPointModel = new AddPointModel();
                                addPointModel.setSession(isChecked ? "Open" : "Close");
                                addPointModel.setOpen_panna(isChecked ? panna : "");
                                addPointModel.setClose_panna(isChecked ? "" : panna);
                                addPointModel.setPoint(points);
                                list.add(addPointModel);
                                // Lowers the shown balance by the row's points, for example 500
                                // less 200 shows 300; onItemClick adds the points back if the row
                                // is removed.
                                String balance = tvrs.getText().toString();
                                int new_balance = Integer.parseInt(balance) - Integer.parseInt(points);
                                tvrs.setText("" + new_balance);
                                adapter.notifyDataSetChanged();
                                etpoints.setText("");
                                et_searc.setText("");
                                AlertUtils.hiekeyboard(SinglePannaActivity.this, btn_add);
                                // The proceed button becomes visible once a row is queued.
                                btn_procedd.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Snackbar snack = Snackbar.make(cons1, "Minimum Value will be" + minbid, Snackbar.LENGTH_LONG);
                            View view = snack.getView();
                            // Moves the snackbar to the top of the screen with a 30-pixel top
                            // margin; every message in this method is shown the same way.
                            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
                            params.gravity = Gravity.TOP;
                            params.topMargin = 30;
                            view.setLayoutParams(params);
                            snack.show();

                        }
                    } else {
                        Snackbar snack = Snackbar.make(cons1, "Maximum Value will be" + maxbid, Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        params.topMargin = 30;
                        view.setLayoutParams(params);
                        snack.show();

                    }
                } else {
                    Snackbar snack = Snackbar.make(cons1, "Please Recharge Your Wallet", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.topMargin = 30;
                    view.setLayoutParams(params);
                    snack.show();
                }
            } else {
                Snackbar snack = Snackbar.make(cons1, "Please Enter points", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.topMargin = 30;
                view.setLayoutParams(params);
                snack.show();

            }
        } else {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Digit", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();

        }

    }

    /**
     * Clears the accepted entries first, so if the request fails or returns a false status all
     * entries stay refused. On success the list replaces digitliststr and feeds the autocomplete.
     */
    public void loadPannaList() {
        digitliststr.clear();
        APIClient apiClient = new APIClient();
        Call<PananResponse> call = apiClient.getClient().create(APIInterface.class).singlePannaList("");
        call.enqueue(new Callback<PananResponse>() {
            @Override
            public void onResponse(Call<PananResponse> call, Response<PananResponse> response) {
                if (response.body() == null) {
                    // A missing body is passed to onFailure so both failure paths show the same
                    // toast.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    digitliststr = response.body().getDigitList();
                    panaarr = new String[digitliststr.size()];
                    for (int i = 0; i < digitliststr.size(); i++) {
                        panaarr[i] = String.valueOf(digitliststr.get(i));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(SinglePannaActivity.this, R.layout.row_autotext, panaarr);
                    // Suggestions appear after one typed character.
                    et_searc.setThreshold(1);
                    et_searc.setAdapter(adapter);
                    // The search-key handling is set up only after a successful load.
                    searchbar();

                } else {
                    Toast.makeText(SinglePannaActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PananResponse> call, Throwable t) {
                Toast.makeText(SinglePannaActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The search action closes the suggestion list and keeps the typed text in str_search.
     * Returning true consumes every editor action, not only search.
     */
    public void searchbar() {
        et_searc.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // setRawInputType brings up a numeric keypad but leaves the field's other text handling
        // unchanged.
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

    @Override
    public void onClick(View v) {
        // Dispatches by view id. b1 and b2 only switch the session when the game session is open.
        int id = v.getId();
        if (id == R.id.backimg) {
            onBackPressed();
        } else if (id == R.id.btn_procedd) {
            dialogConfirmBid();
        } else if (id == R.id.b1) {
            if (gamesession.equalsIgnoreCase("open")) {
                b1.setBackgroundResource(R.drawable.bg_gradient2);
                b1.setTextColor(getResources().getColor(R.color.white));
                b2.setBackgroundResource(R.drawable.bg_round_1);
                b2.setTextColor(getResources().getColor(R.color.hint_color));
                isChecked = true;
                // Each switch shows the matching countdown again.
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
     * This sends all rows in list as one request for this user and game. After the server answers,
     * the balance is refreshed through checklogin, and the rows are cleared if it took them.
     */
    private void addBid() {
        // The progress dialog is dismissed on success, on failure and when building the JSON
        // throws.
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();

        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();

            // Each row is written into the same JSONObject and turned into a string inside the
            // loop, so each string holds that row's values. The batch goes under "data" as a list
            // of these strings, with userId and gameId alongside.
            ArrayList<String> new_list = new ArrayList<>();
            for (AddPointModel data : list) {
                jsonObject1.put("session", data.getSession());
                jsonObject1.put("point", data.getPoint());
                jsonObject1.put("open_panna", data.getOpen_panna());
                jsonObject1.put("close_panna", data.getClose_panna());
                new_list.add(jsonObject1.toString());

            }
            jsonObject.put("data", new_list);

            jsonObject.put("userId", userid);
            jsonObject.put("gameId", gameid);
            final APIClient apiClient = new APIClient();
            APIInterface apiService = apiClient.getClient().create(APIInterface.class);

            Call<SinglePanna> signupResponseCall = apiService.singlePannaBid_v2(jsonObject);
            signupResponseCall.enqueue(new Callback<SinglePanna>() {
                @Override
                public void onResponse(Call<SinglePanna> call, Response<SinglePanna> response) {
                    progress.dismiss();
                    // The server's message is shown whether it accepted or refused the batch.
                    if (response.body() != null) {
                        Toast.makeText(SinglePannaActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        if (!response.body().isStatus()) {
                            // A refused batch stays queued, so the user can change it and send it again.
                            checklogin();
                            return;
                        }
                        // On acceptance the inputs and the queue are cleared and the proceed
                        // button hidden, so the checklogin below sets tvrs to the full server
                        // balance.
                        etpoints.setText("");
                        et_searc.setText("");
                        list.clear();
                        adapter.notifyDataSetChanged();
                        btn_procedd.setVisibility(View.GONE);
                        // This refreshes the stored balance and limits from the server after the
                        // bid is taken, so intrs and tvrs match what the server now says.
                        checklogin();
                    } else {
                        // A missing body goes through onFailure, which also dismisses the progress
                        // dialog.
                        onFailure(call, new Throwable("HTTP " + response.code()));
                    }
                }

                @Override
                public void onFailure(Call<SinglePanna> call, Throwable t) {
                    Toast.makeText(SinglePannaActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                }
            });
            Log.d("TAG", "updateInOutStatus: ");
        } catch (Exception e) {
            progress.dismiss();
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        checklogin();
    }

    @Override
    public void checklogin() {
        // Reads the user id fresh from preferences; all returned fields are collected in one
        // editor and applied together after the status check.
        SharedPreferences settings = getSharedPreferences("myprefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        userid = settings.getString("User_ID", "");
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
                    // one; the editor is still applied and tvrs still updated after that.
                    if (response.body().getMaintainenceStatus().equalsIgnoreCase("1")) {
                        Intent i = new Intent(SinglePannaActivity.this, MainTaincwActivity.class);
                        i.putExtra("mains", response.body().getAppMaintainenceMsg());
                        startActivity(i);
                        finish();
                    }
                    editor.apply();
                    // intrs is the server balance, and tvrs shows it less the points of the rows
                    // on screen.
                    intrs = Integer.parseInt(response.body().getBalanceAvailable());
                    // For example, a server balance of 1000 with rows of 100 and 250 queued shows
                    // 650.
                    int queued = 0;
                    for (AddPointModel addPointModel : list) {
                        queued += Integer.parseInt(addPointModel.getPoint());
                    }
                    tvrs.setText("" + (intrs - queued));

                } else {
                    // A false status sends the user to LoginActivity and closes this screen.
                    Intent i = new Intent(SinglePannaActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {
                Toast.makeText(SinglePannaActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(AddPointModel model, int position) {
        // Gives the removed row's points back to the shown balance, for example 650 plus a
        // 250-point row shows 900, then drops the row at the position the adapter reported.
        String balance = tvrs.getText().toString();
        int new_balance = Integer.parseInt(balance) + Integer.parseInt(model.getPoint());
        tvrs.setText("" + new_balance);
        list.remove(position);
        adapter.notifyDataSetChanged();
        // With no rows left the proceed button hides, since there is nothing to send.
        if (list.size() == 0) {
            btn_procedd.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the confirmation from the current queue: row count, total points, the balance before
     * (intrs) and after (tvrs). For rows of 100 and 250 with intrs 1000 it shows 2, 350, 1000 and
     * 650.
     */
    public void dialogConfirmBid() {
        AlertDialog.Builder alert = new AlertDialog.Builder(SinglePannaActivity.this);
        View customLayout = getLayoutInflater().inflate(R.layout.dailog_confirm_bid, null);
        alert.setView(customLayout);

        TextView tvGameName, tvTotalBidCount, tvTotalBidAmount, tvBeforeAmount, tvAfterAmount;
        Button btnCancel, btnConfirm;
        RecyclerView rvDialog;
        int total_bid_amount = 0;
        tvGameName = customLayout.findViewById(R.id.tvGameName);
        tvTotalBidCount = customLayout.findViewById(R.id.tvTotalBidCount);
        tvTotalBidAmount = customLayout.findViewById(R.id.tvTotalBidAmount);
        tvBeforeAmount = customLayout.findViewById(R.id.tvBeforeAmount);
        tvAfterAmount = customLayout.findViewById(R.id.tvAfterAmount);
        btnCancel = customLayout.findViewById(R.id.btnCancel);
        btnConfirm = customLayout.findViewById(R.id.btnConfirm);
        rvDialog = customLayout.findViewById(R.id.rvList);
        rvDialog.setLayoutManager(new LinearLayoutManager(this));
        // A second adapter over the same list instance shows the queued rows inside the dialog.
        adapter2 = new AddPointsAdapter2(list, this);
        rvDialog.setAdapter(adapter2);
        for (AddPointModel model : list) {
            total_bid_amount = total_bid_amount + Integer.parseInt(model.getPoint());
        }

        final AlertDialog dialog = alert.create();
        // Removes the title bar and makes the window background transparent so only the inflated
        // layout is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        tvGameName.setText(gamename);
        tvTotalBidCount.setText("" + list.size());
        tvTotalBidAmount.setText("" + total_bid_amount);
        tvBeforeAmount.setText("" + intrs);
        tvAfterAmount.setText(tvrs.getText().toString());

        // Confirm closes the dialog before sending the batch; cancel only closes it, leaving the
        // queue unchanged so it can still be edited.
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
