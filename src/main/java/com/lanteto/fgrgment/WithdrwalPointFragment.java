/*
 * Lets a user withdraw points from a wallet. The screen reads the withdrawal limits, balance and
 * time windows stored in the "myprefs" preferences, asks the server which payout numbers the user
 * has saved, and sends the withdrawal. Control runs from the submit button through valedate, which
 * checks the entered amount against balance, maximum and minimum, and then through submit, which
 * posts the request. On success checklogin refreshes the stored limits and balance; on refusal
 * showWithdrawalMessage shows the server text. The chosen method lives in the shared field types,
 * which only the radio listeners installed by loadPaymentMethods set, so that lookup must succeed
 * before any withdrawal can be sent.
 */
package com.lanteto.fgrgment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.checklog.CheclolgResponse;
import com.lanteto.model.mehos.MeythosResponse;
import com.lanteto.model.withpois.WithdraqwpointResponse;
import com.google.android.material.snackbar.Snackbar;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen fragment that is also the click listener for its own cards and buttons; onClick tells the
 * views apart by id.
 */
public class WithdrwalPointFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Cards that lead to the screens where each payout detail is added; see onClick.
     */
    LinearLayout cvPayTm, cvGPay, cvBank, cvPhonePay;

    private String mParam1;
    private String mParam2;
    AppCompatButton addbtn;
    ImageView backimg;
    AppCompatButton btn_sybmit;
    /**
     * poinsint is the last parsed amount. maxwith, minwith and balace are the bounds valedate
     * compares it against; onCreateView reads them as integers from preferences.
     */
    int poinsint, maxwith, minwith, balace;
    TextView tvrs;
    TextView etdata;
    Spinner spiner1;
    ProgressDialog progress;
    /**
     * Payout method sent as the method form field; it stays null until a radio listener accepts a
     * choice.
     */
    String types;
    RadioButton radioPayTM, radioPhonePay, radioGooglePay, radioBank;
    /**
     * loadPaymentMethods refills both lists on every call, and each list begins with a placeholder
     * entry.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    ArrayList<String> methodptylist = new ArrayList<>();
    TextView tvPaytm, tvPhoenPay, tvGPay, tv1;
    LinearLayoutCompat cons1;
    private TextView tvMOpenTime, tvMCloseTime, tvEOpenTime, tvECloseTime;
    Timestamp timestamps_closetimeevening, timestamps_closetimemorning, timestamps_opentimeevening, timestamps_opentimemorning;

    public WithdrwalPointFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WithdrwalPointFragment.
     */
    public static WithdrwalPointFragment newInstance(String param1, String param2) {
        // Stores the two strings as fragment arguments so they survive recreation; onCreate copies
        // them into mParam1 and mParam2.
        WithdrwalPointFragment fragment = new WithdrwalPointFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was created without newInstance, and both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_withdrwal_point, container, false);
        // Hides a layout that belongs to the hosting activity, not to this fragment's view, while
        // this screen is shown. getActivity must be non-null at this point.
        LinearLayout rel2 = (LinearLayout) getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.GONE);
        cvPayTm = view.findViewById(R.id.cvPayTm);
        cvGPay = view.findViewById(R.id.cvGPay);
        cvBank = view.findViewById(R.id.cvBank);
        cvPhonePay = view.findViewById(R.id.cvPhonePay);
        addbtn = view.findViewById(R.id.addbtn);
        btn_sybmit = view.findViewById(R.id.btn_sybmit);
        tvrs = view.findViewById(R.id.tvrs);
        etdata = view.findViewById(R.id.etdata);
        // tv1 and tvrs refer to the same view, so the balance written through tv1 here and through
        // tvrs in checklogin lands in one label.
        tv1 = view.findViewById(R.id.tvrs);
        backimg = view.findViewById(R.id.backimg);
        tvMOpenTime = view.findViewById(R.id.tvMOpenTime);
        tvMCloseTime = view.findViewById(R.id.tvMCloseTime);
        tvEOpenTime = view.findViewById(R.id.tvEOpenTime);
        tvECloseTime = view.findViewById(R.id.tvECloseTime);
        radioPayTM = view.findViewById(R.id.radioPayTM);
        radioPhonePay = view.findViewById(R.id.radioPhonePay);
        radioGooglePay = view.findViewById(R.id.radioGooglePay);
        radioBank = view.findViewById(R.id.radioBank);
        rlPaytm = view.findViewById(R.id.rlPaytm);
        rlPhonepe = view.findViewById(R.id.rlPhonepe);
        rlGooglePay = view.findViewById(R.id.rlGooglePay);
        tvPhoenPay = view.findViewById(R.id.tvPhonePe);
        tvPaytm = view.findViewById(R.id.tvPayTm);
        tvGPay = view.findViewById(R.id.tvGPay);
        cons1 = view.findViewById(R.id.cons1);
        // Every clickable view routes to onClick, which tells them apart by id.
        cvBank.setOnClickListener(this::onClick);
        cvGPay.setOnClickListener(this::onClick);
        cvPayTm.setOnClickListener(this::onClick);
        cvPhonePay.setOnClickListener(this::onClick);
        addbtn.setOnClickListener(this::onClick);
        backimg.setOnClickListener(this::onClick);
        btn_sybmit.setOnClickListener(this::onClick);


        // Limits and balance are stored as text. parseInt throws NumberFormatException if any of
        // the three keys is absent (default empty string) or not a whole number, so checklogin or
        // another writer must have stored them before this screen opens.
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        maxwith = Integer.parseInt(preferences.getString("maxWithdrawal", ""));
        minwith = Integer.parseInt(preferences.getString("minWithdrawal", ""));
        balace = Integer.parseInt(preferences.getString("BalanceAvailable", ""));
        Log.d("TAG", "BalanceAvailable: " + preferences.getString("BalanceAvailable", ""));

        // Fills the four time labels before the balance label is set and before the payment lookup
        // starts.
        setTime(preferences);
        String balance = preferences.getString("BalanceAvailable", "");
        tv1.setText(balance);

        // Runs asynchronously: the radio buttons accept no selection until this call's response
        // arrives.
        loadPaymentMethods();

        return view;
    }


    // Shows the morning and evening withdrawal windows in 12-hour format.
    private void setTime(SharedPreferences preferences) {

        try {

            // Reads stored 24-hour times and rewrites them in 12-hour form; for example, 18:30:00
            // becomes 06:30 PM.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat formatterOut = new SimpleDateFormat("hh:mm a");

            // All four parses run before any label is set. One missing or malformed value
            // therefore leaves every label untouched, because an absent key yields an empty
            // string, which does not parse.
            String date_open_m = formatterOut.format(formatter.parse(preferences.getString("withdrawMOpenTime", "")));
            String date_close_m = formatterOut.format(formatter.parse(preferences.getString("withdrawMCloseTime", "")));
            String date_open_e = formatterOut.format(formatter.parse(preferences.getString("withdrawEOpenTime", "")));
            String date_close_e = formatterOut.format(formatter.parse(preferences.getString("withdrawECloseTime", "")));

            tvMOpenTime.setText("Open: " + date_open_m);
            tvMCloseTime.setText("Close: " + date_close_m);
            tvEOpenTime.setText("Open: " + date_open_e);
            tvECloseTime.setText("Close: " + date_close_e);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void valedate() {

        // The entered text is checked only for emptiness; a non-numeric value makes parseInt
        // throw.
        String poins = etdata.getText().toString();

        if (!poins.isEmpty()) {
            poinsint = Integer.parseInt(etdata.getText().toString());
        }
        // The checks run in a fixed order and stop at the first failure: empty amount, no method,
        // balance, maximum, minimum, then whether any radio button is checked.
        if (poins.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Points", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.setMargins(0, 100, 0, 0);

            view.setLayoutParams(params);
            snack.show();
            etdata.getError();

        } else {
            // types stays null until a radio listener set in loadPaymentMethods accepts a click. Those
            // listeners exist only after a successful method lookup.
            if (types != null) {
                if (types.equalsIgnoreCase("Select Payment Methods")) {
                    Snackbar snack = Snackbar.make(cons1, "Please Select Payment Method", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.setMargins(0, 100, 0, 0);

                    view.setLayoutParams(params);
                    snack.show();
                    etdata.getError();
                } else {
                    // Each bound is inclusive. Worked example with balance 500, maximum 1000 and
                    // minimum 100: an amount of 600 fails the balance test and asks for a
                    // recharge, 50 passes balance and maximum but fails the minimum, and 300
                    // passes all three.
                    if (poinsint <= balace) {
                        if (poinsint <= maxwith) {
                            if (poinsint >= minwith) {
                                // The radio checked state is tested again here because a click
                                // refused in loadPaymentMethods unchecks the button without clearing types.
                                if (radioPayTM.isChecked() == true) {
                                    Log.d("TAG", "method selected");
                                    // All four branches send the same text. The method comes from
                                    // types, not from which button matched.
                                    submit(poins);
                                } else if (radioGooglePay.isChecked() == true) {
                                    Log.d("TAG", "method selected");
                                    submit(poins);
                                } else if (radioPhonePay.isChecked() == true) {
                                    Log.d("TAG", "method selected");
                                    submit(poins);
                                } else if (radioBank.isChecked() == true) {
                                    Log.d("TAG", "method selected");
                                    submit(poins);
                                } else {
                                    Snackbar snack = Snackbar.make(cons1, "Please Select Payment Method", Snackbar.LENGTH_LONG);
                                    View view = snack.getView();
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                                    params.gravity = Gravity.TOP;
                                    params.setMargins(0, 100, 0, 0);

                                    view.setLayoutParams(params);
                                    snack.show();
                                }
                            } else {


                                Snackbar snack = Snackbar.make(cons1, "Minimum Wihdrawal Limit is " + minwith, Snackbar.LENGTH_LONG);
                                View view = snack.getView();
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                                params.gravity = Gravity.TOP;
                                params.setMargins(0, 100, 0, 0);

                                view.setLayoutParams(params);
                                snack.show();

                            }
                        } else {
                            Snackbar snack = Snackbar.make(cons1, "Maximum Wihdrawal Limit is " + maxwith, Snackbar.LENGTH_LONG);
                            View view = snack.getView();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                            params.gravity = Gravity.TOP;
                            params.setMargins(0, 100, 0, 0);

                            view.setLayoutParams(params);
                            snack.show();
                        }
                    } else {
                        Snackbar snack = Snackbar.make(cons1, "Please Recharge Your Wallet ", Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.gravity = Gravity.TOP;
                        params.setMargins(0, 100, 0, 0);

                        view.setLayoutParams(params);
                        snack.show();
                    }
                }
            } else {
                Snackbar snack = Snackbar.make(cons1, "Please Select Payment Method", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.setMargins(0, 100, 0, 0);

                view.setLayoutParams(params);
                snack.show();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each navigating branch replaces this fragment in fragment_container and adds the change
        // to the back stack. The back button therefore returns here, and onCreateView runs again,
        // rereading limits from preferences and repeating the payment lookup.
        if (v.getId() == R.id.addbtn) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            WithdrawMethodFragment someFragment = new WithdrawMethodFragment();
            transaction.replace(R.id.fragment_container, someFragment, "WithdrawMethodFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (v.getId() == R.id.backimg) {
            // Pops the last back-stack entry, which leaves this screen when it was reached through
            // one.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack();
        } else if (v.getId() == R.id.btn_sybmit) {
            // Only path that leads to a withdrawal request.
            valedate();
        } else if (v.getId() == R.id.cvPayTm) {

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            AddupiFragment someFragment = new AddupiFragment();
            Bundle bundles = new Bundle();
            // The three UPI cards open the same AddupiFragment; they differ only in the upitype
            // value placed in its arguments.
            bundles.putString("upitype", "paytm");
            bundles.putString("From", "methodglaf");
            someFragment.setArguments(bundles);
            transaction.replace(R.id.fragment_container, someFragment, "AddupiFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (v.getId() == R.id.cvPhonePay) {

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            AddupiFragment someFragment = new AddupiFragment();
            Bundle bundles = new Bundle();
            bundles.putString("upitype", "phonepe");
            bundles.putString("From", "methodglaf");

            someFragment.setArguments(bundles);
            transaction.replace(R.id.fragment_container, someFragment, "AddupiFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (v.getId() == R.id.cvGPay) {

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            AddupiFragment someFragment = new AddupiFragment();
            Bundle bundles = new Bundle();
            bundles.putString("upitype", "googlepay");
            bundles.putString("From", "methodglaf");

            someFragment.setArguments(bundles);
            transaction.replace(R.id.fragment_container, someFragment, "AddupiFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (v.getId() == R.id.cvBank) {

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Bank details open a different fragment with no arguments. Its transaction tag is the
            // same one the add button uses.
            BankDetailsFragment someFragment = new BankDetailsFragment();
            transaction.replace(R.id.fragment_container, someFragment, "WithdrawMethodFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    LinearLayout rlPaytm, rlPhonepe, rlGooglePay;

    public void loadPaymentMethods() {
        // Asks the server for the user's saved payout details and wires the radio buttons from the
        // answer.
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        String userid = sharedPreferences.getString("User_ID", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clearing first stops repeated calls, such as after returning from an add-details screen,
        // from piling up entries.
        arrayList.clear();
        methodptylist.clear();

        // The user id is sent as a multipart form part; an absent id is sent as an empty string.
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        arrayList.add("Select Payment Methods");
        methodptylist.add("Select Payment Methods");
        APIClient client = new APIClient();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<MeythosResponse> call = apiService.getAccountDetail(signUpMap);
        call.enqueue(new retrofit2.Callback<MeythosResponse>() {
            @Override
            public void onResponse(Call<MeythosResponse> call, Response<MeythosResponse> response) {
                // A response without a parsable body, such as one with an error status, is handled
                // as a failure that carries the HTTP code.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // The callback can arrive after the fragment has left its activity; in that case,
                // no view or getActivity call is made.
                if (!isAdded()) return;
                if (response.body().isStatus()) {
                    // A number counts as saved only when it is non-null and non-empty; its label
                    // then shows it in parentheses.
                    if (response.body().getPaytmNo() != null && !response.body().getPaytmNo().equalsIgnoreCase("")) {
                        methodptylist.add("payTm");
                        tvPaytm.setText("(" + response.body().getPaytmNo() + ")");

                    }
                    if (response.body().getPhonepayNo() != null && !response.body().getPhonepayNo().equalsIgnoreCase("")) {
                        methodptylist.add("phonePe");
                        tvPhoenPay.setText("(" + response.body().getPhonepayNo() + ")");
                    }
                    if (response.body().getGooglepayNo() != null && !response.body().getGooglepayNo().equalsIgnoreCase("")) {
                        methodptylist.add("googlePay");
                        tvGPay.setText("(" + response.body().getGooglepayNo() + ")");
                    }

                    if (methodptylist.isEmpty()) {
                        Toast.makeText(getActivity(), "Select Payment Method and Add your Number", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each listener reads the captured response when tapped, so choices
                        // reflect this lookup until it runs again. A null number refuses the
                        // choice and unchecks the button. Otherwise types is set and the other
                        // three buttons are unchecked by hand, so at most one stays selected.
                        radioPayTM.setOnClickListener(v -> {
                            if (response.body().getPaytmNo() == null) {
                                Toast.makeText(getActivity(), "Select Payment Method and Add your Number", Toast.LENGTH_SHORT).show();
                                radioPayTM.setChecked(false);
                            } else {
                                types = "payTm";
                                radioPhonePay.setChecked(false);
                                radioGooglePay.setChecked(false);
                                radioBank.setChecked(false);
                            }
                        });
                        radioPhonePay.setOnClickListener(v -> {
                            if (response.body().getPhonepayNo() == null) {
                                Toast.makeText(getActivity(), "Select Payment Method and Add your Number", Toast.LENGTH_SHORT).show();
                                radioPhonePay.setChecked(false);
                            } else {
                                types = "phonePe";
                                radioPayTM.setChecked(false);
                                radioGooglePay.setChecked(false);
                                radioBank.setChecked(false);
                            }
                        });
                        radioGooglePay.setOnClickListener(v -> {
                            if (response.body().getGooglepayNo() == null) {
                                Toast.makeText(getActivity(), "Select Payment Method and Add your Number", Toast.LENGTH_SHORT).show();
                                radioGooglePay.setChecked(false);
                            } else {
                                types = "googlePay";
                                radioPayTM.setChecked(false);
                                radioPhonePay.setChecked(false);
                                radioBank.setChecked(false);
                            }
                        });
                        radioBank.setOnClickListener(v -> {
                            // The bank button checks the bank field of the same response; no label
                            // above shows that field.
                            if (response.body().getBank() == null) {
                                Toast.makeText(getActivity(), "Select Bank Method and Add Your Bank", Toast.LENGTH_SHORT).show();
                                radioBank.setChecked(false);
                            } else {
                                types = "bank";
                                radioPayTM.setChecked(false);
                                radioPhonePay.setChecked(false);
                                radioGooglePay.setChecked(false);
                            }
                        });
                    }
                } else {
                    // The server answered with a false status, so no listeners are installed,
                    // types stays null and valedate refuses every amount.
                    Toast.makeText(getActivity(), "Somethings Wents Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MeythosResponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Somethings Wents Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void submit(String points) {
        // The button stays disabled while the request runs; every answer or failure turns it back
        // on.
        btn_sybmit.setEnabled(false);

        // The dialog covers the screen until a response or failure arrives; each submit reuses the
        // same field.
        progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        String userid = sharedPreferences.getString("User_ID", "");
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // amount is the raw entered text and method is types; valedate has already checked the
        // amount and that types is non-null.
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("amount", RequestBody.create(MediaType.parse("multipart/form-data"), points));
        signUpMap.put("method", RequestBody.create(MediaType.parse("multipart/form-data"), types));
        APIClient client = new APIClient();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<WithdraqwpointResponse> call = apiService.withdrawPoint(signUpMap);
        call.enqueue(new retrofit2.Callback<WithdraqwpointResponse>() {
            @Override
            public void onResponse(Call<WithdraqwpointResponse> call, Response<WithdraqwpointResponse> response) {
                // A missing body goes to onFailure, which dismisses the dialog and re-enables the
                // button.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // The dialog closes whether or not the server accepted the request.
                progress.dismiss();
                // If the fragment has been detached, nothing else is updated.
                if (!isAdded()) return;
                if (response.body().isStatus()) {
                    btn_sybmit.setEnabled(true);
                    // Clears the amount and refreshes balance and limits from the server, so the
                    // next valedate compares against the new balance.
                    etdata.setText("");
                    Toast.makeText(getActivity(), ""+response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    checklogin();
                } else {
                    btn_sybmit.setEnabled(true);
                    Log.d("TAG", "response.body().getMsg(): " + response.body().getMsg());
                    // The server's refusal text is shown in a dialog rather than a toast.
                    showWithdrawalMessage(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<WithdraqwpointResponse> call, Throwable t) {
                // Network errors and empty bodies end here with no message; only the dialog and
                // the button are restored.
                progress.dismiss();
                btn_sybmit.setEnabled(true);
            }
        });
    }

    @Override
    public void checklogin() {
        // Refreshes the user's account settings by user id and mirrors them into preferences for
        // this screen and others.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String userid = sharedPreferences.getString("User_ID", "");


        APIClient client = new APIClient();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        // Unlike the other two calls, this one passes the id directly rather than as a form part.
        Call<CheclolgResponse> call = apiService.checkLogin(userid);
        call.enqueue(new Callback<CheclolgResponse>() {
            @Override
            public void onResponse(Call<CheclolgResponse> call, Response<CheclolgResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // Only a true status writes anything. On false or failure, the stored values and
                // the balance stay as they were.
                if (response.body().isStatus() == true) {


                    // Numeric fields are stored as text because onCreateView and showWithdrawalMessage
                    // read them back with getString and parseInt.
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

                    // These four are the values setTime formats; they take effect on this screen
                    // only the next time its view is created.
                    editor.putString("withdrawMOpenTime", response.body().getWithdrawOpenTimeMorning());
                    editor.putString("withdrawMCloseTime", response.body().getWithdrawCloseTimeMorning());
                    editor.putString("withdrawEOpenTime", response.body().getWithdrawOpenTimeEvening());
                    editor.putString("withdrawECloseTime", response.body().getWithdrawCloseTimeEvening());

                    // apply writes to disk asynchronously, but the in-memory preferences hold the
                    // new values at once, so showWithdrawalMessage can read them straight away.
                    editor.apply();

                    try {
                        // Only balace is refreshed in memory; maxwith and minwith keep the values
                        // read in onCreateView.
                        balace = Integer.parseInt(response.body().getBalanceAvailable());
                    } catch (NumberFormatException e) {
                        // keep the previous balance when the server value is not a number
                    }
                    // The label shows the server text even when it did not parse as a number.
                    tvrs.setText(String.valueOf(response.body().getBalanceAvailable()));
                }
            }

            // Failures are ignored, and the screen keeps its previous balance.
            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {

            }
        });
    }

    public void showWithdrawalMessage(String msg) {
        Log.d("TAG", "dialogConfirmBid: " + msg);
        // Builds a custom dialog that holds the server message and one button.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        View customLayout = getLayoutInflater().inflate(R.layout.dailog_withdral_time, null);
        alert.setView(customLayout);
        TextView tvWithdrawalTime = customLayout.findViewById(R.id.tvWithdrawalTime);
        AppCompatButton btnConfirm = customLayout.findViewById(R.id.btnConfirm);
        final AlertDialog dialog = alert.create();
        // Drops the title and makes the window transparent, so only the custom layout's own
        // background shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvWithdrawalTime.setText(msg);

        btnConfirm.setOnClickListener(view -> {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
            // Reloads balace from the stored value, which checklogin last wrote.
            try {
                balace = Integer.parseInt(sharedPreferences.getString("BalanceAvailable", ""));
            } catch (NumberFormatException e) {
                // keep the previous balance when the stored value is not a number
            }
            // The dialog closes after the balance reload whether or not parsing succeeded.
            dialog.dismiss();

        });
        dialog.show();
    }
    @Override
    public void onResume() {
        super.onResume();

    }
}
