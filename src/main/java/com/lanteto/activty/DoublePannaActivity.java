/*
 * Lets a user queue double-panna bids for one game and send them to the server as one batch.
 * onCreate reads the bid limits and balance from shared preferences, then loads the allowed panna
 * list from the server into the autocomplete. It also picks the open or close session from the
 * intent and starts a countdown to that session's time. Each Add click runs validtion, which
 * checks the entry, appends an AddPointModel to the shared list and lowers the balance shown in
 * tvrs; onItemClick removes a bid and gives its points back. Proceed opens a confirm dialog, and
 * confirming calls addBid, which posts the whole list. checklogin runs on every onResume and after
 * each submission, reloads the server balance and keeps tvrs equal to that balance less the queued
 * points.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own views and as the CallBackListener that the list adapters
 * call when a queued bid is tapped.
 */
public class DoublePannaActivity extends BaseActivity implements View.OnClickListener, CallBackListener {
    ImageView backimg;
    Spinner spiner1;
    ConstraintLayout cons1;

    AppCompatButton btn_procedd;
    EditText etpoints;
    TextView b1, b2,tvrs;
    Button btn_add;
    TextView tvRemainingTimeOpen, tvRemainingTimeClose;
    ProgressDialog progress;
/**
 * gamesession, openTime and closeTime come from the launching intent; gamesession must be
 * non-null, since onCreate and onClick call equalsIgnoreCase on it.
 */
String userid,gamename,gamesession,closeTime,openTime;
    EditText etdata;
    AddPointsAdapter adapter;
    /**
     * True while bids go to the Open session and false for Close. validtion reads it to set the
     * session and to choose which panna field gets the value.
     */
    boolean isChecked=true;
    String digits;
    RecyclerView recyclerView;
    String gameid;
    AddPointsAdapter2 adapter2;
    /**
     * Balance last read from preferences or from the server. It does not count queued bids; the
     * confirm dialog shows it as the amount before the bids.
     */
    int intrs;
    AppCompatAutoCompleteTextView et_searc;
    String str_search,session;
    /**
     * Same entries as digitliststr, as an array for the autocomplete's ArrayAdapter; it is rebuilt
     * on each successful list load.
     */
    String[] panaarr;
    SharedPreferences preferences;
    ArrayList<Integer> digitlist = new ArrayList<>();
    /**
     * minbid and maxbid are the inclusive point limits checked in validtion, parsed once in
     * onCreate. checklogin stores newer limits in preferences but does not reparse them here.
     */
    int minbid;
    int maxbid;
    /**
     * Pannas the server accepts. validtion allows only an exact string match, so this list stays
     * empty until loadPannaList succeeds and every Add click is rejected until then.
     */
    ArrayList<String> digitliststr = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_panna);
     backimg=findViewById(R.id.backimg);
     spiner1=findViewById(R.id.spiner1);
     cons1=findViewById(R.id.cons1);
     btn_procedd=findViewById(R.id.btn_procedd);
     etpoints=findViewById(R.id.etpoints);
     et_searc=findViewById(R.id.et_searc);
     b1=findViewById(R.id.b1);
     b2=findViewById(R.id.b2);
     tvRemainingTimeClose=findViewById(R.id.tvRemainingTimeClose);
     tvRemainingTimeOpen=findViewById(R.id.tvRemainingTimeOpen);
     btn_add=findViewById(R.id.btn_add);
     btn_add.setOnClickListener(this::onClick);
     tvrs=findViewById(R.id.tvrs);
     backimg.setOnClickListener(this::onClick);
     b2.setOnClickListener(this::onClick);
     b1.setOnClickListener(this::onClick);
     btn_procedd.setOnClickListener(this::onClick);
     etdata=findViewById(R.id.etdata);

        // The same "myprefs" file is written by checklogin, so values read here are those saved by
        // the last login check.
        preferences = this.getSharedPreferences("myprefs", Context.MODE_PRIVATE);

        // Both bid limits must be stored as integer strings; an empty or missing value makes
        // parseInt throw and onCreate stops.
        minbid = Integer.parseInt(preferences.getString("MinBidAmount", ""));
        maxbid = Integer.parseInt(preferences.getString("maxBidAmount", ""));

        gameid= getIntent().getStringExtra("gameid");
        gamesession = getIntent().getStringExtra("gamesession");
        gamename = getIntent().getStringExtra("gamename");
        openTime=getIntent().getStringExtra("openTime");
        closeTime=getIntent().getStringExtra("closeTime");
        userid = preferences.getString("User_ID", "");
        // The stored balance text goes straight into tvrs, and tvrs must hold a plain integer
        // string, because validtion, onItemClick and the dialog all parse it.
        String rspoints=preferences.getString("BalanceAvailable","");
        tvrs.setText(rspoints);
        intrs=Integer.parseInt(preferences.getString("BalanceAvailable",""));


        // Shows today's device date in the default locale, for display only; nothing reads it
        // back.
        String date = new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.getDefault()).format(new Date());
        etdata.setText(date);

        // Starts an asynchronous request, so the panna list and autocomplete are filled some time
        // after onCreate returns.
        loadPannaList();

        // An open game starts with Open selected, and b2 can still switch to Close. Any other
        // session disables b1 and fixes the choice to Close, because onClick ignores b1 and b2
        // unless the session is open.
        if (gamesession.equalsIgnoreCase("open")) {
            isChecked=true;
            b1.setBackgroundResource(R.drawable.bg_gradient2);
            b1.setTextColor(getResources().getColor(R.color.white));

            b2.setBackgroundResource(R.drawable.bg_round_1);
            b2.setTextColor(getResources().getColor(R.color.hint_color));

            showOpenTimer();
        } else {
            isChecked=false;
            b1.setEnabled(false);
            b1.setTextColor(getResources().getColor(R.color.gray));
            b1.setBackgroundResource(R.drawable.bg_round_1);

            b2.setTextColor(getResources().getColor(R.color.white));
            b2.setBackgroundResource(R.drawable.bg_gradient2);

            showCloseTimer();
        }
        // list is a field initializer, so it already exists here and the adapter and later calls
        // all share this one instance.
        recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddPointsAdapter(list, this);
        recyclerView.setAdapter(adapter);

        // Runs after the limits are read, since it uses the stored maximum to size the input
        // field.
        setPointValidation();
    }

    /**
     * Shows a countdown to openTime in the open label and hides the close label. An empty openTime
     * shows a toast and changes nothing, and a time that has already passed leaves the label
     * visible with no timer started.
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
            // openTime must be day, month, four-digit year and HH:mm:ss with no separator between
            // date and time. Text that does not parse throws ParseException, which is only
            // printed, so no countdown appears.
            SimpleDateFormat sdf3 = new SimpleDateFormat("ddMMyyyyHH:mm:ss", Locale.ENGLISH);

            cal_open.setTime(sdf3.parse(openTime));
            long timer = cal_open.getTimeInMillis();
            Date today = new Date();
            long currentTime = today.getTime();
            long expiryTime = timer - currentTime;
            if (timer >= currentTime) {
                // Ticks every 500 ms, so the seconds figure is refreshed at least once per second.
                new CountDownTimer(expiryTime, 500) {
                    public void onTick(long millisUntilFinished) {
                        // Example: 3,725,000 ms left gives 3725 s, 62 min and 1 h, so the label
                        // reads "OPEN TIME : 1H : 2M : 5S". A part that is zero is dropped, and
                        // hours are taken modulo 24, so whole days are not shown.
                        long second = (millisUntilFinished / 1000);
                        long minute = (second / 60);
                        long hour = (minute / 60);
                        long day = (hour / 24);

                        String ss = "";
                        String mm = "";
                        String hh = "";

                        if (second % 60 > 0)
                            ss = second % 60 + "S";

                        if (minute % 60 > 0)
                            mm = minute % 60 + "M : ";

                        if (hour % 24 > 0)
                            hh = hour % 24 + "H : ";

                        tvRemainingTimeOpen.setText("OPEN TIME : " + hh + mm + ss);

                    }

                    // Clears the label when the countdown reaches the open time.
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
     * Mirrors showOpenTimer for closeTime and the close label. The separators here are "M:" and
     * "H:" with no spaces, so 3,725,000 ms left reads "CLOSE TIME : 1H:2M:5S".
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
            Calendar cal_close= Calendar.getInstance();
            SimpleDateFormat sdf3 = new SimpleDateFormat("ddMMyyyyHH:mm:ss", Locale.ENGLISH);
            // closeTime uses the same compact day-month-year-time pattern as openTime; a parse
            // failure is only printed.
            cal_close.setTime(sdf3.parse(closeTime));
            long timer_close = cal_close.getTimeInMillis();
            Date today_close= new Date();
            long currentTime_close = today_close.getTime();
            long expiryTime_close = timer_close - currentTime_close;
            // No timer starts once the close time has passed, and the label keeps whatever text it
            // had.
            if (timer_close>= currentTime_close) {
                new CountDownTimer(expiryTime_close, 500) {
                    public void onTick(long millisUntilFinished) {

                        long second = (millisUntilFinished / 1000);
                        long minute = (second / 60);
                        long hour = (minute / 60);
                        long day = (hour / 24);

                        String ss = "";
                        String mm = "";
                        String hh = "";

                        if (second % 60 > 0)
                            ss = second % 60 + "S";

                        if (minute % 60 > 0)
                            mm = minute % 60 + "M:";

                        if (hour % 24 > 0)
                            hh = hour % 24 + "H:";

                        tvRemainingTimeClose.setText("CLOSE TIME : " + hh + mm + ss);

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
     * Limits the points field to as many characters as the stored maximum has. For "10000" that is
     * 5, so up to 99999 can be typed, and validtion then enforces the real maximum.
     */
    private void setPointValidation() {
        String max_bid = preferences.getString("maxBidAmount", "");
        etpoints.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(max_bid.trim().length())
        });
    }

    /**
     * Pending bids, shared by reference with both adapters. validtion adds to it, onItemClick
     * removes from it, and a batch the server accepts clears it.
     */
    ArrayList<AddPointModel> list = new ArrayList<>();

    /**
     * Checks run in this order: panna in the server list, points entered, points not above the
     * balance shown in tvrs, not above maxbid, not below minbid. The first check that fails shows
     * its snackbar at the top of cons1.
     */
    public void validtion() {
        boolean ans=digitliststr.contains(et_searc.getText().toString());
        // The limit is the balance on screen, which already has queued bids taken off, so the
        // whole queue can never exceed the balance.
        String balance_check=tvrs.getText().toString();
        int new_intrs=Integer.parseInt(balance_check);
        if (ans) {
            if (!TextUtils.isEmpty(etpoints.getText().toString())) {
                // Example: tvrs shows 500, minbid 10 and maxbid 1000. Entering 600 fails the
                // balance check and asks for a recharge; entering 200 passes, queues the bid and
                // leaves tvrs at 300.
                int intpoints = Integer.parseInt(etpoints.getText().toString());
                // The field takes any digits up to the length filter, so a value too large for an
                // int makes parseInt throw here.
                if (intpoints<=new_intrs){
                    if (maxbid>=intpoints) {
                        if (minbid<=intpoints) {

                            String panna = et_searc.getText().toString();
                            String points = etpoints.getText().toString();
                            if (TextUtils.isEmpty(panna)) {
                                Toast.makeText(this, "please Add panna", Toast.LENGTH_SHORT).show();
                            } else if(TextUtils.isEmpty(points)){
                                Toast.makeText(this, "please Add points", Toast.LENGTH_SHORT).show();
                            }else {
                                AddPointModel addPointModel = new AddPointModel();
                                // The panna goes in exactly one of the two panna fields, and the
                                // other is set to an empty string; the server tells the sessions
                                // apart by "Open" or "Close".
                                addPointModel.setSession(isChecked ? "Open" : "Close");
                                addPointModel.setOpen_panna(isChecked ? panna : "");
                                addPointModel.setClose_panna(isChecked ? "" : panna);
                                addPointModel.setPoint(points);
                                list.add(addPointModel);
                                String balance=tvrs.getText().toString();
                                // Takes the queued points off the displayed balance only; intrs
                                // and the stored balance stay unchanged until checklogin runs.
                                int new_balance=Integer.parseInt(balance)-Integer.parseInt(points);
                                tvrs.setText(""+new_balance);
                                adapter.notifyDataSetChanged();
                                etpoints.setText("");
                                et_searc.setText("");
                                AlertUtils.hiekeyboard(this, btn_add);
                                // Proceed shows as soon as at least one bid is queued; onItemClick
                                // and a successful submit hide it again.
                                btn_procedd.setVisibility(View.VISIBLE);
                            }

                        }
                        else {
                            Snackbar snack = Snackbar.make(cons1, "Minimum Value will be" +minbid, Snackbar.LENGTH_LONG);
                            View view = snack.getView();
                            // The cast expects the snackbar view to sit in a FrameLayout; the view
                            // is moved to the top with a 30-pixel margin so the keyboard does not
                            // hide it.
                            FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
                            params.gravity = Gravity.TOP;
                            params.topMargin = 30;
                            view.setLayoutParams(params);
                            snack.show();                       }
                    } else {
                        Snackbar snack = Snackbar.make(cons1, "Maximum Value will be" +maxbid, Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        params.topMargin = 30;
                        view.setLayoutParams(params);
                        snack.show();                    }
                }else {
                    Snackbar snack = Snackbar.make(cons1, "Please Recharge Your Wallet", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.topMargin = 30;
                    view.setLayoutParams(params);
                    snack.show();                }

            }else {
                Snackbar snack = Snackbar.make(cons1, "Please Enter points", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.topMargin = 30;
                view.setLayoutParams(params);
                snack.show();            }

        }else {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Digit", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.topMargin = 30;
            view.setLayoutParams(params);
            snack.show();        }

    }

    /**
     * Fetches the double-panna list and fills the autocomplete. A failed call, or a false status,
     * leaves digitliststr empty, so no bid can be added. An error response with no body is handled
     * as a failed call.
     */
    public  void loadPannaList(){
        digitliststr.clear();
        APIInterface service = APIClient.getClient().create(APIInterface.class);
        Call<PananResponse> call = service.doublePannaList("");
        call.enqueue(new Callback<PananResponse>() {
            @Override
            public void onResponse(Call<PananResponse> call, Response<PananResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                if(response.body().isStatus()){
                    // Replaces the field with the server's list. The clear at the start of the
                    // method only affects the list that existed before this call.
                    digitliststr=response.body().getDigitList();
                    panaarr = new String[digitliststr.size()];
                    for (int i = 0; i< digitliststr.size(); i++) {
                        panaarr[i]=String.valueOf(digitliststr.get(i));
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(DoublePannaActivity.this,
                            R.layout.row_autotext, panaarr);
                    // Suggestions appear after one typed character.
                    et_searc.setThreshold(1);//will start working from first character
                    et_searc.setAdapter(adapter);
                    // The search action handler is set up only after a successful load, so it is
                    // missing until the list arrives.
                    searchbar();
                }
                else {
                    Toast.makeText(DoublePannaActivity.this,"Something Went Wrong", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<PananResponse> call, Throwable t) {
                Toast.makeText(DoublePannaActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();

            }
        });




    }
    /**
     * Sets a numeric keyboard with a search key. Pressing search closes the suggestion list and
     * keeps the typed text in str_search.
     */
    public void searchbar() {


        et_searc.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // setRawInputType changes only the keyboard shown, not how the text is filtered, so the
        // field can still hold non-digits.
        et_searc.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        et_searc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    et_searc.dismissDropDown();
                    str_search = v.getText().toString();

                }
                // Returning true marks every editor action as handled, whatever its id, so no
                // default action such as moving focus takes place.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();


        if (id == R.id.backimg) {
            onBackPressed();
        }  else if (id == R.id.btn_procedd) {
            // Opens the confirm dialog; bids are sent only when the user confirms there.
            dialogConfirmBid();
        } else if (id == R.id.b1) {
            // In a close-only game b1 is already disabled, and this check also stops b2 from
            // changing anything, so isChecked stays false.
            if (gamesession.equalsIgnoreCase("open")) {
                b1.setBackgroundResource(R.drawable.bg_gradient2);
                b1.setTextColor(getResources().getColor(R.color.white));

                b2.setBackgroundResource(R.drawable.bg_round_1);
                b2.setTextColor(getResources().getColor(R.color.hint_color));
                isChecked=true;
                // Switching session restarts the matching countdown; queued bids keep the session
                // they were added with.
                showOpenTimer() ;
            }
        } else if (id == R.id.b2) {
            if (gamesession.equalsIgnoreCase("open")) {
                b2.setBackgroundResource(R.drawable.bg_gradient2);
                b2.setTextColor(getResources().getColor(R.color.white));

                b1.setBackgroundResource(R.drawable.bg_round_1);
                b1.setTextColor(getResources().getColor(R.color.hint_color));
                isChecked=false;
                showCloseTimer();
            }
        } else if (id == R.id.btn_add) {
            // Each Add click checks the current inputs and, if they pass, queues one bid.
            validtion();
        }
    }
    /**
     * Sends every pending bid in one request under "data", along with userId and gameId. When the
     * server answers, checklogin reloads the balance from the server, and taken bids leave the list.
     */
    private void addBid() {
        // The dialog is created fresh for each submission and is dismissed in every outcome:
        // response, failure, or an exception while building the request.
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // One object is reused for all bids. Each pass overwrites all four keys before
            // toString, so every entry in new_list is a separate JSON string for one bid.
            JSONObject inputObject = new JSONObject();
            ArrayList<String> new_list = new ArrayList<>();

            for (AddPointModel data : list) {
                inputObject.put("session", data.getSession());
                inputObject.put("point", data.getPoint());
                inputObject.put("open_panna", data.getOpen_panna());
                inputObject.put("close_panna", data.getClose_panna());

                new_list.add(inputObject.toString());
            }

            // "data" holds the bids as JSON strings, in queue order.
            jsonObject.put("data", new_list);
            jsonObject.put("userId", userid);
            jsonObject.put("gameId", gameid);
            APIInterface apiService = APIClient.getClient().create(APIInterface.class);
            // The request runs on a background thread; the list is only changed in the callback,
            // after the server answers.
            Call<SignelDigitResponse> signupResponseCall = apiService.doublePannaBid_v2(jsonObject);
            signupResponseCall.enqueue(new Callback<SignelDigitResponse>() {
                @Override
                public void onResponse(@NonNull Call<SignelDigitResponse> call, @NonNull Response<SignelDigitResponse> response) {
                    progress.dismiss();

                    // Whether the server takes or rejects the bids, its message shows and
                    // checklogin refreshes the balance; taken bids are cleared. An answer with no
                    // body is handled as a failed call.
                    if (response.body() != null) {
                        Toast.makeText(DoublePannaActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        if (!response.body().isStatus()) {
                            // A refused batch stays queued, so the user can change it and send it again.
                            checklogin();
                            return;
                        }
                        // Clearing the inputs and the queue and hiding Proceed undoes what
                        // validtion set up, ready for a new batch.
                        etpoints.setText("");
                        et_searc.setText("");
                        list.clear();
                        adapter.notifyDataSetChanged();
                        btn_procedd.setVisibility(View.GONE);
                        checklogin();
                    } else {
                        // Sends a response with no body, such as an HTTP error, down the failure
                        // path, which shows a toast and closes the progress dialog.
                        onFailure(call, new Throwable("HTTP " + response.code()));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SignelDigitResponse> call, @NonNull Throwable t) {
                    // On a network failure the queue and the displayed balance stay as they were,
                    // so the same batch can be sent again.
                    Toast.makeText(DoublePannaActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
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
    public void  checklogin(){
        SharedPreferences sharedPreferences =getSharedPreferences("myprefs",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // Reads the user id fresh from preferences, overwriting the field set in onCreate.
        userid=sharedPreferences.getString("User_ID","");
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);
        Call<CheclolgResponse> call = apiService.checkLogin(userid);

        call.enqueue(new Callback<CheclolgResponse>() {
            @Override
            public void onResponse(Call<CheclolgResponse> call, final Response<CheclolgResponse> response) {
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
                    editor.putString("maxTransfer",response.body().getMaxTransfer());
                    editor.putString("transferStatus",response.body().getTransferStatus());
                    editor.putString("withdrawMOpenTime", response.body().getWithdrawOpenTimeMorning());
                    editor.putString("withdrawMCloseTime", response.body().getWithdrawCloseTimeMorning());
                    editor.putString("withdrawEOpenTime", response.body().getWithdrawOpenTimeEvening());
                    editor.putString("withdrawECloseTime",response.body().getWithdrawCloseTimeEvening());
                    // getAppShareContent is dereferenced directly, so it must be non-null whenever
                    // the status is true.
                    editor.putString("app_share_content", response.body().getAppShareContent().toString());
                    editor.putString("app_link", response.body().getAppLink());
                    editor.putString("App_maintainence_msg",response.body().getAppMaintainenceMsg());
                    // The maintenance flag must be non-null here. When it is "1" the activity
                    // finishes, but the code below still runs, so the preferences are saved and
                    // tvrs is updated anyway.
                    if (response.body().getMaintainenceStatus().equalsIgnoreCase("1")){
                        Intent i=new Intent(DoublePannaActivity.this,MainTaincwActivity.class);
                        i.putExtra("mains",response.body().getAppMaintainenceMsg());
                        startActivity(i);
                        finish();
                    }
                    // apply writes asynchronously; the values are in the in-memory preferences at
                    // once.
                    editor.apply();
                    // The balance must be an integer string here, or parseInt throws. intrs is the
                    // server balance, and tvrs shows it less the bids still pending.
                    intrs=Integer.parseInt(response.body().getBalanceAvailable());
                    int queued = 0;
                    for (AddPointModel addPointModel : list) {
                        // Example: a server balance of 1000 with 200 and 50 queued makes tvrs show
                        // 750.
                        queued += Integer.parseInt(addPointModel.getPoint());
                    }
                    tvrs.setText(String.valueOf(intrs - queued));

                }else {
                    // A false status is taken as an invalid session; the activity closes and the
                    // user goes to login.
                    Intent i=new Intent(DoublePannaActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }

            }

            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {
                Toast.makeText(DoublePannaActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after onCreate when the screen first appears, so the balance is refreshed from
        // the server every time this screen comes to the front.
        checklogin();
    }

    @Override
    public void onItemClick(AddPointModel model, int position) {
        String balance=tvrs.getText().toString();
        int new_balance=Integer.parseInt(balance)+Integer.parseInt(model.getPoint());
        tvrs.setText(""+new_balance);
        list.remove(position);
        // Notifies only the main list's adapter; adapter2 is not notified.
        adapter.notifyDataSetChanged();


        // Hiding Proceed when the queue is empty keeps an empty batch from being sent.
        if (list.size() == 0) {
            btn_procedd.setVisibility(View.GONE);

        }
    }
    /**
     * Builds the confirmation from the current queue. Example: intrs 1000, bids of 200 and 50:
     * count 2, total 250, before 1000, after 750, the after figure being taken from tvrs.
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
        // The dialog's adapter shows the same list instance, so it lists exactly the bids that
        // addBid will send.
        adapter2 = new AddPointsAdapter2(list, this);
        rvDialog.setAdapter(adapter2);

        int total_bid_amount = 0;
        for (AddPointModel addPointModel : list) {
            // Every queued point string was checked by validtion, so each one parses as an int
            // here.
            total_bid_amount += Integer.parseInt(addPointModel.getPoint());
        }
        AlertDialog dialog = alert.create();
        // Removes the title bar and makes the window background transparent so only the custom
        // layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvGameName.setText(gamename);
        tvTotalBidCount.setText("" + list.size());
        tvTotalBidAmount.setText("" + total_bid_amount);
        tvBeforeAmount.setText("" + intrs);
        tvAfterAmount.setText(tvrs.getText().toString());
        // The dialog closes before addBid starts, so its progress dialog is the only one on
        // screen.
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
