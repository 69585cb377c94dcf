/*
 * Lets the user queue bid entries, each pairing a digit with a panna and a point amount, and send
 * the queue as one JSON request after a confirm dialog. onCreate reads the balance and bid limits
 * from the "myprefs" preferences and starts two asynchronous loads that fill the digit and panna
 * autocomplete fields and the lists validtion checks entries against. The "gamesession" extra
 * picks which side the toggle starts on and which countdown runs. tvrs holds a running balance:
 * adding an entry subtracts its points, removing one through onItemClick adds them back, and
 * checklogin resets it to the server balance less the queued total.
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
import com.lanteto.adapter.AddPointsHalfAdapter;
import com.lanteto.adapter.AddPointsHalfAdapter2;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.interfaces.HalfCallBackListener;
import com.lanteto.model.AddPointHalfSangamModel;
import com.lanteto.model.checklog.CheclolgResponse;
import com.lanteto.model.panas.PananResponse;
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

public class HalfActivity extends BaseActivity implements View.OnClickListener, HalfCallBackListener {

    ImageView backimg;
    Spinner spiner1;
    AppCompatButton btn_procedd;

    TextView tvrs;

    ConstraintLayout cons1;
    EditText etpoints, etdata;
    Button btn_add;
    /**
     * intrs is the balance last read from preferences or from the server, shown as the "before"
     * figure in the confirm dialog; minbid and maxbid are inclusive bounds on the points of one
     * entry.
     */
    int intrs, minbid, maxbid;
    TextView b1, b2;

    ProgressDialog progress;
    SharedPreferences preferences;
    /**
     * Arrays backing the two autocomplete adapters, rebuilt on each successful list load.
     */
    String[] digitarr, panaarr;
    /**
     * Queued entries, shared by the screen's adapter, the dialog's adapter, addBid, the dialog
     * totals and the balance arithmetic in checklogin and onItemClick; callers must call
     * notifyDataSetChanged after changing it.
     */
    ArrayList<AddPointHalfSangamModel> list = new ArrayList<>();
    /**
     * digitlist keeps the integers from the server, while digitliststr holds the same values as
     * strings so a typed digit can be matched with contains.
     */
    ArrayList<Integer> digitlist = new ArrayList<>();
    ArrayList<String> digitliststr = new ArrayList<>();
    /**
     * Replaced wholesale by the server's list in pannaapi; until that load succeeds it is empty,
     * so every panna fails validation.
     */
    ArrayList<String> Panalist = new ArrayList<>();
    AppCompatAutoCompleteTextView et_searc, etclosepanna;
    String str_search;
    String digits, session, userid, gameid, gamesession, gamename;
    RecyclerView recyclerView;
    AddPointsHalfAdapter adapter;
    AddPointsHalfAdapter2 adapter2;
    TextView tvdigits;
    TextView tvpanna;
    TextView tvRemainingTimeOpen;
    TextView tvRemainingTimeClose;
    /**
     * True selects the open side, where an entry fills open_digit and close_panna; false selects
     * the close side, which fills close_digit and open_panna.
     */
    boolean isChecked = true;

    /**
     * Target times as text in the ddMMyyyyHH:mm:ss pattern, parsed by the two countdown methods.
     */
    String openTime;
    String closeTime;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half);

        backimg = findViewById(R.id.backimg);
        spiner1 = findViewById(R.id.spiner1);
        cons1 = findViewById(R.id.cons1);
        etclosepanna = findViewById(R.id.etclosepanna);
        btn_procedd = findViewById(R.id.btn_procedd);
        tvrs = findViewById(R.id.tvrs);
        et_searc = findViewById(R.id.et_searc);
        tvdigits = findViewById(R.id.tvdigits);
        tvpanna = findViewById(R.id.tvpanna);
        etpoints = findViewById(R.id.etpoints);

        b1 = findViewById(R.id.b1);
        b2 = findViewById(R.id.b2);
        tvRemainingTimeClose = findViewById(R.id.tvRemainingTimeClose);
        tvRemainingTimeOpen = findViewById(R.id.tvRemainingTimeOpen);

        btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        preferences = getSharedPreferences("myprefs", MODE_PRIVATE);
        String rspoints = preferences.getString("BalanceAvailable", "");
        tvrs.setText(rspoints);
        // Integer.parseInt throws NumberFormatException on the "" default, so these three
        // preferences must already hold numeric text when this screen opens; checklogin is what
        // writes them.
        intrs = Integer.parseInt(preferences.getString("BalanceAvailable", ""));
        minbid = Integer.parseInt(preferences.getString("MinBidAmount", ""));
        maxbid = Integer.parseInt(preferences.getString("maxBidAmount", ""));
        backimg.setOnClickListener(this);
        b2.setOnClickListener(this);
        b1.setOnClickListener(this);
        btn_procedd.setOnClickListener(this);
        etdata = findViewById(R.id.etdata);
        // gamesession is later compared with equalsIgnoreCase, so the launching intent has to
        // supply it.
        gameid = getIntent().getStringExtra("gameid");
        gamesession = getIntent().getStringExtra("gamesession");
        gamename = getIntent().getStringExtra("gamename");
        openTime = getIntent().getStringExtra("openTime");
        closeTime = getIntent().getStringExtra("closeTime");
        userid = preferences.getString("User_ID", "");
        // Shows today's date in a "weekday, day-month-year" pattern using the device locale.
        String date = new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.getDefault()).format(new Date());
        etdata.setText(date);
        // Both loads are asynchronous; until they finish, validtion finds no match and rejects
        // every digit or panna.
        loadDigitList();
        pannaapi();

        // An "open" session starts on the open side with its countdown; any other value shows the
        // close side, and in that case the toggles in onClick do nothing.
        if (gamesession.equalsIgnoreCase("open")) {
            // open
            isChecked = true;
            b1.setBackgroundResource(R.drawable.bg_gradient2);
            b1.setTextColor(getResources().getColor(R.color.white));
            b2.setBackgroundResource(R.drawable.bg_round_1);
            b2.setTextColor(getResources().getColor(R.color.hint_color));

            tvpanna.setText("Close Panna");
            tvdigits.setText("Open Digit");
            et_searc.setHint("Enter Open Digit");
            etclosepanna.setHint("Enter Close Panna");
            showOpenTimer();
        } else {
            // close
            isChecked = false;
            b1.setTextColor(getResources().getColor(R.color.gray));
            b1.setBackgroundResource(R.drawable.bg_round_1);
            b2.setTextColor(getResources().getColor(R.color.white));
            b2.setBackgroundResource(R.drawable.bg_gradient2);

            tvpanna.setText("Open Panna");
            tvdigits.setText("Close Digit");
            et_searc.setHint("Enter Close Digit");
            etclosepanna.setHint("Enter Open Panna");
            showCloseTimer();
        }

        recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the list itself rather than a copy of it, so changing list and
        // notifying the adapter is all a refresh needs.
        adapter = new AddPointsHalfAdapter(list, this);
        recyclerView.setAdapter(adapter);

        // Runs after the views are bound because it reads maxBidAmount to size the points field.
        setPointValidation();

    }

    /**
     * Shows the open countdown and hides the close one; an empty openTime shows a toast and
     * changes no label.
     */
    private void showOpenTimer() {
        try {
            if (TextUtils.isEmpty(openTime)) {
                Toast.makeText(HalfActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                return;
            }
            tvRemainingTimeOpen.setVisibility(View.VISIBLE);
            tvRemainingTimeClose.setVisibility(View.GONE);
            tvRemainingTimeOpen.setTextColor(getResources().getColor(R.color.white));

            Calendar cal_open = Calendar.getInstance();
            // The pattern has no separators between day, month and year, so openTime must be
            // exactly two day digits, two month digits, four year digits and then the time with
            // colons.
            SimpleDateFormat sdf3 = new SimpleDateFormat("ddMMyyyyHH:mm:ss", Locale.ENGLISH);
            cal_open.setTime(sdf3.parse(openTime));
            long timer = cal_open.getTimeInMillis();
            final Date today = new Date();
            long currentTime = today.getTime();
            // When the open time has already passed, no timer is started and the label keeps
            // whatever text it had.
            long expiryTime = timer - currentTime;
            if (timer >= currentTime) {
                // Ticks every 500 ms so the seconds figure is refreshed at least once per second.
                new CountDownTimer(expiryTime, 500) {
                    public void onTick(long millisUntilFinished) {
                        // Worked example: 3,725,000 ms left gives 3725 s, 62 min and 1 h, shown as
                        // "1H : 2M : 5S". Zero parts are dropped, so exactly 3,600,000 ms shows
                        // only "1H : ".
                        long seconds = millisUntilFinished / 1000;
                        long minutes = seconds / 60;
                        long hours = minutes / 60;
                        long days = hours / 24;

                        // hours % 24 discards whole days (days is computed but not shown), so 25
                        // hours left shows as "1H : ".
                        String h = hours % 24 > 0 ? (hours % 24 + "H : ") : "";
                        String m = minutes % 60 > 0 ? (minutes % 60 + "M : ") : "";
                        String s = seconds % 60 > 0 ? (seconds % 60 + "S") : "";


                        tvRemainingTimeOpen.setText("OPEN TIME : " + h + m + s);
                    }

                    public void onFinish() {
                        // Clears the label once the open time is reached.
                        tvRemainingTimeOpen.setText("");
                    }
                }.start();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of showOpenTimer for closeTime: it hides the open label and counts down in the close
     * label.
     */
    private void showCloseTimer() {
        try {
            if (TextUtils.isEmpty(closeTime)) {
                Toast.makeText(HalfActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                return;
            }
            tvRemainingTimeClose.setTextColor(getResources().getColor(R.color.white));
            tvRemainingTimeOpen.setVisibility(View.GONE);
            tvRemainingTimeClose.setVisibility(View.VISIBLE);
            Calendar cal_close = Calendar.getInstance();
            SimpleDateFormat sdf3 = new SimpleDateFormat("ddMMyyyyHH:mm:ss", Locale.ENGLISH);
            cal_close.setTime(sdf3.parse(closeTime));
            long timer_close = cal_close.getTimeInMillis();
            final Date today_close = new Date();
            long currentTime_close = today_close.getTime();
            // A close time in the past starts no timer.
            long expiryTime_close = timer_close - currentTime_close;
            if (timer_close >= currentTime_close) {
                new CountDownTimer(expiryTime_close, 500) {
                    public void onTick(long millisUntilFinished) {
                        long seconds = millisUntilFinished / 1000;
                        long minutes = seconds / 60;
                        long hours = minutes / 60;
                        long days = hours / 24;

                        // Compact separators without spaces: 3,725,000 ms left shows "CLOSE TIME :
                        // 1H:2M:5S".
                        String h = hours % 24 > 0 ? (hours % 24 + "H:") : "";
                        String m = minutes % 60 > 0 ? (minutes % 60 + "M:") : "";
                        String s = seconds % 60 > 0 ? (seconds % 60 + "S") : "";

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
     * Limits how many characters the points field accepts to the digit count of the maximum bid;
     * for example a maximum of "1000" allows four characters, so 9999 can still be typed and is
     * then rejected by the maxbid check in validtion.
     */
    private void setPointValidation() {
        String max_bid = preferences.getString("maxBidAmount", "");
        etpoints.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_bid.trim().length())});
    }

    /**
     * Checks the form in a fixed order (digit present, panna present, panna in the server list,
     * points present) and shows the first failure as a top snackbar; only when all pass does it go
     * on to the session, digit, balance and limit checks and queue the entry.
     */
    public void validtion() {
        String poinys = etpoints.getText().toString();
        String closepanna = etclosepanna.getText().toString();
        digits = et_searc.getText().toString();
        // Each failure snackbar is moved to the top of the screen, 30 px down, by editing its
        // FrameLayout parameters before it is shown.
        if (digits.isEmpty()) {
            final Snackbar snack = Snackbar.make(cons1, "Please Select Any Digits", Snackbar.LENGTH_LONG);
            View view2 = snack.getView();
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
            params2.gravity = Gravity.TOP;
            params2.topMargin = 30;
            view2.setLayoutParams(params2);
            snack.show();
            return;
        } else if (closepanna.isEmpty()) {
            final Snackbar snack = Snackbar.make(cons1, "Please Enter Close Panna", Snackbar.LENGTH_LONG);
            View view2 = snack.getView();
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
            params2.gravity = Gravity.TOP;
            params2.topMargin = 30;
            view2.setLayoutParams(params2);
            snack.show();
            etclosepanna.getError();
            return;
        } else if (!Panalist.contains(closepanna)) {
            final Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Close Panna", Snackbar.LENGTH_LONG);
            View view2 = snack.getView();
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
            params2.gravity = Gravity.TOP;
            params2.topMargin = 30;
            view2.setLayoutParams(params2);
            snack.show();
            etclosepanna.getError();
            return;
        } else if (poinys.isEmpty()) {
            final Snackbar snack = Snackbar.make(cons1, "Please Enter Points", Snackbar.LENGTH_LONG);
            View view2 = snack.getView();
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
            params2.gravity = Gravity.TOP;
            params2.topMargin = 30;
            view2.setLayoutParams(params2);
            snack.show();
            etpoints.getError();
            return;
        } else {
            // Entries are queued only while the game session is "open"; any other session reaches
            // the "Open Market is Closed" message, whichever side is selected.
            if (gamesession.equalsIgnoreCase("open")) {
                boolean ans = digitliststr.contains(et_searc.getText().toString());
                if (ans) {
                    String balance_check = tvrs.getText().toString();
                    // The balance is read back from the label, so it already reflects the points
                    // of entries queued earlier.
                    int new_intrs = Integer.parseInt(balance_check);
                    int intpoints = Integer.parseInt(etpoints.getText().toString());
                    // Worked example: balance 500, minimum 10, maximum 1000 and 200 points passes
                    // all three checks, queues the entry and leaves 300 in tvrs; 600 points would
                    // fail with the recharge message.
                    if (intpoints <= new_intrs) {
                        if (maxbid >= intpoints) {
                            if (minbid <= intpoints) {
                                AddPointHalfSangamModel addPointModel = new AddPointHalfSangamModel();
                                // The digit and panna go into the fields chosen by isChecked, and
                                // the other pair is sent as empty strings.
                                addPointModel.setSession(isChecked ? "Open" : "Close");
                                addPointModel.setOpen_digit(isChecked ? digits : "");
                                addPointModel.setClose_panna(isChecked ? closepanna : "");
                                addPointModel.setClose_digit(isChecked ? "" : digits);
                                addPointModel.setOpen_panna(isChecked ? "" : closepanna);
                                addPointModel.setPoint(poinys);
                                list.add(addPointModel);

                                // Deducts the points at once so the next entry is checked against
                                // what remains.
                                String balance = tvrs.getText().toString();
                                int new_balance = Integer.parseInt(balance) - Integer.parseInt(poinys);
                                tvrs.setText("" + new_balance);

                                adapter.notifyDataSetChanged();

                                etpoints.setText("");
                                et_searc.setText("");
                                etclosepanna.setText("");
                                AlertUtils.hiekeyboard(this, btn_add);
                                // The proceed button becomes visible once there is at least one
                                // queued entry.
                                btn_procedd.setVisibility(View.VISIBLE);

                            } else {
                                final Snackbar snack = Snackbar.make(cons1, "Minimum Value will be" + minbid, Snackbar.LENGTH_LONG);
                                View view2 = snack.getView();
                                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
                                params2.gravity = Gravity.TOP;
                                params2.topMargin = 30;
                                view2.setLayoutParams(params2);
                                snack.show();
                            }
                        } else {
                            final Snackbar snack = Snackbar.make(cons1, "Maximum Value will be" + maxbid, Snackbar.LENGTH_LONG);
                            View view2 = snack.getView();
                            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
                            params2.gravity = Gravity.TOP;
                            params2.topMargin = 30;
                            view2.setLayoutParams(params2);
                            snack.show();
                        }
                    } else {
                        final Snackbar snack = Snackbar.make(cons1, "Please Recharge Your Wallet", Snackbar.LENGTH_LONG);
                        View view2 = snack.getView();
                        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
                        params2.gravity = Gravity.TOP;
                        params2.topMargin = 30;
                        view2.setLayoutParams(params2);
                        snack.show();
                    }
                } else {
                    final Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Digit", Snackbar.LENGTH_LONG);
                    View view2 = snack.getView();
                    FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
                    params2.gravity = Gravity.TOP;
                    params2.topMargin = 30;
                    view2.setLayoutParams(params2);
                    snack.show();
                }
            } else {
                final Snackbar snack = Snackbar.make(cons1, "Open Market is Closed", Snackbar.LENGTH_LONG);
                View view2 = snack.getView();
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
                params2.gravity = Gravity.TOP;
                params2.topMargin = 30;
                view2.setLayoutParams(params2);
                snack.show();
            }
        }
    }

    /**
     * Fetches the digit list; on success it fills digitliststr and digitarr, attaches the
     * autocomplete adapter and only then sets up the search action through searchbar.
     */
    public void loadDigitList() {
        // Only the string list is cleared here; digitlist receives addAll on each success.
        digitliststr.clear();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SinglelistResponse> call = apiService.singlelistapi("");
        call.enqueue(new Callback<SinglelistResponse>() {
            @Override
            public void onResponse(Call<SinglelistResponse> call, Response<SinglelistResponse> response) {
                // A missing body, such as on an HTTP error, is sent through onFailure so every
                // failure shows the same toast.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    digitlist.addAll(response.body().getDigitList());
                    digitarr = new String[digitlist.size()];
                    for (int i = 0; i < digitlist.size(); i++) {
                        digitliststr.add(String.valueOf(digitlist.get(i)));
                        digitarr[i] = String.valueOf(digitlist.get(i));
                    }
                    ArrayAdapter<String> adapter;
                    adapter = new ArrayAdapter<>(HalfActivity.this, R.layout.row_autotext, digitarr);
                    // Suggestions appear after a single typed character.
                    et_searc.setThreshold(1);
                    et_searc.setAdapter(adapter);
                    searchbar();
                } else {
                    Toast.makeText(HalfActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SinglelistResponse> call, Throwable t) {
                Toast.makeText(HalfActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the panna list, replaces Panalist with it and attaches an autocomplete adapter to
     * the panna field; a refusal or failure leaves Panalist as it was and shows a toast.
     */
    public void pannaapi() {
        Panalist.clear();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<PananResponse> call = apiService.pannaslistapi("");
        call.enqueue(new Callback<PananResponse>() {
            @Override
            public void onResponse(Call<PananResponse> call, Response<PananResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    ArrayAdapter<String> adapter;
                    // The field now refers to the server's list object, which validtion searches
                    // on each add.
                    Panalist = response.body().getDigitList();
                    panaarr = new String[Panalist.size()];
                    for (int i = 0; i < Panalist.size(); i++) {
                        panaarr[i] = String.valueOf(Panalist.get(i));
                    }
                    adapter = new ArrayAdapter<>(HalfActivity.this, R.layout.row_autotext, panaarr);
                    etclosepanna.setThreshold(1);
                    etclosepanna.setAdapter(adapter);

                } else {
                    Toast.makeText(HalfActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PananResponse> call, Throwable t) {
                Toast.makeText(HalfActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets the digit field's keyboard action to search and a numeric raw input type.
     */
    public void searchbar() {
        et_searc.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_searc.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        et_searc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_searc.dismissDropDown();
                    // The search action closes the suggestion dropdown and stores the typed text
                    // in str_search.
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
        // A single listener serves the back icon, the proceed button, both session toggles and the
        // add button, told apart by view id.
        if (id == R.id.backimg) {
            onBackPressed();
        } else if (id == R.id.btn_procedd) {
            dialogConfirmBid();
        } else if (id == R.id.b1) {
            // The side toggles only work in an "open" session; each one switches labels, hints,
            // isChecked and the countdown shown.
            if (gamesession.equalsIgnoreCase("open")) {
                b1.setBackgroundResource(R.drawable.bg_gradient2);
                b1.setTextColor(getResources().getColor(R.color.white));
                b2.setBackgroundResource(R.drawable.bg_round_1);
                b2.setTextColor(getResources().getColor(R.color.hint_color));

                isChecked = true;
                tvpanna.setText("Close Panna");
                tvdigits.setText("Open Digit");
                et_searc.setHint("Enter Open Digit");
                etclosepanna.setHint("Enter Close Panna");
                showOpenTimer();
            }
        } else if (id == R.id.b2) {
            if (gamesession.equalsIgnoreCase("open")) {
                b1.setTextColor(getResources().getColor(R.color.hint_color));
                b1.setBackgroundResource(R.drawable.bg_round_1);
                b2.setTextColor(getResources().getColor(R.color.white));
                b2.setBackgroundResource(R.drawable.bg_gradient2);

                isChecked = false;
                tvpanna.setText("Open Panna");
                tvdigits.setText("Close Digit");
                et_searc.setHint("Enter Close Digit");
                etclosepanna.setHint("Enter Open Panna");
                showCloseTimer();
            }
        } else if (id == R.id.btn_add) {
            validtion();
        }
    }

    /**
     * Sends all queued entries in one request. The list and the labels are reset only when the
     * server takes the bids, not on a refusal, a failure or an HTTP error.
     */
    private void addBid() {
        // The ProgressDialog is kept in a field because the asynchronous callbacks dismiss it
        // after the request returns.
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        // Payload: "data" is a list holding one JSON string per queued entry, next to "userId" and
        // "gameId".
        JSONObject jsonObject = new JSONObject();
        try {
            // One JSONObject is reused for every entry, but toString is taken inside each
            // iteration, so each string captures only that entry's values.
            JSONObject jsonObject1 = new JSONObject();
            ArrayList<String> new_list = new ArrayList<>();
            for (AddPointHalfSangamModel data : list) {
                jsonObject1.put("point", data.getPoint());
                jsonObject1.put("open_digit", data.getOpen_digit());
                jsonObject1.put("close_panna", data.getClose_panna());
                jsonObject1.put("close_digit", data.getClose_digit());
                jsonObject1.put("open_panna", data.getOpen_panna());
                jsonObject1.put("session", data.getSession());
                new_list.add(jsonObject1.toString());
            }
            jsonObject.put("data", new_list);
            jsonObject.put("userId", userid);
            jsonObject.put("gameId", gameid);

            APIInterface apiService = APIClient.getClient().create(APIInterface.class);
            Call<SignelDigitResponse> signupResponseCall = apiService.halfSangamBid_v2(jsonObject);
            signupResponseCall.enqueue(new Callback<SignelDigitResponse>() {
                @Override
                public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {
                    // The progress dialog is dismissed before any branch, so it closes whether the
                    // bids are taken or refused.
                    progress.dismiss();
                    // Any answer, including a refusal, refreshes the balance from the server; a
                    // taken batch also clears the queued list.
                    if (response.body() != null) {
                        Toast.makeText(HalfActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        if (!response.body().isStatus()) {
                            // A refused batch stays queued, so the user can change it and send it again.
                            checklogin();
                            return;
                        }
                        etpoints.setText("");
                        et_searc.setText("");
                        etclosepanna.setText("");
                        list.clear();
                        adapter.notifyDataSetChanged();
                        btn_procedd.setVisibility(View.GONE);
                        checklogin();
                    } else {
                        // A missing body is handled by onFailure: a retry toast, and the queue is
                        // left as it is.
                        onFailure(call, new Throwable("HTTP " + response.code()));
                    }
                }

                @Override
                public void onFailure(Call<SignelDigitResponse> call, Throwable t) {
                    Toast.makeText(HalfActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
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
     * Shows a summary built from the queue, with game name, entry count, total points, the balance
     * before and the running balance after, and calls addBid only on confirm.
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
        // A second adapter shown in the dialog over the same list object.
        adapter2 = new AddPointsHalfAdapter2(list, this);
        rvDialog.setAdapter(adapter2);

        // Worked example: entries of 100 and 50 points give a count of 2 and a total of 150; with
        // intrs 500 the dialog shows 500 before and 350 after, taken from tvrs.
        int total_bid_amount = 0;
        for (AddPointHalfSangamModel addPointModel : list) {
            total_bid_amount = total_bid_amount + Integer.parseInt(addPointModel.getPoint());
        }

        AlertDialog dialog = alert.create();
        // The title feature has to be requested before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the custom layout's own background shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvGameName.setText(gamename);
        tvTotalBidCount.setText("" + list.size());
        tvTotalBidAmount.setText("" + total_bid_amount);
        tvBeforeAmount.setText("" + intrs);
        tvAfterAmount.setText(tvrs.getText().toString());

        btnConfirm.setOnClickListener(v -> {
            // The dialog is dismissed before the request starts, so only the progress dialog stays
            // on screen.
            dialog.dismiss();
            addBid();
        });

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Sends one entry as multipart form parts; the side chosen by isChecked decides which digit
     * and panna keys are used and which toggle's label becomes the session value.
     */
    public void savedigitapi(String points, String digit, String closepanna) {
        HashMap<String, RequestBody> signUpMap = new HashMap<>();

        if (isChecked) {
            session = b1.getText().toString();
            signUpMap.put("open_digit", RequestBody.create(MediaType.parse("multipart/form-data"), digit));
            signUpMap.put("close_panna", RequestBody.create(MediaType.parse("multipart/form-data"), closepanna));
        } else {
            signUpMap.put("close_digit", RequestBody.create(MediaType.parse("multipart/form-data"), digit));
            signUpMap.put("open_panna", RequestBody.create(MediaType.parse("multipart/form-data"), closepanna));
            session = b2.getText().toString();
        }
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("gameId", RequestBody.create(MediaType.parse("multipart/form-data"), gameid));
        signUpMap.put("session", RequestBody.create(MediaType.parse("multipart/form-data"), session));
        signUpMap.put("point", RequestBody.create(MediaType.parse("multipart/form-data"), points));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SignelDigitResponse> call = apiService.halfSangamBid(signUpMap);
        call.enqueue(new Callback<SignelDigitResponse>() {
            @Override
            public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {
                // On success the inputs are cleared and checklogin refreshes the balance, on a
                // refusal only the server message is shown, and in both cases the progress dialog
                // is dismissed.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    Toast.makeText(HalfActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    etpoints.setText("");
                    et_searc.setText("");
                    etclosepanna.setText("");
                    checklogin();
                } else {
                    Toast.makeText(HalfActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<SignelDigitResponse> call, Throwable t) {
                Toast.makeText(HalfActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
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
                    // These writes are applied together when editor.apply() runs below; apply
                    // writes to disk asynchronously.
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
                    // A maintenance flag opens the maintenance screen and finishes this one. The
                    // preferences are still saved and the balances are still updated afterwards.
                    if (response.body().getMaintainenceStatus().equalsIgnoreCase("1")) {
                        Intent i = new Intent(HalfActivity.this, MainTaincwActivity.class);
                        i.putExtra("mains", response.body().getAppMaintainenceMsg());
                        startActivity(i);
                        finish();
                    }
                    editor.apply();
                    // intrs, the "before" figure in the confirm dialog, is the server balance; the
                    // running balance in tvrs is that less the queued points.
                    intrs = Integer.parseInt(response.body().getBalanceAvailable());
                    int queued = 0;
                    for (AddPointHalfSangamModel addPointModel : list) {
                        queued += Integer.parseInt(addPointModel.getPoint());
                    }
                    tvrs.setText("" + (intrs - queued));
                } else {
                    Intent i = new Intent(HalfActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {
                Toast.makeText(HalfActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Runs after onCreate and on each return to this screen, so the balance set in onCreate from
     * preferences is soon replaced by the server figure less the queued points.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checklogin();
    }

    @Override
    public void onItemClick(AddPointHalfSangamModel model, int position) {
        AddPointHalfSangamModel addPointModel = model;
        String balance = tvrs.getText().toString();
        int new_balance = Integer.parseInt(balance) + Integer.parseInt(addPointModel.getPoint());
        tvrs.setText("" + new_balance);
        // Removal uses the position passed in, which must still match list after earlier removals
        // for the right entry to go.
        list.remove(position);
        adapter.notifyDataSetChanged();
        // With the queue empty there is nothing to confirm, so the proceed button is hidden again.
        if (list.size() == 0) {
            btn_procedd.setVisibility(View.GONE);
        }
    }
}
