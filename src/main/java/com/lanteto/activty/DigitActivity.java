/*
 * Lets a user queue single-digit bids for one game session, checks each against server-provided
 * limits and the wallet balance, and sends the queue to the server as one batch. onCreate reads
 * the bid limits and balance from shared preferences and the game details from intent extras,
 * starts loading the valid digit list, and picks Open or Close mode with a countdown. Each added
 * bid goes into one shared list that backs both the on-screen adapter and the confirmation dialog.
 * The displayed balance is kept equal to the server balance minus the queued points. Confirming
 * the dialog calls addBid, and checklogin refreshes the balance and stored settings after a submit
 * and on every resume.
 */
package com.lanteto.activty;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.lanteto.model.singledigit.SignelDigitResponse;
import com.lanteto.model.singledigit.SinglelistResponse;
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

public class DigitActivity extends BaseActivity implements View.OnClickListener, CallBackListener {
    ImageView backimg;
    TextView tvrs;
    Spinner spiner1;
    ConstraintLayout cons1;
    AppCompatButton btn_procedd;
    Button btn_add;
    EditText etpoints, etdata;
    String str_search;
    /**
     * Same digits as digitliststr, held as an array for the autocomplete adapter; it is rebuilt on
     * each successful digit-list load.
     */
    String[] digitarr;
    /**
     * intrs is the server balance as last read, before queued points are taken off; minbid and
     * maxbid are inclusive limits for one bid and are read once in onCreate.
     */
    int intrs, minbid, maxbid;
    AppCompatAutoCompleteTextView et_searc;
    /**
     * Digits from the server as integers; digitliststr holds their string forms, and validtion
     * accepts a typed digit only if it matches one of these strings exactly.
     */
    ArrayList<Integer> digitlist = new ArrayList<Integer>();
    ArrayList<String> digitliststr = new ArrayList<String>();
    RecyclerView recyclerView;
    /**
     * Bids queued on this screen; the main adapter and the confirmation dialog's adapter are given
     * this same list, so a removal or clear here shows in both after a notify.
     */
    ArrayList<AddPointModel> list = new ArrayList<>();
    String gameid, gamesession, userid, session, gamename, openTime, closeTime;
    AddPointsAdapter adapter;
    AddPointsAdapter2 adapter2;
    SharedPreferences preferences;
    TextView b1, b2, tvRemainingTimeClose, tvRemainingTimeOpen, tv1;
    ProgressDialog progress;
    /**
     * True selects the Open session for new bids, with the digit stored as the open panna; false
     * selects Close.
     */
    boolean isChecked = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digit);

        backimg = findViewById(R.id.backimg);
        tvrs = findViewById(R.id.tvrs);
        spiner1 = findViewById(R.id.spiner1);
        cons1 = findViewById(R.id.cons1);
        btn_procedd = findViewById(R.id.btn_procedd);
        etpoints = findViewById(R.id.etpoints);
        tvRemainingTimeClose = findViewById(R.id.tvRemainingTimeClose);
        tvRemainingTimeOpen = findViewById(R.id.tvRemainingTimeOpen);
        tv1 = findViewById(R.id.tv1);
        b1 = findViewById(R.id.b1);
        b2 = findViewById(R.id.b2);

        backimg.setOnClickListener(this::onClick);
        b2.setOnClickListener(this::onClick);
        b1.setOnClickListener(this::onClick);
        btn_procedd.setOnClickListener(this::onClick);

        btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this::onClick);
        etdata = findViewById(R.id.etdata);
        et_searc = findViewById(R.id.et_searc);

        preferences = getSharedPreferences("myprefs", MODE_PRIVATE);

        // These preference values must be integer strings; a missing key falls back to "", and
        // Integer.parseInt("") throws NumberFormatException before the screen is set up. The same
        // holds for BalanceAvailable below.
        minbid = Integer.parseInt(preferences.getString("MinBidAmount", ""));
        maxbid = Integer.parseInt(preferences.getString("maxBidAmount", ""));

        gameid = getIntent().getStringExtra("gameid");
        gamesession = getIntent().getStringExtra("gamesession");
        gamename = getIntent().getStringExtra("gamename");
        openTime = getIntent().getStringExtra("openTime");
        closeTime = getIntent().getStringExtra("closeTime");

        userid = preferences.getString("User_ID", "");

        // tvrs starts at the stored balance; from here on its text is the working balance that
        // validtion checks against and lowers as bids are queued.
        String rspoints = preferences.getString("BalanceAvailable", "");
        intrs = Integer.parseInt(preferences.getString("BalanceAvailable", ""));
        tvrs.setText(rspoints);

        // Shows today's weekday, day, short month name and year in the device locale; the field is
        // for display and is never sent.
        SimpleDateFormat dataFormat = new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.getDefault());
        String date = dataFormat.format(new Date());
        etdata.setText(date);

        // The digit list arrives asynchronously; until it does, digitliststr is empty and every
        // add fails the valid-digit check.
        loadDigitList();

        // gamesession comes from the intent and must not be null. An open session starts in Open
        // mode with both buttons usable; any other value fixes Close mode and disables b1, and
        // onClick then ignores both buttons.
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
     * Shows a countdown to openTime in tvRemainingTimeOpen and hides the close label. openTime
     * must match ddMMyyyyHH:mm:ss, day first and in 24-hour time. A parse failure is only printed,
     * and a time already past leaves the label without a countdown.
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
            // Example: if openTime is 3,725,000 ms away, the first tick gives 3725 seconds, 62
            // minutes and 1 hour, and the label reads "OPEN TIME : 1H : 2M : 5S".
            long expiryTime = timer - currentTime;

            if (timer >= currentTime) {
                new CountDownTimer(expiryTime, 500) {
                    public void onTick(long millisUntilFinished) {
                        long seconds = millisUntilFinished / 1000;
                        long minutes = seconds / 60;
                        long hours = minutes / 60;
                        long days = hours / 24;
                        // Each part is left out when it is zero, so exactly one hour left shows
                        // "OPEN TIME : 1H : ". Hours are taken mod 24, so whole days do not appear
                        // in the label.
                        String h = (hours % 24 > 0 ? ((hours % 24) + "H : ") : "");
                        String m = (minutes % 60 > 0 ? ((minutes % 60) + "M : ") : "");
                        String s = (seconds % 60 > 0 ? ((seconds % 60) + "S") : "");

                        tvRemainingTimeOpen.setText("OPEN TIME : " + h + m + s);
                    }

                    // Clears the label once the open time is reached.
                    public void onFinish() {
                        tvRemainingTimeOpen.setText("");
                    }
                }.start();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as showOpenTimer for closeTime, except that the "H:" and "M:" parts have no
     * spaces. For example, 90 seconds left shows "CLOSE TIME : 1M:30S".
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
                new CountDownTimer(expiryTime_close, 500) {
                    public void onTick(long millisUntilFinished) {
                        long seconds = millisUntilFinished / 1000;
                        long minutes = seconds / 60;
                        long hours = minutes / 60;
                        long days = hours / 24;
                        String h = (hours % 24 > 0 ? ((hours % 24) + "H:") : "");
                        String m = (minutes % 60 > 0 ? ((minutes % 60) + "M:") : "");
                        String s = (seconds % 60 > 0 ? ((seconds % 60) + "S") : "");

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
     * Caps how many characters etpoints accepts at the digit count of maxBidAmount. For example,
     * "10000" allows five characters, so 99999 can still be typed, and validtion enforces the real
     * range. An empty stored value gives a cap of zero characters.
     */
    private void setPointValidation() {
        String max_bid = preferences.getString("maxBidAmount", "");
        etpoints.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_bid.trim().length())});
    }

    /**
     * Runs when btn_add is pressed. The checks run in this order: the digit is in the server list,
     * points are entered, points are not above the displayed balance, not above maxbid, and not
     * below minbid. The first check that fails shows a Snackbar at the top, and nothing is queued.
     */
    public void validtion() {
        boolean ans = digitliststr.contains(et_searc.getText().toString());
        String balance_check = tvrs.getText().toString();
        // The balance compared here is the displayed one, already reduced by queued bids, so with
        // 1000 on the server and 800 queued, a new bid of 300 is refused.
        int new_intrs = Integer.parseInt(balance_check);
        if (ans == true) {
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
                                // The digit goes into the open or close field according to the
                                // current mode, and the other field is left empty; addBid later
                                // sends these values as open_digit and close_digit.
                                AddPointModel addPointModel = new AddPointModel();
                                addPointModel.setSession((isChecked ? "Open" : "Close"));
                                addPointModel.setOpen_panna((isChecked ? panna : ""));
                                addPointModel.setClose_panna((isChecked ? "" : panna));
                                addPointModel.setPoint(points);

                                list.add(addPointModel);

                                String balance = tvrs.getText().toString();

                                // Example: with 500 shown, adding a 100-point bid shows 400, while
                                // intrs stays 500 so the confirmation dialog can show both the
                                // before and after amounts.
                                int new_balance = Integer.parseInt(balance) - Integer.parseInt(points);
                                tvrs.setText("" + new_balance);
                                adapter.notifyDataSetChanged();
                                etpoints.setText("");
                                et_searc.setText("");
                                AlertUtils.hiekeyboard(this,btn_add);
                                // Proceed appears once at least one bid is queued; onItemClick and
                                // a taken batch in addBid hide it again when the list empties.
                                btn_procedd.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The Snackbar view is moved to the top of cons1 with a 30-pixel
                            // margin; the cast relies on its layout params being
                            // FrameLayout.LayoutParams.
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
                Snackbar snack = Snackbar.make(cons1, "Please Enter points", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.topMargin = 30;
                view.setLayoutParams(params);
                snack.show();
            }
        } else {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Digit", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();
        }
    }

    /**
     * Fetches the valid digits. On success they fill digitliststr for validtion and the
     * autocomplete suggestions, and searchbar is then set up; any failure only shows a toast.
     */
    public void loadDigitList() {
        digitliststr.clear();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SinglelistResponse> call = apiService.singlelistapi("");
        call.enqueue(new Callback<SinglelistResponse>() {
            @Override
            public void onResponse(Call<SinglelistResponse> call, Response<SinglelistResponse> response) {
                // A missing body, as with a non-2xx HTTP response, is passed to onFailure with the
                // HTTP code and gets the same toast as a network error.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    // Each item is turned into a string for both digitliststr and digitarr;
                    // suggestions appear after one typed character because of the threshold below.
                    digitlist.addAll(response.body().getDigitList());
                    digitarr = new String[digitlist.size()];
                    for (int i = 0; i < digitlist.size(); i++) {
                        digitliststr.add(String.valueOf(digitlist.get(i)));
                        digitarr[i] = String.valueOf(digitlist.get(i));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(DigitActivity.this,
                            R.layout.row_autotext, digitarr);
                    et_searc.setThreshold(1);
                    et_searc.setAdapter(adapter);
                    searchbar();
                } else {
                    Toast.makeText(DigitActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SinglelistResponse> call, Throwable t) {
                Toast.makeText(DigitActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Gives the digit field a numeric keyboard with a Search action. Pressing Search closes the
     * suggestion drop-down and stores the text in str_search. Returning true consumes every editor
     * action, not only Search.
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

    @Override
    public void onClick(View v) {
        // Routes clicks from every button wired in onCreate by view id.
        int id1 = v.getId();
        if (id1 == R.id.backimg) {
            onBackPressed();
        } else if (id1 == R.id.btn_procedd) {
            dialogConfirmBid();
        } else if (id1 == R.id.b1) {
            // b1 and b2 switch mode only when the session is open. The switch affects only bids
            // added afterwards, and bids already queued keep their own session.
            if (gamesession.equalsIgnoreCase("open")) {
                b1.setBackgroundResource(R.drawable.bg_gradient2);
                b1.setTextColor(getResources().getColor(R.color.white));
                b2.setBackgroundResource(R.drawable.bg_round_1);
                b2.setTextColor(getResources().getColor(R.color.hint_color));
                isChecked = true;
                showOpenTimer();
            }
        } else if (id1 == R.id.b2) {
            if (gamesession.equalsIgnoreCase("open")) {
                b2.setBackgroundResource(R.drawable.bg_gradient2);
                b2.setTextColor(getResources().getColor(R.color.white));
                b1.setBackgroundResource(R.drawable.bg_round_1);
                b1.setTextColor(getResources().getColor(R.color.hint_color));
                isChecked = false;
                showCloseTimer();
            }
        } else if (id1 == R.id.btn_add) {
            validtion();
        }
    }

    /**
     * Shows a progress dialog and posts the whole queue with the user and game ids in one request.
     * The response decides whether the queue is cleared, as described in the callback.
     */
    private void addBid() {
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();

        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject1 = new JSONObject();
            ArrayList<String> new_list = new ArrayList<>();

            // One JSONObject is reused, and its four keys are overwritten on each pass; because
            // toString is taken every time, each string holds that bid's values. With two queued
            // bids, data holds two JSON strings, each with point, open_digit, close_digit and
            // session.
            for (AddPointModel data : list) {
                jsonObject1.put("point", data.getPoint());
                jsonObject1.put("open_digit", data.getOpen_panna());
                jsonObject1.put("close_digit", data.getClose_panna());
                jsonObject1.put("session", data.getSession());
                new_list.add(jsonObject1.toString());
            }
            jsonObject.put("data", new_list);
            jsonObject.put("userId", userid);
            jsonObject.put("gameId", gameid);

            APIInterface apiService = APIClient.getClient().create(APIInterface.class);
            Call<SignelDigitResponse> signupResponseCall = apiService.singleDigitBid_v2(jsonObject);
            signupResponseCall.enqueue(new Callback<SignelDigitResponse>() {
                @Override
                public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {
                    // Whether the server takes or refuses the bids, checklogin() reloads the real
                    // balance; the local queue is cleared once the bids are taken.
                    progress.dismiss();
                    if (response.body() != null) {
                        Toast.makeText(DigitActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        if (!response.body().isStatus()) {
                            // A refused batch stays queued, so the user can change it and send it again.
                            checklogin();
                            return;
                        }
                        etpoints.setText("");
                        et_searc.setText("");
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
                    Toast.makeText(DigitActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                }
            });
            Log.d("TAG", "updateInOutStatus: ");
        } catch (Exception e) {
            progress.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Sends one bid as multipart form parts rather than the queue. The session value is the label
     * text of b1 or b2, and the digit goes under open_digit or close_digit only. On success an
     * info alert shows the server message, and its OK button clears the inputs and calls
     * checklogin.
     */
    public void savedigitapi(String points, String digit) {
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        if (isChecked) {
            session = b1.getText().toString();
            signUpMap.put("open_digit", RequestBody.create(MediaType.parse("multipart/form-data"), digit));
        } else {
            session = b2.getText().toString();
            signUpMap.put("close_digit", RequestBody.create(MediaType.parse("multipart/form-data"), digit));
        }
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("gameId", RequestBody.create(MediaType.parse("multipart/form-data"), gameid));
        signUpMap.put("point", RequestBody.create(MediaType.parse("multipart/form-data"), points));
        signUpMap.put("session", RequestBody.create(MediaType.parse("multipart/form-data"), session));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SignelDigitResponse> call = apiService.singledigitgame(signUpMap);
        call.enqueue(new Callback<SignelDigitResponse>() {
            @Override
            public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    AlertUtils.showAlert(DigitActivity.this, R.string.info, response.body().getMsg(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            etpoints.setText("");
                            et_searc.setText("");
                            checklogin();
                        }
                    });

                } else {
                    Toast.makeText(DigitActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<SignelDigitResponse> call, Throwable t) {
                Toast.makeText(DigitActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }

    @Override
    public void checklogin() {
        SharedPreferences sharedPreferences = getSharedPreferences("myprefs", MODE_PRIVATE);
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
                    editor.putString("app_share_content", response.body().getAppShareContent().toString());
                    editor.putString("app_link", response.body().getAppLink());
                    editor.putString("App_maintainence_msg", response.body().getAppMaintainenceMsg());

                    // When maintenance status is "1", the maintenance screen opens and this one
                    // finishes, but the lines after still run, so the preferences are applied and
                    // the balance is set anyway.
                    if (response.body().getMaintainenceStatus().equalsIgnoreCase("1")) {
                        Intent i = new Intent(DigitActivity.this, MainTaincwActivity.class);
                        i.putExtra("mains", response.body().getAppMaintainenceMsg());
                        startActivity(i);
                        finish();
                    }
                    editor.apply();
                    // The base balance is the server value, and the displayed balance is that less
                    // the points still queued.
                    intrs = Integer.parseInt(response.body().getBalanceAvailable());
                    int queued = 0;
                    for (AddPointModel addPointModel : list) {
                        queued += Integer.parseInt(addPointModel.getPoint());
                    }
                    tvrs.setText(String.valueOf(intrs - queued));
                } else {
                    Intent i = new Intent(DigitActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {
                Toast.makeText(DigitActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        checklogin();
    }

    @Override
    public void onItemClick(AddPointModel model,int position) {
        String balance = tvrs.getText().toString();

        int new_balance = Integer.parseInt(balance) + Integer.parseInt(model.getPoint());
        tvrs.setText("" + new_balance);
        list.remove(position);
        adapter.notifyDataSetChanged();
        if (list.size() == 0) {
            btn_procedd.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a summary before sending. It lists the queued bids and shows their count, the total
     * points, intrs as the balance before, and the displayed balance as the balance after.
     * Example: intrs 1000 with bids of 200 and 50 shows a count of 2, a total of 250, 1000 before
     * and 750 after. Confirm closes the dialog and calls addBid; Cancel only closes it and keeps
     * the queue.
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
        // adapter2 is given the same list and this activity as listener, so removals made in the
        // dialog also change the main queue and balance.
        adapter2 = new AddPointsAdapter2(list, this);
        rvDialog.setAdapter(adapter2);

        int total_bid_amount = 0;
        for (AddPointModel addPointModel : list) {
            total_bid_amount += Integer.parseInt(addPointModel.getPoint());
        }
        final AlertDialog dialog = alert.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is made transparent so that only the custom layout's own
        // background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvGameName.setText(gamename);
        tvTotalBidCount.setText("" + list.size());
        tvTotalBidAmount.setText("" + total_bid_amount);
        tvBeforeAmount.setText("" + intrs);
        tvAfterAmount.setText(tvrs.getText().toString());

        btnConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            addBid();
        });
        btnCancel.setOnClickListener(view -> dialog.dismiss());

        dialog.show();

    }
}
