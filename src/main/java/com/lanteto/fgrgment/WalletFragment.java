/*
 * Runs the wallet screen. It shows the balance and the withdrawal and transfer settings read from
 * the "myprefs" shared preferences. It fetches the saved payment numbers and the wallet history
 * through the Retrofit APIInterface. It routes taps either to other activities or to fragments
 * that replace it in the host's fragment_container. onCreateView binds the views, wires the clicks
 * and starts the history request; onResume reloads the preference values and requests the payment
 * numbers again each time the screen comes back. The checktrafer and checkwithdraw gates read
 * state that onResume and the preferences supply, and both network callbacks share one progress
 * bar.
 */
package com.lanteto.fgrgment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.activty.ActivityPointHistory;
import com.lanteto.activty.AddFundsActivity;
import com.lanteto.activty.WalletHistory;
import com.lanteto.adapter.WalletAdpter;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.mehos.MeythosResponse;
import com.lanteto.model.wallethis.WalletHistoryResponse;
import com.lanteto.model.wallethis.WalletListItem;
import com.google.android.material.snackbar.Snackbar;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener: views registered with this::onClick in onCreateView are
 * dispatched by id in onClick, while the other buttons carry their own lambdas or anonymous
 * listeners.
 */
public class WalletFragment extends BaseFragment implements View.OnClickListener {
    TextView tvGPay,t23, tvPaytm, tvWhatsAppNumber,tvPhoenPay;
    LinearLayoutCompat llWhatsAppNumber;
    TextView v1, tvdate;
    CardView transfer,cvV1, tvtodate, cvPayTm, cvGPay, cvPhonePay, cvPointHistory;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ImageView ivBack;
    private String mParam1;
    private String mParam2,minwithdrwal,maxwithdrwael;
    ProgressBar progress;
    RecyclerView recwall;
    WalletAdpter walletAdpter;
    ImageView  llAddFund,cvTvDate,llWithdraw;
    CardView llWallet;
    String transferStatus,userid;
    ConstraintLayout  cons1;
    boolean isOnBackPress = false;
    public WalletFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the argument Bundle, which the framework keeps when it recreates the
     * fragment through the empty constructor, so onCreate can read them back.
     */
    public static WalletFragment newInstance(String param1, String param2) {
        WalletFragment fragment = new WalletFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, and then
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view  = inflater.inflate(R.layout.fragment_wallet, container, false);
        // This looks up a view in the host activity's layout, not in this fragment's, so the host
        // must contain a LinearLayout with id rel2 or this line throws. It is hidden each time
        // this view is built, and nothing in this class makes it visible again.
        LinearLayout rel2 = getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.GONE);
        v1 = view.findViewById(R.id.v1);
        cvV1  = view.findViewById(R.id.cvV1);
        cons1 = view.findViewById(R.id.cons1);
        tvWhatsAppNumber = view.findViewById(R.id.tvWhatsAppNumber);
        tvtodate = view.findViewById(R.id.tvtodate);
        cvPayTm = view.findViewById(R.id.cvPayTm);
        cvPointHistory = view.findViewById(R.id.cvPointHistory);
        cvGPay = view.findViewById(R.id.cvGPay);
        cvPhonePay = view.findViewById(R.id.cvPhonePay);
        tvPaytm = view.findViewById(R.id.tvPayTm);
        tvGPay = view.findViewById(R.id.tvGPay);
        tvPhoenPay = view.findViewById(R.id.tvPhonePe);

        recwall = view.findViewById(R.id.recwall);
        t23 = view.findViewById(R.id.t23);
        ivBack = view.findViewById(R.id.ivBack);
        tvdate = view.findViewById(R.id.tvdate);
        cvTvDate = view.findViewById(R.id.cvTvDate);
        llWhatsAppNumber = view.findViewById(R.id.llWhatsAppNumber);
        progress = view.findViewById(R.id.progress);
        llAddFund = view.findViewById(R.id.llAddFund);
        llWallet = view.findViewById(R.id.llWallet);
        llWithdraw = view.findViewById(R.id.llWithdraw);
        transfer = view.findViewById(R.id.transfer);

        // Passing this::onClick is the same as passing this. Each id registered here needs a case
        // in onClick; otherwise the tap falls to the default branch and does nothing.
        v1.setOnClickListener(this::onClick);
        cvV1.setOnClickListener(this::onClick);
        cvGPay.setOnClickListener(this::onClick);
        cvPayTm.setOnClickListener(this::onClick);
        cvPhonePay.setOnClickListener(this::onClick);
        tvtodate.setOnClickListener(this::onClick);
        tvdate.setOnClickListener(this::onClick);
        cvPointHistory.setOnClickListener(this::onClick);
        cvTvDate.setOnClickListener(this::onClick);
        ivBack.setOnClickListener(this::onClick);
        SharedPreferences prefs = getActivity().getSharedPreferences(
                "myprefs", Context.MODE_PRIVATE);

        // The number is read once per view creation and captured by the lambda below, so a number
        // stored later appears only after the view is built again. With the empty default the
        // label stays blank.
        String whats = prefs.getString("WHATS_APP_NUMBER", "");
        tvWhatsAppNumber.setText(whats);

        llWhatsAppNumber.setOnClickListener(v -> {
            // The stored number goes as-is into the path, followed by a fixed greeting as the text
            // query. With an empty number the path segment is empty.
            String url = "https://wa.me/" + whats + "/?text= hello.I need help ";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });
        // Starts AddFundsActivity without a request code, while v1 and cvV1 open the same activity
        // through startActivityForResult.
        llAddFund.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AddFundsActivity.class);
            startActivity(intent);
        });

        llWallet.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WalletHistory.class);
            startActivity(intent);
        });

        // Opens the withdrawal fragment directly. Unlike the tvtodate card, this path does not
        // pass through the opening-hours test in checkwithdraw.
        llWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                WithdrwalPointFragment someFragment = new WithdrwalPointFragment();
                transaction.replace(R.id.fragment_container, someFragment, "WithdrwalPointFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        // Opens the transfer fragment without the transferStatus test that checktrafer applies to
        // tvdate and cvTvDate.
        transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                TransferpointFragment someFragment = new TransferpointFragment();
                transaction.replace(R.id.fragment_container, someFragment, "WithdrwalPointFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        // History is requested here rather than in onResume. Coming back from an activity such as
        // WalletHistory keeps the list already shown, while popping back from a replacing fragment
        // rebuilds the view and so sends the request again.
        loadWalletHistory();
        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.v1:
            case R.id.cvV1:
                // Request code 10001 tags the AddFundsActivity result. Whatever the result,
                // onResume rebuilds the balance text from preferences when the fragment returns to
                // the front.
                Intent intent = new Intent(getActivity(), AddFundsActivity.class);
                startActivityForResult(intent,10001);
                break;
            // The three payment cards differ only in the "upitype" value handed to AddupiFragment
            // ("phonepe", "googlepay" or "paytm"). Each one replaces this fragment and is pushed
            // on the back stack, so back returns here with a rebuilt view.
            case R.id.cvPhonePay:
                FragmentTransaction transaction3 = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                AddupiFragment someFragment3 = new AddupiFragment();
                Bundle bundles3 = new Bundle();
                bundles3.putString("upitype", "phonepe");
                bundles3.putString("From", "methodglaf");
                someFragment3.setArguments(bundles3);
                transaction3.replace(R.id.fragment_container, someFragment3, "AddupiFragment");
                transaction3.addToBackStack(null);
                transaction3.commit();
                break;

            case R.id.cvGPay:

                FragmentTransaction transaction4 = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                AddupiFragment someFragment4 = new AddupiFragment();
                Bundle bundles4 = new Bundle();
                bundles4.putString("upitype", "googlepay");
                bundles4.putString("From", "methodglaf");
                someFragment4.setArguments(bundles4);
                transaction4.replace(R.id.fragment_container, someFragment4, "AddupiFragment");
                transaction4.addToBackStack(null);
                transaction4.commit();

                break;

            case R.id.cvPayTm:
                FragmentTransaction transaction2 = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                AddupiFragment someFragment2 = new AddupiFragment();
                Bundle bundles = new Bundle();
                bundles.putString("upitype", "paytm");
                bundles.putString("From", "methodglaf");
                someFragment2.setArguments(bundles);
                transaction2.replace(R.id.fragment_container, someFragment2, "AddupiFragment");
                transaction2.addToBackStack(null);
                transaction2.commit();
                break;

            case R.id.tvdate:
            case R.id.cvTvDate:

                checktrafer();
                break;

            case R.id.cvPointHistory:
                Intent pointHistoryIntent = new Intent(getActivity(), ActivityPointHistory.class);
                startActivity(pointHistoryIntent);
                break;
            // The withdrawal screen goes through checkwithdraw, which may show a message instead
            // of opening it.
            case R.id.tvtodate:
                checkwithdraw();
                break;

            case R.id.ivBack:

                // Pops the latest back-stack entry, undoing one of the replace transactions above.
                // With nothing on the back stack, nothing is popped and the tap has no visible
                // effect.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
                break;
            default:
                break;
        }
    }

    public void checktrafer() {
        // transferStatus is loaded from preferences in onResume, so this needs onResume to have run
        // first. Only "1", in any letter case, opens the transfer screen; any other value,
        // including the empty default, shows the suspension message.
        if (transferStatus.equalsIgnoreCase("1")) {

            FragmentTransaction transaction = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
            TransferpointFragment someFragment = new TransferpointFragment();
            transaction.replace(R.id.fragment_container, someFragment, "TransferpointFragment");
            transaction.addToBackStack(null);
            transaction.commit();

        } else {

            Snackbar snack = Snackbar.make(cons1, "Suspended By Admin", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            // The cast holds only when Snackbar has attached to a FrameLayout parent such as the
            // window content view; under a CoordinatorLayout the params are of another type and it
            // throws ClassCastException. TOP gravity with a 100-pixel top margin moves the bar
            // from the bottom edge to near the top.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.setMargins(0, 100, 0, 0);
            view.setLayoutParams(params);
            snack.show();
        }

    }

    /**
     * Today's open and close instants. They are rebuilt by each successful checkwithdraw call and
     * read only inside it.
     */
    Timestamp timestamps;
    Timestamp closetimestmp;

    String wopentime,wclisetime;

    /**
     * Builds today's open and close instants from the time strings saved in preferences. It then
     * compares the current moment with them to choose between the withdrawal screen and a message.
     */
    public void checkwithdraw() {
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        wopentime = preferences.getString("withdrawMOpenTime", "");
        wclisetime = preferences.getString("withdrawECloseTime", "");

        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String dates = df.format(date);

        // With a stored open time of "09:00:00", opensdate is today's date in dd-MM-yyyy form, a
        // space, and "09:00:00". An empty stored time leaves only the date and a trailing space,
        // which the parse below rejects.
        String opensdate = dates.concat(" ").concat(wopentime);
        String closedate = dates.concat(" ").concat(wclisetime);
        try {


            // The stored times are on a 24-hour clock ("HH:mm:ss"), e.g. "21:00:00".
            SimpleDateFormat dateFormats = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over. For
            // example, a close time of "24:00:00" parses as midnight at the end of today instead
            // of failing; both formats use the device's default locale and time zone.
            Date parsedDate = dateFormats.parse(opensdate);
            Date closDate = dateFormats.parse(closedate);
            timestamps = new Timestamp(parsedDate.getTime());
            closetimestmp = new Timestamp(closDate.getTime());
        } catch (Exception ignored) {
            // The times are not stored yet (the session check has not answered) or cannot be
            // read: the screen stays as it is.
            return;
        }

        // Both bounds are inclusive, and the window is taken within a single day. If close is
        // earlier than open, say "21:00:00" and "02:00:00", no moment passes the test below and
        // the message always shows.
        Log.d("assdd", "date : " + date.getTime());
        Log.d("assdd", "timestamps : " + timestamps.getTime());
        // The withdrawal screen opens only between today's open and close instants.
        if (date.getTime() >= timestamps.getTime() && date.getTime() <= closetimestmp.getTime()) {
            FragmentTransaction transaction = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
            WithdrwalPointFragment someFragment = new WithdrwalPointFragment();
            transaction.replace(R.id.fragment_container, someFragment, "WithdrwalPointFragment");
            transaction.addToBackStack(null);
            transaction.commit();

        } else {
            Log.d("assdd", "closetimestmp : " + closetimestmp.getTime());
            // Before the open instant or past the close instant. The text is fixed and does not
            // come from wopentime or wclisetime, so it stays the same if the stored times change.
            Snackbar snack = Snackbar.make(cons1, "Time of Withdrawal is 9am to 5pm", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.setMargins(0, 100, 0, 0);
            view.setLayoutParams(params);
            snack.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        checklogin();
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        String availableBalance = preferences.getString("BalanceAvailable", "");
        // transferStatus is assigned only here, which is why checktrafer depends on at least one
        // onResume having run.
        transferStatus = preferences.getString("transferStatus", "");
        userid = preferences.getString("User_ID", "");
        minwithdrwal = preferences.getString("minWithdrawal", "");
        maxwithdrwael = preferences.getString("maxWithdrawal", "");
        // With the empty default the label reads "Current Balance", a line break, then the
        // R.string.rs text and a space with no amount after it.
        t23.setText("Current Balance" + "\n"+getResources().getString(R.string.rs) + " " + availableBalance);

        // Each resume sends a new payment-method request. That method is the only code here that
        // makes the shared progress bar visible.
        loadPaymentMethods();
    }




   /**
    * Sends the stored user id as a multipart form field. On a true status, each non-empty payment
    * number goes into its label inside parentheses, so a Paytm number 12345 shows as "(12345)"; a
    * null or empty number leaves that label's existing text.
    */
   public void loadPaymentMethods() {
       progress.setVisibility(View.VISIBLE);
       HashMap<String, RequestBody> signUpMap = new HashMap<>();
       SharedPreferences prefs = getActivity().getSharedPreferences(
               "myprefs", Context.MODE_PRIVATE);

       String userid = prefs.getString("User_ID", "");
       SharedPreferences.Editor editors = prefs.edit();
       signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));

       APIClient apiClient = new APIClient();
       APIInterface apiService =
               APIClient.getClient().create(APIInterface.class);
       Call<MeythosResponse> call = apiService.getAccountDetail(signUpMap);
       call.enqueue(new Callback<MeythosResponse>() {
           @Override
           public void onResponse(Call<MeythosResponse> call, Response<MeythosResponse> response) {
               progress.setVisibility(View.GONE);
               // Retrofit leaves the body null for non-2xx replies, and these are routed into
               // onFailure with the HTTP code. Both paths therefore hide the bar and, while the
               // fragment is added, show the same toast.
               if (response.body() == null) {
                   onFailure(call, new Throwable("HTTP " + response.code()));
                   return;
               }
               // getActivity() returns null once the fragment is detached, and the toast below
               // needs it, so late replies stop here.
               if (!isAdded()) return;
               if (response.body().isStatus()){

                   // equalsIgnoreCase("") is true only for the empty string, so after the null
                   // check it works as an emptiness test.
                   if (response.body().getPaytmNo()!=null && !response.body().getPaytmNo().equalsIgnoreCase("")) {
                       tvPaytm.setText("("+response.body().getPaytmNo() + ")");
                   }
                   if (response.body().getPhonepayNo()!=null && !response.body().getPhonepayNo().equalsIgnoreCase("")) {
                       tvPhoenPay.setText("("+response.body().getPhonepayNo() + ")");
                   }
                   if (response.body().getGooglepayNo()!=null && !response.body().getGooglepayNo().equalsIgnoreCase("")) {
                       tvGPay.setText("("+response.body().getGooglepayNo() + ")");
                   }
               }else {
                   Toast.makeText(getActivity(), "Somethings Wents Wrong", Toast.LENGTH_SHORT).show();
               }

           }

           @Override
           public void onFailure(Call<MeythosResponse> call, Throwable t) {
               // Runs for transport errors and for the null-body case forwarded from onResponse.
               // The bar is hidden before the isAdded check.
               progress.setVisibility(View.GONE);
               if (!isAdded()) return;
               Toast.makeText(getActivity(), "Somethings Wents Wrong", Toast.LENGTH_SHORT).show();
           }
       });
   }

    /**
     * Loads the wallet history once per view creation. It shares one progress bar with loadPaymentMethods,
     * so whichever response arrives first hides it.
     */
    public void loadWalletHistory() {

        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        APIClient apiClient = new APIClient();
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);
        // The user id is passed straight in as a String, unlike the multipart map used by
        // loadPaymentMethods. With the empty default, an empty id is sent.
        Call<WalletHistoryResponse> call = apiService.walletList(preferences.getString("User_ID", ""));
        call.enqueue(new Callback<WalletHistoryResponse>() {
            @Override
            public void onResponse(Call<WalletHistoryResponse> call, Response<WalletHistoryResponse> response) {
                // Same null-body routing as in loadPaymentMethods: a non-2xx reply ends in
                // onFailure carrying the HTTP code.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (!isAdded()) return;
                if (response.body().isStatus()) {

                    recwall.hasFixedSize();
                    ArrayList<WalletListItem> walletList = response.body().getWalletList();

                    // Each successful reply creates a new adapter and layout manager, replacing
                    // any the RecyclerView already had, and hands the response's list to the
                    // adapter.
                    walletAdpter = new WalletAdpter(getActivity(), walletList);
                    LinearLayoutManager linearLayoutManager2
                            = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

                    recwall.setLayoutManager(linearLayoutManager2);
                    recwall.setAdapter(walletAdpter);
                    progress.setVisibility(View.GONE);

                } else {
                    Toast.makeText(getActivity(), "History Not Found", Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);

                }
            }

            // Here the isAdded check comes first, so, unlike in loadPaymentMethods, the bar is
            // left as it is once the fragment is no longer added.
            @Override
            public void onFailure(Call<WalletHistoryResponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        });
    }



}
