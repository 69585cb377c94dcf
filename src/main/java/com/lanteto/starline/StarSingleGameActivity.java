/*
 * Lets a user place a single-digit bid in a game and keeps the shown wallet balance current.
 * onCreate reads the bid limits, balance and user id from the "myprefs" preferences and the game
 * id and session from the launching intent, then loads the allowed digits into an autocomplete
 * field. Pressing proceed runs validtion, which checks the points and digit against that digit
 * list, the balance and the bid range before savedigitapi posts the bid. checklogin runs on every
 * resume and after each accepted bid: it rewrites the stored account figures and balance, and
 * leaves this screen for login or maintenance when the server says so. The asynchronous callbacks
 * share intrs, digitliststr and progress with the click handlers.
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
import com.lanteto.model.singledigit.SignelDigitResponse;
import com.lanteto.model.singledigit.SinglelistResponse;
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
 * Activity that is its own click listener for the back image, the two session radio buttons and
 * the proceed button, with network calls made through Retrofit callbacks.
 */
public class StarSingleGameActivity extends BaseActivity implements View.OnClickListener{
ImageView backimg;
    SharedPreferences preferences;
    /**
     * Wallet balance in whole points. onCreate sets it from preferences and each successful
     * checklogin replaces it. validtion compares every bid against it.
     */
    int intrs;
    TextView tvrs,tv1;
    Spinner spiner1;
    ConstraintLayout cons1;
    /**
     * Inclusive bid bounds, parsed from preferences once in onCreate.
     */
    int minbid,maxbid;
    String userid,gameid,gamesession;
    AppCompatButton btn_procedd;
    EditText etpoints;
    /**
     * digits holds the digit text read by the latest validtion call and passed on to savedigitapi.
     */
    String session,digits;
    RadioButton b1,b2;
    EditText etdata;
    /**
     * A new dialog is made on each validation that passes the empty-field checks. Every rejection
     * branch dismisses it, and so do both savedigitapi callbacks.
     */
    ProgressDialog progress;
    /**
     * digitlist holds the server's digits as integers. digitliststr holds their String.valueOf
     * forms for the membership test in validtion, and Arrproname holds the same strings as the
     * adapter's backing array.
     */
    ArrayList<Integer> digitlist = new ArrayList<Integer>();
    ArrayList<String> digitliststr = new ArrayList<String>();
    String[] Arrproname;
    /**
     * Set to the field's text when the keyboard's search action fires.
     */
    String str_search;
    AppCompatAutoCompleteTextView et_searc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_single_game);

        backimg=findViewById(R.id.backimg);
        tvrs=findViewById(R.id.tvrs);

        spiner1=findViewById(R.id.spiner1);
        cons1=findViewById(R.id.cons1);
        btn_procedd=findViewById(R.id.btn_procedd);
        etpoints=findViewById(R.id.etpoints);
        tv1=findViewById(R.id.tv1);
        b1=findViewById(R.id.b1);
        b2=findViewById(R.id.b2);
        // Method references route every click through onClick below.
        backimg.setOnClickListener(this::onClick);
        b2.setOnClickListener(this::onClick);
        b1.setOnClickListener(this::onClick);
        btn_procedd.setOnClickListener(this::onClick);

        etdata=findViewById(R.id.etdata);
        et_searc=findViewById(R.id.et_searc);


        // Both limits must be stored as integer strings, as Integer.parseInt requires. checklogin
        // writes them under these same keys.
        preferences=getSharedPreferences("myprefs",MODE_PRIVATE);
        minbid= Integer.parseInt(preferences.getString("MinBidAmount",""));
        maxbid= Integer.parseInt(preferences.getString("maxBidAmount",""));

        Intent intent=getIntent();
        gameid=intent.getStringExtra("gameid");
        gamesession=intent.getStringExtra("gamesession");

        userid= preferences.getString("User_ID","");

        // The same stored balance string is shown as text and parsed into intrs, so it must hold a
        // plain integer.
        String rspoints=preferences.getString("BalanceAvailable","");
        tvrs.setText(rspoints);
        intrs= Integer.parseInt(preferences.getString("BalanceAvailable",""));

        // Shows today's date in the device locale as a short weekday, then day-month-year with an
        // abbreviated month name.
        String date = (new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.getDefault()).format(new Date()));
        etdata.setText(date);

        // The digit list arrives asynchronously, so the autocomplete has no suggestions until
        // singupapis's callback attaches the adapter.
        singupapis();

        // A session of "open", in any letter case, selects b1. Any other value selects b2,
        // disables b1 and greys it out, so only b2 can be chosen.
        if (gamesession.equalsIgnoreCase("open"))
        {
            b1.setChecked(true);
            b2.setChecked(false);
        }
        else
        {
            b1.setChecked(false);
            b2.setChecked(true);
            b1.setEnabled(false);
            b1.setTextColor(getResources().getColor(R.color.gray));
        }
    }


    /**
     * Checks run in a fixed order: empty points, empty digit, digit in the list, points within
     * balance, points at most maxbid, points at least minbid. For example, with minbid 10, maxbid
     * 1000 and a balance of 500, a bid of 600 gets the recharge message, 5 gets the minimum
     * message and 200 is submitted.
     */
    public void validtion()
    {
      String poinys=  etpoints.getText().toString();
         digits= et_searc.getText().toString();

      if (poinys.isEmpty())
      {
          Snackbar snack = Snackbar.make(cons1, "Please Enter Points",Snackbar.LENGTH_LONG);
          View view = snack.getView();
          FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
          params.gravity = Gravity.TOP;
          params.topMargin = 30;
          view.setLayoutParams(params);
          snack.show();
      }
      else if(digits.isEmpty())
      {
          Snackbar snack = Snackbar.make(cons1, "Please Select Any Digits",Snackbar.LENGTH_LONG);
          View view = snack.getView();
          FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
          params.gravity = Gravity.TOP;
          params.topMargin = 30;
          view.setLayoutParams(params);
          snack.show();
      }
      else
      {
          // The progress dialog appears before the digit and amount checks, so each failing branch
          // below must dismiss it itself.
          progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
          progress.setTitle("Loading");
          progress.setMessage("Wait while loading...");
          progress.show();
          // This is an exact string match against values built with String.valueOf of integers, so
          // "07" does not match a listed 7.
          boolean ans = digitliststr.contains(et_searc.getText().toString());

          if (ans)
          {
              // Points must parse as an int here. Balance is checked before the range, so a bid
              // above both the balance and maxbid reports the recharge message.
              int intpoints= Integer.parseInt(etpoints.getText().toString());
              if (intpoints<=intrs)
              {
                  if (maxbid>=intpoints)
                  {
                      if (minbid<=intpoints)
                      {
                          // The dialog stays open on this path, and savedigitapi's callbacks close
                          // it.
                          savedigitapi(poinys,digits);
                      }
                      else
                      {
                          Snackbar snack = Snackbar.make(cons1, "Minimum Value will be"+minbid,Snackbar.LENGTH_LONG);
                          View view = snack.getView();
                          FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
                          params.gravity = Gravity.TOP;
                          params.topMargin = 30;
                          view.setLayoutParams(params);
                          snack.show();
                          progress.dismiss();
                      }
                  }
                  else
                  {
                      Snackbar snack = Snackbar.make(cons1, "Maximum Value will be" +maxbid,Snackbar.LENGTH_LONG);
                      View view = snack.getView();
                      FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
                      params.gravity = Gravity.TOP;
                      params.topMargin = 30;
                      view.setLayoutParams(params);
                      snack.show();
                      progress.dismiss();
                  }
                  
              }
              else
              {
                  Snackbar snack = Snackbar.make(cons1, "Please Recharge Your Wallet",Snackbar.LENGTH_LONG);
                  View view = snack.getView();
                  FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
                  params.gravity = Gravity.TOP;
                  params.topMargin = 30;
                  view.setLayoutParams(params);
                  snack.show();
                  progress.dismiss();
              }
              
          }
          else
          {
              Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Digit",Snackbar.LENGTH_LONG);
              View view = snack.getView();
              FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
              params.gravity = Gravity.TOP;
              params.topMargin = 30;
              view.setLayoutParams(params);
              snack.show();
              progress.dismiss();
          }
      }
    }

    /**
     * Clears the string list and asks the server for the allowed digits. A true status fills the
     * lists, attaches the autocomplete adapter and configures the search keyboard. Anything else
     * shows a toast.
     */
    public void singupapis() {
        digitliststr.clear();
        Call<SinglelistResponse> call = APIClient.getClient().create(APIInterface.class).singlelistapi("");
        call.enqueue(new Callback<SinglelistResponse>() {
            @Override
            public void onResponse(Call<SinglelistResponse> call, Response<SinglelistResponse> response) {

                if (response.body() == null) {
                    // A missing body is sent through onFailure, so it gets the same toast as a
                    // network error.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus())
                {
                    // digitlist is not cleared here, so the array below is sized to everything
                    // digitlist holds after the add.
                    digitlist.addAll(response.body().getDigitList());
                    Arrproname = new String[digitlist.size()];
                    for (int i = 0; i < digitlist.size(); i++)
                    {
                        digitliststr.add(String.valueOf(digitlist.get(i)));

                        Arrproname[i]=String.valueOf(digitlist.get(i));
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>
                            (StarSingleGameActivity.this,R.layout.row_autotext,Arrproname);

                    // With a threshold of 1, suggestions appear after a single typed character.
                    et_searc.setThreshold(1);

                    et_searc.setAdapter(adapter);
                    // The numeric search keyboard is set up only after a successful load.
                    searchbar();
                }
                else
                {
                    Toast.makeText(StarSingleGameActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SinglelistResponse> call, Throwable t) {
                Toast.makeText(StarSingleGameActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Switches the field's action key to search and its raw input to numeric. The listener closes
     * the suggestion dropdown and keeps the text when search is pressed.
     */
    public void searchbar()
    {
        et_searc.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_searc.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        et_searc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    et_searc.dismissDropDown();
                    str_search = v.getText().toString();
                }
                // Returning true consumes every editor action, not only the search action.
                return true;
            }
        });
    }

    /**
     * Besides dispatching the back and proceed clicks, the branches for b1 and b2 set both buttons
     * by hand, so exactly one stays checked.
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
    if (id==R.id.backimg)
    {
        onBackPressed();
    }
    else if (id==R.id.btn_procedd)
    {
        validtion();
    }
    else if (id==R.id.b1)
    {
        b1.setChecked(true);
        b2.setChecked(false);
    }
    else if (id==R.id.b2)
    {
        b2.setChecked(true);
        b1.setChecked(false);
    }
    }

    /**
     * Sends the user id, game id, points and digit as multipart form fields. On success it shows
     * the server message, clears both inputs and refreshes the balance through checklogin. Both
     * outcomes and failure dismiss the progress dialog.
     */
    public void savedigitapi(String points,String digit)
    {
        HashMap<String, RequestBody> signUpMap = new HashMap<>();

        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"),userid));
        signUpMap.put("gameId", RequestBody.create(MediaType.parse("multipart/form-data"),gameid));
        signUpMap.put("point", RequestBody.create(MediaType.parse("multipart/form-data"),points));
        signUpMap.put("open_digit", RequestBody.create(MediaType.parse("multipart/form-data"),digit));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SignelDigitResponse> call = apiService.singledigitgame(signUpMap);
        call.enqueue(new Callback<SignelDigitResponse>() {
            @Override
            public void onResponse(Call<SignelDigitResponse> call, Response<SignelDigitResponse> response) {


                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if(response.body().isStatus())
                {

                    // The empty-string concatenation turns the message into text even if it is
                    // null.
                    Toast.makeText(StarSingleGameActivity.this, ""+response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    et_searc.setText("");
                    etpoints.setText("");
                    // Refreshing here updates intrs, so the next validation checks against the
                    // balance after this bid.
                    checklogin();
                }
                else
                {
                    Toast.makeText(StarSingleGameActivity.this, ""+response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Reached after either status branch. A null body returns early, and onFailure
                // closes the dialog in that case.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<SignelDigitResponse> call, Throwable t) {
                Toast.makeText(StarSingleGameActivity.this, "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });

    }


    /**
     * Runs the login check on every return to the screen, including the first start, so the
     * balance and limits in preferences stay current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checklogin();
    }

    @Override
    public void checklogin() {
        SharedPreferences sharedPreferences=getSharedPreferences("myprefs",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();

        userid= sharedPreferences.getString("User_ID","");

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<CheclolgResponse> call = apiService.checkLogin(userid);
        call.enqueue(new Callback<CheclolgResponse>() {
            @Override
            public void onResponse(Call<CheclolgResponse> call, Response<CheclolgResponse> response) {

                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus())
                {
                    editor.putString("maxWithdrawal",String.valueOf(response.body().getMaxWithdrawal()));
                    editor.putString("minWithdrawal",String.valueOf(response.body().getMinWithdrawal()));
                    editor.putString("bettingStatus",response.body().getBettingStatus());
                    editor.putString("BalanceAvailable",String.valueOf(response.body().getBalanceAvailable()));
                    editor.putString("maxBidAmount",response.body().getMaxBidAmount());
                    editor.putString("MinBidAmount",response.body().getMinBidAmount());
                    editor.putString("maxDeposite",response.body().getMaxDeposite());
                    editor.putString("minDeposite",response.body().getMinDeposite());
                    editor.putString("maxTransfer",response.body().getMaxTransfer());
                    editor.putString("transferStatus",response.body().getTransferStatus());

                    editor.putString("withdrawMOpenTime",response.body().getWithdrawOpenTimeMorning());
                    editor.putString("withdrawMCloseTime",response.body().getWithdrawCloseTimeMorning());
                    editor.putString("withdrawEOpenTime",response.body().getWithdrawOpenTimeEvening());
                    editor.putString("withdrawECloseTime",response.body().getWithdrawCloseTimeEvening());

                    // This first apply saves the limits and balance before the balance is parsed
                    // below. Values put after it are saved by the second apply.
                    editor.apply();

                    // The server's balance must be an integer string for Integer.parseInt.
                    intrs = Integer.parseInt(response.body().getBalanceAvailable());
                    tvrs.setText(String.valueOf( response.body().getBalanceAvailable()));


                    editor.putString("app_share_content", response.body().getAppShareContent().toString());
                    editor.putString("app_link",response.body().getAppLink());
                    editor.putString("App_maintainence_msg",response.body().getAppMaintainenceMsg());
                    editor.apply();


                    // A maintenance status of "1" opens the maintenance screen with the server's
                    // message and finishes this one. The preferences have already been saved at
                    // this point.
                    if(response.body().getMaintainenceStatus().equalsIgnoreCase("1"))
                    {
                        Intent i=new Intent(StarSingleGameActivity.this,MainTaincwActivity.class);
                        i.putExtra("mains",response.body().getAppMaintainenceMsg());
                        startActivity(i);
                        finish();
                    }
                }
                else
                {
                    Intent i=new Intent(StarSingleGameActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }

            // A failed check leaves the screen and stored values as they are and shows nothing.
            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {

            }
        });
    }
}
