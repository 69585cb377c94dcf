/*
 * Shows the user's starline bid history between two dates. When the view is created, both date
 * fields are set to today, a panel in the host activity is hidden and a first request is sent.
 * Each request posts the saved user id and the two date texts as multipart parts. A status-true
 * reply fills a RecyclerView; otherwise an empty label and a snackbar appear. The date fields open
 * pickers that only rewrite their text, and submit sends again with whatever the fields hold.
 * Every request opens a progress dialog that the response callback dismisses.
 */
package com.lanteto.starline;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.adapter.HistoryAdpter;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.fgrgment.BaseFragment;
import com.lanteto.model.bidhis.BidHistoryResponse;
import com.lanteto.model.bidhis.BidListItem;
import com.google.android.material.snackbar.Snackbar;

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
 * It is its own click listener, so one onClick routes taps from the two date fields, the submit
 * button and the back image by view id.
 */
public class StarBidHisFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Indexed by the picker's zero-based month, so monthOfYear 2 gives Mar. These match the
     * English MMM abbreviations used for the initial text.
     */
    public static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun","Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    RecyclerView rowitem;
    private String mParam1;
    private String mParam2;
    TextView tvdate,tvtodate;
    ProgressDialog progressDialog;
    LinearLayout cons1;
    ImageView imngback;
    AppCompatButton btn_submit;
    DatePickerDialog datepicker;
    TextView etmpytv;
    String userid;
    ProgressBar progress;
    /**
     * Holds the rows of the latest successful reply. It is cleared before each request and then
     * replaced by the response list, not appended to.
     */
    ArrayList<BidListItem> arrayList=new ArrayList<BidListItem>();

    public StarBidHisFragment() {
    }

    /**
     * Stores both strings in the arguments bundle so they survive the system recreating the
     * fragment. onCreate reads them back.
     */
    public static StarBidHisFragment newInstance(String param1, String param2) {
        StarBidHisFragment fragment = new StarBidHisFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_star_bid_his, container, false);
        rowitem=view.findViewById(R.id.rechis);
        tvdate=view.findViewById(R.id.tvdate);
        btn_submit=view.findViewById(R.id.btn_submit);
        cons1=view.findViewById(R.id.cons1);
        imngback=view.findViewById(R.id.imngback);
        tvtodate=view.findViewById(R.id.tvtodate);
        etmpytv=view.findViewById(R.id.etmpytv);
        progress=view.findViewById(R.id.progress);
        tvdate.setOnClickListener(this::onClick);
        tvtodate.setOnClickListener(this::onClick);
        btn_submit.setOnClickListener(this::onClick);
        progress.setVisibility(View.GONE);
        imngback.setOnClickListener(this::onClick);
        // Gives an empty string when no user id was saved. The value is sent unchanged as the
        // userId part.
        userid = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString("User_ID", "");

        rowitem.hasFixedSize();
        // Both fields start at today with English month names, as the picker writes them, for
        // example 05-Mar-2024. The first request is sent with this value.
        String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());

        tvdate.setText(date);
        tvtodate.setText(date);

        // rel2 is looked up in the host activity's layout, not in this fragment's view. It is
        // hidden here, and nothing in this class shows it again.
        LinearLayout rel2=getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.GONE);

        // Loads today's bids at once, before the user touches either date.
        callApi();
        return view;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==R.id.tvtodate) {
            calende2();
        } else if (id==R.id.tvdate) {
            calender();
        }else if (id==R.id.btn_submit) {
            callApi();
        }else if (id==R.id.imngback) {
            // Back pops the activity's fragment back stack instead of finishing the activity.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack();
        }
    }

    /**
     * Each call builds a fresh dialog and overwrites the field. The response callback dismisses
     * whatever dialog the field holds when it runs.
     */
    private void callApi(){
        progressDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Wait while loading...");
        progressDialog.show();
        singupapis();
    }

    @Override
    public void onResume() {
        super.onResume();
        checklogin();
    }



    /**
     * Opens a spinner-style picker set to today, not to the date already shown. Choosing a date
     * only rewrites the from field, and nothing is sent until submit is tapped.
     */
    public void calender() {
        final Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
        // date picker dialog
        datepicker = new DatePickerDialog(getActivity(),R.style.MySpinnerDatePickerStyle,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String monthname = MONTHS[monthOfYear];
                        // The day is not zero-padded, so picking 5 March 2024 writes 5-Mar-2024,
                        // while the initial text for that day reads 05-Mar-2024.
                        tvdate.setText(dayOfMonth + "-" + monthname + "-" + year);

                    }
                }, year, month, day);
        datepicker.getDatePicker().setSpinnersShown(true);
        datepicker.show();

    }

    /**
     * Same as calender, but the chosen date goes into the to field.
     */
    public void calende2() {
        final Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
        // date picker dialog
        datepicker = new DatePickerDialog(getActivity(), R.style.MySpinnerDatePickerStyle,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String monthname = MONTHS[monthOfYear];
                        tvtodate.setText(dayOfMonth + "-" + monthname + "-" + year);


                    }
                }, year, month, day);
        datepicker.getDatePicker().setSpinnersShown(true);
        datepicker.show();

    }

    /**
     * Reads both fields as displayed text, with no parsing and no check that from comes before to,
     * then posts them with the user id. Retrofit runs the callback on the main thread, so it can
     * touch views directly.
     */
    public void singupapis(){

        String todat = tvtodate.getText().toString();
        String fromdat = tvdate.getText().toString();
        arrayList.clear();
        HashMap<String,RequestBody> signUpMap=new HashMap<>();
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("from_date", RequestBody.create(MediaType.parse("multipart/form-data"), fromdat));
        signUpMap.put("to_date", RequestBody.create(MediaType.parse("multipart/form-data"), todat));
        final APIInterface apiService =APIClient.getClient().create(APIInterface.class);
        Call<BidHistoryResponse> call = apiService.starLineBidHistory(signUpMap);
        call.enqueue(new Callback<BidHistoryResponse>() {
            @Override
            public void onResponse(Call<BidHistoryResponse> call, Response<BidHistoryResponse> response) {
                // Retrofit leaves the body null for a non-2xx status. That case goes to onFailure
                // with a message such as HTTP 500, so the user sees the generic error.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // Once the fragment is detached its views are left alone. This early return also
                // leaves the progress dialog showing.
                if (!isAdded()) return;
                if (response.body().isStatus()) {
                    etmpytv.setVisibility(View.GONE);
                    // The adapter and layout manager are rebuilt on every successful reply rather
                    // than updating an existing adapter.
                    arrayList = response.body().getBidList();
                    HistoryAdpter historyAdpter = new HistoryAdpter(getActivity(),arrayList);
                    LinearLayoutManager lnr=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
                    rowitem.setLayoutManager(lnr);
                    rowitem.setAdapter(historyAdpter);
                    rowitem.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                } else {
                    // A false status hides the list and shows the empty label along with a No Bid
                    // Found snackbar.
                    rowitem.setVisibility(View.GONE);
                    etmpytv.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    Snackbar snack = Snackbar.make(cons1, "No Bid Found", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    // The cast holds only when the snackbar's view sits in a FrameLayout parent.
                    // Gravity TOP with a 100 px top margin moves it from the bottom edge to near
                    // the top.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.setMargins(0, 100, 0, 0);
                    view.setLayoutParams(params);
                    snack.show();
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<BidHistoryResponse> call, Throwable t) {
                if (!isAdded()) return;
                Snackbar snack = Snackbar.make(cons1, "Something Went Wrong", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                // Only the top margin is set here, to 30 px, unlike the 100 px used for the no-bid
                // message.
                params.topMargin=30;
                view.setLayoutParams(params);
                snack.show();
                progress.setVisibility(View.GONE);
                // The list is not hidden here, so rows from an earlier successful request can stay
                // visible under the empty label.
                etmpytv.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        });

    }

}
