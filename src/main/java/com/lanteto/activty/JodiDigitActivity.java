/*
 * Lets a user build a list of digit bids for one game, check each one locally, and send the whole
 * list to the server in one request. onCreate reads the bid limits and balance from the "myprefs"
 * preferences and the game details from the intent, then fetches the allowed digits and starts a
 * countdown. validtion adds an entry to the shared list and lowers the balance text in tvrs;
 * onItemClick undoes both. dialogConfirmBid shows totals, and its confirm button calls addBid.
 * checklogin runs on every resume and after each submit; it rewrites the stored settings and
 * resets tvrs to the server balance less the queued points, so tvrs and list must change together.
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
import com.lanteto.adapter.AddJodiAdapter;
import com.lanteto.adapter.AddJodiAdapter2;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.interfaces.JodiCallBackListener;
import com.lanteto.model.AddJodiModel;
import com.lanteto.model.checklog.CheclolgResponse;
import com.lanteto.model.panas.PananResponse;
import com.lanteto.model.singledigit.SignelDigitResponse;
import com.google.android.material.snackbar.Snackbar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JodiDigitActivity extends BaseActivity implements View.OnClickListener, JodiCallBackListener {
    ImageView backimg;
    Spinner spiner1;
    Button btn_add;
    ArrayList<Integer> digitlist = new ArrayList<Integer>();
    /**
     * Digits the server accepts, filled by loadDigitList. It stays empty until that response
     * arrives, so validtion rejects every digit before then or after a failed fetch.
     */
    ArrayList<String> digitliststr = new ArrayList<>();
    /**
     * Array copy of digitliststr, built only to feed the ArrayAdapter behind the suggestion
     * dropdown.
     */
    String[] digitarr;
    AppCompatAutoCompleteTextView et_searc;
    ConstraintLayout cons1;
    AppCompatButton btn_procedd;
    RadioButton b1, b2;
    TextView tvrs;
    /**
     * gamesession comes from the intent extra of the same name; validtion compares it to "open"
     * ignoring case, so it must be present for any bid to be added.
     */
    String gamename, gameid, openTime, closeTime, gamesession;
    String str_search, digits, userid;
    EditText etpoints;
    /**
     * Balance as last read from preferences or the server, before pending bids are taken off; the
     * confirm dialog shows it as the "Before" amount.
     */
    int intrs;
    SharedPreferences preferences;
    EditText etdata;
    RecyclerView recyclerView;
    /**
     * Pending bids not yet sent. Both adapters are built over this list, and every change to it
     * below is followed by notifyDataSetChanged.
     */
    ArrayList<AddJodiModel> list = new ArrayList<>();
    AddJodiAdapter adapter;
    AddJodiAdapter2 adapter2;
    /**
     * Progress dialog created in addBid; the response callbacks here and in savedigitapi dismiss
     * it, so those callbacks need it already set.
     */
    ProgressDialog progress;
    boolean isChecked = true;
    /**
     * Inclusive bid bounds parsed from preferences in onCreate; checklogin later stores new values
     * in preferences but does not update these fields.
     */
    int minbid, maxbid;
    TextView tvRemainingTimeClose, tvRemainingTimeOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_digit);
        backimg = findViewById(R.id.backimg);
        spiner1 = findViewById(R.id.spiner1);
        et_searc = findViewById(R.id.et_searc);
        cons1 = findViewById(R.id.cons1);
        btn_procedd = findViewById(R.id.btn_procedd);
        etpoints = findViewById(R.id.etpoints);
        tvrs = findViewById(R.id.tvrs);
        tvRemainingTimeClose = findViewById(R.id.tvRemainingTimeClose);
        tvRemainingTimeOpen = findViewById(R.id.tvRemainingTimeOpen);
        backimg.setOnClickListener(this);
        btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        btn_procedd.setOnClickListener(this);
        etdata = findViewById(R.id.etdata);
        preferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // parseInt on the stored text, with "" as the default, throws NumberFormatException if a
        // key is missing. MinBidAmount, maxBidAmount and BalanceAvailable must therefore already
        // be saved, as checklogin does, before this screen opens.
        minbid = Integer.parseInt(preferences.getString("MinBidAmount", ""));
        maxbid = Integer.parseInt(preferences.getString("maxBidAmount", ""));
        // The balance text in tvrs must stay a plain integer, because validtion, onItemClick and
        // the line below parse it back with Integer.parseInt.
        String rspoints = preferences.getString("BalanceAvailable", "");
        tvrs.setText(rspoints);
        intrs = Integer.parseInt(preferences.getString("BalanceAvailable", ""));
        openTime = getIntent().getStringExtra("openTime");
        closeTime = getIntent().getStringExtra("closeTime");
        gameid = getIntent().getStringExtra("gameid");
        gamesession = getIntent().getStringExtra("gamesession");
        gamename = getIntent().getStringExtra("gamename");
        userid = preferences.getString("User_ID", "");
        // Today's date in the device locale, shown only as a label; no other method reads it.
        DateFormat df = new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.getDefault());
        String date = df.format(new Date());
        etdata.setText(date);
        
        // The request is asynchronous and its callback runs on the main thread after onCreate
        // returns, so et_searc is already bound when the suggestion adapter is attached.
        loadDigitList();

        recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddJodiAdapter(list, this);
        recyclerView.setAdapter(adapter);
        // Caps how many characters the points field accepts; the value itself is range-checked in
        // validtion.
        setPointValidation();

        showOpenCloseTimer();
    }

    private void showOpenCloseTimer() {
        /* Counts down to the open time, or to the close time once the open time has passed */
        try {
            // Both times are needed to choose a countdown; if either is missing, the two
            // remaining-time views stay as the layout defines them.
            if (TextUtils.isEmpty(openTime) || TextUtils.isEmpty(closeTime))
                return;

            Calendar cal_open = Calendar.getInstance();
            Calendar cal_close = Calendar.getInstance();
            // Each time string holds day, month and four-digit year with no separators, followed
            // by hours, minutes and seconds joined by colons. Locale.ENGLISH keeps parsing the
            // same on every device.
            SimpleDateFormat sdf3 = new SimpleDateFormat("ddMMyyyyHH:mm:ss", Locale.ENGLISH);

            cal_open.setTime(sdf3.parse(openTime));
            cal_close.setTime(sdf3.parse(closeTime));

            long timer = cal_open.getTimeInMillis();
            Date today = new Date();
            long currentTime = today.getTime();
            // Milliseconds left until opening; it is negative once the open time has passed, and
            // in that case the first branch below is skipped.
            long expiryTime = timer - currentTime;

            long timer_close = cal_close.getTimeInMillis();
            Date today_close = new Date();
            long currentTime_close = today_close.getTime();
            // Same calculation against the close time, using its own fresh Date; it is used only
            // when the open time has already passed.
            long expiryTime_close = timer_close - currentTime_close;

            // If the open time is still ahead, count down to it. Otherwise, if the close time is
            // still ahead, count down to that. If both have passed, no timer starts and both
            // labels keep their current state.
            if (timer >= currentTime) {

                // Ticking every 500 ms updates the label at least once per second, even when ticks
                // arrive late.
                new CountDownTimer(expiryTime, 500) {

                    public void onTick(long millisUntilFinished) {
                        long seconds = millisUntilFinished / 1000;
                        long minutes = seconds / 60;
                        long hours = minutes / 60;
                        long days = hours / 24;
                        String oDays = "";
                        String oHours = "";
                        String oMinutes = "";
                        // Each part is shown only when it is non-zero. For 3,725,000 ms left:
                        // seconds 3725, minutes 62, hours 1, giving "1H : 2M : 5S". For exactly
                        // 3,600,000 ms it shows "1H : " alone. hours % 24 drops whole days, so 25
                        // hours left reads as "1H".
                        if (hours % 24 > 0) {
                            oDays = hours % 24 + "H : ";
                        } else {
                            oDays = "";
                        }
                        if (minutes % 60 > 0) {
                            oHours = minutes % 60 + "M : ";
                        } else {
                            oHours = "";
                        }
                        if (seconds % 60 > 0) {
                            oMinutes = seconds % 60 + "S";
                        } else {
                            oMinutes = "";
                        }

                        tvRemainingTimeOpen.setText("OPEN TIME : " + oDays + oHours + oMinutes);
                        // Each tick shows the open label and hides the close label, so only one
                        // countdown is visible at a time.
                        tvRemainingTimeOpen.setVisibility(View.VISIBLE);
                        tvRemainingTimeClose.setVisibility(View.GONE);
                        tvRemainingTimeOpen.setTextColor(getResources().getColor(R.color.white));
                    }

                    // Ending the open countdown only clears its text; the close countdown is
                    // chosen only when showOpenCloseTimer runs again, and only onCreate calls it.
                    public void onFinish() {
                        tvRemainingTimeOpen.setText("");
                    }

                }.start();
            } else if (timer_close >= currentTime_close) {
                new CountDownTimer(expiryTime_close, 500) {

                    public void onTick(long millisUntilFinished) {
                        long seconds = millisUntilFinished / 1000;
                        long minutes = seconds / 60;
                        long hours = minutes / 60;
                        long days = hours / 24;
                        String cDays = "";
                        String cHours = "";
                        String cMinutes = "";

                        // Same breakdown as the open countdown, but joined as "H:" and "M:"
                        // without spaces; 3,725,000 ms reads "1H:2M:5S".
                        if (hours % 24 > 0) {
                            cDays = hours % 24 + "H:";
                        } else {
                            cDays = "";
                        }
                        if (minutes % 60 > 0) {
                            cHours = minutes % 60 + "M:";
                        } else {
                            cHours = "";
                        }
                        if (seconds % 60 > 0) {
                            cMinutes = seconds % 60 + "S";
                        } else {
                            cMinutes = "";
                        }

                        tvRemainingTimeClose.setText("CLOSE TIME : " + cDays + cHours + cMinutes);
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
            // A time string that does not match the pattern lands here, and no countdown is shown.
            e.printStackTrace();
        }
    }

    private void setPointValidation() {
        String max_bid = preferences.getString("maxBidAmount", "");
        // The length cap is the character count of the stored maximum. For example, a maximum of
        // "10000" allows at most 5 typed characters, so 99999 can still be typed and is then
        // rejected by the maxbid check in validtion.
        etpoints.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_bid.trim().length())});
    }

    public void validtion() {
        String poinys = etpoints.getText().toString();

        // The assignment stores the search text in the digits field, which the success branch
        // below uses as the bid's digit.
        if ((digits = et_searc.getText().toString()).isEmpty()) {
            Snackbar snackbar = Snackbar.make(cons1, "Please Select Any Digits", Snackbar.LENGTH_LONG);
            View snackbarLayout = snackbar.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            snackbarLayout.setLayoutParams(params);
            snackbar.show();
            return;
        } else if (poinys.isEmpty()) {
            Snackbar snackbar = Snackbar.make(cons1, "Please Enter Points", Snackbar.LENGTH_LONG);
            View snackbarLayout = snackbar.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            snackbarLayout.setLayoutParams(params);
            snackbar.show();
            etpoints.getError();
            return;
        } else {
            // Bids are accepted only while the session is "open"; any other session value gets the
            // closed-market message before the digit or balance is checked.
            if (gamesession.equalsIgnoreCase("open")) {
                // Exact text match against the server list, with no trimming or number conversion.
                boolean ans = digitliststr.contains(et_searc.getText().toString());
                String balance_check = tvrs.getText().toString();
                // The balance check uses the running figure in tvrs, which already has the queued
                // bids taken off, not intrs. This keeps the queued total from going past the
                // balance.
                int new_intrs = Integer.parseInt(balance_check);

                // Checks run in the order digit, balance, maximum, minimum, and only the first
                // failure is reported. With balance 500, max 1000 and 600 points, the user sees
                // "Please Recharge Your Wallet".
                if (ans) {
                    int intpoints = Integer.parseInt(etpoints.getText().toString());
                    if (intpoints <= new_intrs) {
                        if (maxbid >= intpoints) {
                            if (minbid <= intpoints) {
                                AddJodiModel addPointModel = new AddJodiModel();
                                addPointModel.setDigit(digits);
                                addPointModel.setPoint(poinys);
                                // Queues the bid and lowers the shown balance by its points, for
                                // example 500 - 50 = 450. onItemClick adds the points back if the
                                // entry is removed.
                                list.add(addPointModel);
                                String balance = tvrs.getText().toString();
                                int new_balance = Integer.parseInt(balance) - Integer.parseInt(poinys);
                                tvrs.setText("" + new_balance);
                                adapter.notifyDataSetChanged();
                                etpoints.setText("");
                                // Clearing both inputs and hiding the keyboard readies the form
                                // for the next entry; the proceed button appears once the list has
                                // at least one item.
                                et_searc.setText("");
                                AlertUtils.hiekeyboard(JodiDigitActivity.this, btn_add);
                                btn_procedd.setVisibility(View.VISIBLE);
                            } else {
                                Snackbar snackbar = Snackbar.make(cons1, "Minimum Value will be" + minbid, Snackbar.LENGTH_LONG);
                                View snackbarLayout = snackbar.getView();
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
                                params.gravity = Gravity.TOP;
                                params.topMargin = 30;
                                snackbarLayout.setLayoutParams(params);
                                snackbar.show();
                                if (progress != null) {
                                    progress.dismiss();
                                }
                            }
                        } else {
                            Snackbar snackbar = Snackbar.make(cons1, "Maximum Value will be" + maxbid, Snackbar.LENGTH_LONG);

                            View snackbarLayout = snackbar.getView();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
                            params.gravity = Gravity.TOP;
                            params.topMargin = 30;
                            snackbarLayout.setLayoutParams(params);
                            snackbar.show();
                        }
                    } else {
                        Snackbar snackbar = Snackbar.make(cons1, "Please Recharge Your Wallet", Snackbar.LENGTH_LONG);
                        View snackbarLayout = snackbar.getView();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        params.topMargin = 30;
                        snackbarLayout.setLayoutParams(params);
                        snackbar.show();
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(cons1, "Please Enter Valid Digit", Snackbar.LENGTH_LONG);
                    View snackbarLayout = snackbar.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.topMargin = 30;
                    snackbarLayout.setLayoutParams(params);
                    snackbar.show();
                }

            } else {
                Snackbar snackbar = Snackbar.make(cons1, "Open Market is Closed", Snackbar.LENGTH_LONG);
                View snackbarLayout = snackbar.getView();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.topMargin = 30;
                snackbarLayout.setLayoutParams(params);
                snackbar.show();
            }

        }

    }

    public void loadDigitList() {
        // Clearing first means a failed or refused fetch leaves no valid digits, so validtion
        // rejects all input until a later fetch succeeds.
        digitliststr.clear();
        APIInterface apiService;
        apiService = APIClient.getClient().create(APIInterface.class);
        Call<PananResponse> call = apiService.jodiDigitList("");
        call.enqueue(new Callback<PananResponse>() {
            @Override
            public void onResponse(Call<PananResponse> call, Response<PananResponse> response) {
                if (response.body() == null) {
                    // A response with no body, such as an HTTP error, is sent to onFailure so it
                    // shows the same toast.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    // The field is replaced with the server's list object, and the exact-match
                    // check in validtion runs against these entries.
                    digitliststr = response.body().getDigitList();
                    digitarr = new String[digitliststr.size()];
                    for (int i = 0; i < digitliststr.size(); i++) {
                        digitarr[i] = String.valueOf(digitliststr.get(i));
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(JodiDigitActivity.this, R.layout.row_autotext,
                            digitarr);
                    // Suggestions appear after one typed character, filtered from digitarr.
                    et_searc.setThreshold(1);
                    et_searc.setAdapter(adapter);
                    // Editor handling is set up only after a successful fetch, so a failed fetch
                    // leaves the search field with its layout defaults.
                    searchbar();
                } else {
                    Toast.makeText(JodiDigitActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PananResponse> call, Throwable t) {
                Toast.makeText(JodiDigitActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();

            }
        });
    }

    public void searchbar() {
        et_searc.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Shows a numeric keyboard for the digit field.
        et_searc.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        et_searc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The search key closes the suggestion dropdown and stores the text in str_search;
                // returning true consumes every editor action, so none falls through to default
                // handling.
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
        // One listener serves all buttons, sending each click by view id; b1 and b2 are handled as
        // an exclusive pair.
        int id1 = v.getId();
        if (id1 == R.id.backimg) {
            onBackPressed();
        } else if (id1 == R.id.btn_procedd) {
            dialogConfirmBid();
        } else if (id1 == R.id.b1) {
            b1.setChecked(true);
            b2.setChecked(false);

        } else if (id1 == R.id.b2) {
            b2.setChecked(true);
            b1.setChecked(false);

        } else if (id1 == R.id.btn_add) {
            validtion();

        }
    }

    public void dialogConfirmBid() {
        AlertDialog.Builder alert = new AlertDialog.Builder(JodiDigitActivity.this);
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
        // A new AddJodiAdapter2 over the same pending list is built each time the dialog opens.
        adapter2 = new AddJodiAdapter2(list, this);
        rvDialog.setAdapter(adapter2);
        // Adds up the pending points; bids of 50 and 20 give count 2 and total 70.
        int total_bid_amount = 0;
        for (AddJodiModel addPointModel : list) {
            total_bid_amount += Integer.parseInt(addPointModel.getPoint());
        }
        final AlertDialog dialog = alert.create();
        // requestWindowFeature runs after create but before show; the transparent background lets
        // the custom layout's own shape show through.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvGameName.setText(gamename);
        tvTotalBidCount.setText("" + list.size());
        tvTotalBidAmount.setText("" + total_bid_amount);
        // "Before" is the balance without pending bids (intrs) and "After" is the running balance
        // in tvrs. For example, intrs 500 and bids of 50 and 20 show 500 and 430.
        tvBeforeAmount.setText("" + intrs);
        tvAfterAmount.setText(tvrs.getText().toString());
        // The dialog closes before the request starts, so addBid's progress dialog is the only one
        // on screen.
        btnConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            addBid();
        });

        btnCancel.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Sends every pending bid in one request. The list is cleared only when the server takes the
     * bids; on a refusal, a failure or an HTTP error the entries stay so they can be confirmed again.
     */
    private void addBid() {
        // Shown before the request and dismissed in every callback path and in the catch block
        // below.
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // One JSONObject is reused for every bid. put overwrites both keys and toString takes
            // a snapshot, so each string in new_list holds that bid's own point and digit. Each
            // entry of "data" is therefore JSON text, not a nested object.
            JSONObject jsonObject1 = new JSONObject();
            ArrayList<String> new_list = new ArrayList<>();
            for (AddJodiModel data : list) {
                jsonObject1.put("point", data.getPoint());
                jsonObject1.put("digit", data.getDigit());
                new_list.add(jsonObject1.toString());
            }
            jsonObject.put("data", new_list);
            jsonObject.put("userId", userid);
            jsonObject.put("gameId", gameid);

            APIInterface apiService;
            apiService = APIClient.getClient().create(APIInterface.class);
            // The whole batch goes in one request, together with the user and game ids.
            Call<SignelDigitResponse> signupResponseCall = apiService.jodiDigitBid_v2(jsonObject);
            signupResponseCall.enqueue(new Callback<SignelDigitResponse>() {
                @Override
                public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {
                    // The progress dialog closes first, so it goes away on every outcome,
                    // including the early return below.
                    progress.dismiss();
                    if (response.body() != null) {
                        Toast.makeText(JodiDigitActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        if (!response.body().isStatus()) {
                            // A refused batch stays queued, so the user can change it and send it again.
                            checklogin();
                            return;
                        }
                        etpoints.setText("");
                        et_searc.setText("");
                        // Taken bids leave the local list, and the balance is refreshed from the
                        // server through checklogin.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        btn_procedd.setVisibility(View.GONE);
                        checklogin();
                    } else {
                        // A missing body, such as an HTTP error, is sent to onFailure, which keeps
                        // the list queued and shows the retry toast.
                        onFailure(call, new Throwable("HTTP " + response.code()));
                    }
                }

                @Override
                public void onFailure(Call<SignelDigitResponse> call, Throwable t) {
                    Toast.makeText(JodiDigitActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                }
            });
            // This runs right after enqueue, before any response arrives.
            Log.d("TAG", "updateInOutStatus: ");
        } catch (Exception e) {
            progress.dismiss();
            e.printStackTrace();
        }
    }

    public void savedigitapi(String points, String digit) {

        APIInterface apiService;
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        // Sends a single bid as four multipart form parts, separate from the batched JSON request
        // in addBid.
        signUpMap.put("userId", RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), userid));
        signUpMap.put("gameId", RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), gameid));
        signUpMap.put("digit", RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), digit));
        signUpMap.put("point", RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), points));
        apiService = APIClient.getClient().create(APIInterface.class);
        Call<SignelDigitResponse> call = apiService.jodiDigitBid(signUpMap);
        call.enqueue(new Callback<SignelDigitResponse>() {
            @Override
            public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    Toast.makeText(JodiDigitActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    etpoints.setText("");
                    et_searc.setText("");
                    checklogin();
                } else {
                    Toast.makeText(JodiDigitActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Dismisses progress on both status outcomes, so a caller must have created it
                // first.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<SignelDigitResponse> call, Throwable t) {
                Toast.makeText(JodiDigitActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first launch just after onCreate, so the balance read from preferences
        // is soon replaced by the server's figure.
        checklogin();
    }


    @Override
    public void checklogin() {
        SharedPreferences sharedPreferences = getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // The editor is created before the request and used inside the callback; nothing is stored
        // until apply further down.
        SharedPreferences.Editor saveeditor = sharedPreferences.edit();
        // userid is read again from preferences so the check uses the currently stored user.
        userid = sharedPreferences.getString("User_ID", "");
        final APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<CheclolgResponse> call = apiService.checkLogin(userid);
        call.enqueue(new Callback<CheclolgResponse>() {
            @Override
            public void onResponse(Call<CheclolgResponse> call, Response<CheclolgResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // A true status saves each server setting in preferences; other screens read these
                // keys, and onCreate here parses the bid limits and balance from them.
                if (response.body().isStatus()) {
                    saveeditor.putString("maxWithdrawal", String.valueOf(response.body().getMaxWithdrawal()));
                    saveeditor.putString("minWithdrawal", String.valueOf(response.body().getMinWithdrawal()));
                    saveeditor.putString("bettingStatus", response.body().getBettingStatus());
                    saveeditor.putString("BalanceAvailable", String.valueOf(response.body().getBalanceAvailable()));
                    saveeditor.putString("maxBidAmount", response.body().getMaxBidAmount());
                    saveeditor.putString("MinBidAmount", response.body().getMinBidAmount());
                    saveeditor.putString("maxDeposite", response.body().getMaxDeposite());
                    saveeditor.putString("minDeposite", response.body().getMinDeposite());
                    saveeditor.putString("maxTransfer", response.body().getMaxTransfer());
                    saveeditor.putString("transferStatus", response.body().getTransferStatus());
                    saveeditor.putString("withdrawMOpenTime", response.body().getWithdrawOpenTimeMorning());
                    saveeditor.putString("withdrawMCloseTime", response.body().getWithdrawCloseTimeMorning());
                    saveeditor.putString("withdrawEOpenTime", response.body().getWithdrawOpenTimeEvening());
                    saveeditor.putString("withdrawECloseTime", response.body().getWithdrawCloseTimeEvening());
                    saveeditor.putString("app_share_content", response.body().getAppShareContent().toString());
                    saveeditor.putString("app_link", response.body().getAppLink());
                    saveeditor.putString("App_maintainence_msg", response.body().getAppMaintainenceMsg());

                    // Maintenance mode opens the maintenance screen and finishes this one. The
                    // rest of this callback still runs, so preferences are still saved and the
                    // balance is still updated.
                    if (response.body().getMaintainenceStatus().equalsIgnoreCase("1")) {
                        Intent i = new Intent(JodiDigitActivity.this, MainTaincwActivity.class);
                        i.putExtra("mains", response.body().getAppMaintainenceMsg());
                        startActivity(i);
                        finish();
                    }
                    // apply writes in the background; the in-memory preferences change at once, so
                    // a later getString on "myprefs" sees the new values.
                    saveeditor.apply();
                    // intrs, the "Before" figure in the confirm dialog, is the server balance; the
                    // on-screen balance is that less the pending bids.
                    intrs = Integer.parseInt(response.body().getBalanceAvailable());
                    // Pending points are taken off again so a refresh keeps queued bids counted.
                    // For example, a server balance of 500 with queued bids of 50 and 20 shows
                    // 430.
                    int queued = 0;
                    for (AddJodiModel addPointModel : list) {
                        queued += Integer.parseInt(addPointModel.getPoint());
                    }
                    tvrs.setText("" + (intrs - queued));
                } else {
                    // A false status is treated as a session that is no longer valid: the login
                    // screen opens and this screen finishes.
                    Intent i = new Intent(JodiDigitActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {
                Toast.makeText(JodiDigitActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(AddJodiModel addPointModel, int pos) {
        // Adds the removed bid's points back to the shown balance, for example 430 + 20 = 450, the
        // reverse of the subtraction in validtion. pos must be a valid index into list.
        String balance = tvrs.getText().toString();
        int new_balance = Integer.parseInt(balance) + Integer.parseInt(addPointModel.getPoint());
        tvrs.setText("" + new_balance);
        list.remove(pos);
        adapter.notifyDataSetChanged();
        // With nothing left to send, the proceed button is hidden; validtion shows it again when
        // the next bid is added.
        if (list.size() == 0) {
            btn_procedd.setVisibility(View.GONE);
        }
    }
}
