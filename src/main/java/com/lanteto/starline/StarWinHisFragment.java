/*
 * Shows the user's starline win history for a date range. Two text fields hold the from and to
 * dates; both start at today and change through date-picker dialogs. The submit button shows a
 * progress dialog and posts the user id and both dates to the server. A successful reply fills the
 * RecyclerView with a HistoryAdpter, while a refused reply or a network error shows the
 * empty-state text and a snackbar. The user id is read once from "myprefs" when the view is
 * created.
 */
package com.lanteto.starline;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

public class StarWinHisFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView tvdate, tvtodate;
    DatePickerDialog datepicker;
    RecyclerView rowitem;
    AppCompatButton btn_submit;
    String userid;
    ProgressDialog progressDialog;
    TextView etmpytv;
    ArrayList<BidListItem> arrayList = new ArrayList<>();
    ImageView imngback;
    /**
     * Indexed by the picker's zero-based month, so picked dates keep the same day-month-year shape
     * with English month names as the default text.
     */
    public static final String[] MONTHS = {"Jan", "Feb", "Mar",
            "Apr", "May", "Jun", "Jul", "Aug", "Sep",
            "Oct", "Nov", "Dec"};
    LinearLayout cons1;

    private String mParam1;
    private String mParam2;
    ProgressBar progress;

    public StarWinHisFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment StarWinHisFragment.
     */
    public static StarWinHisFragment newInstance(String param1, String param2) {
        StarWinHisFragment fragment = new StarWinHisFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_star_win_his, container, false);
        rowitem = view.findViewById(R.id.rechis);
        tvdate = view.findViewById(R.id.tvdate);
        btn_submit = view.findViewById(R.id.btn_submit);
        tvtodate = view.findViewById(R.id.tvtodate);
        imngback = view.findViewById(R.id.imngback);
        etmpytv = view.findViewById(R.id.etmpytv);
        cons1 = view.findViewById(R.id.cons1);
        progress = view.findViewById(R.id.progress);
        // The inline progress bar starts hidden; loading is shown through the dialog created on
        // submit.
        progress.setVisibility(View.GONE);

        // Both range ends default to today, with English month names as the picker writes them,
        // so submitting without picking dates asks for today only.
        String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());

        tvdate.setText(date);
        tvtodate.setText(date);
        tvdate.setOnClickListener(this::onClick);
        tvtodate.setOnClickListener(this::onClick);
        btn_submit.setOnClickListener(this::onClick);
        imngback.setOnClickListener(this::onClick);

        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        userid = preferences.getString("User_ID", "");
        rowitem.hasFixedSize();


        // Hides the host activity's rel2 view; the host layout must contain that id, or this line
        // throws NullPointerException.
        LinearLayout rel2 = getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvtodate) {
            calende2();
        } else if (id == R.id.tvdate) {
            calender();
        } else if (id == R.id.btn_submit) {

            // A new dialog is created on every submit and stored in the field that both request
            // callbacks dismiss.
            progressDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);

            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Wait while loading...");


            progressDialog.show();
            singupapis();
        } else if (id == R.id.imngback) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack();

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The inherited checklogin runs on every resume, including the first.
        checklogin();
    }

    /**
     * Opens a spinner-style picker set to today, whatever date the field holds, and writes the
     * choice to the from-date field. The day is not zero-padded, so day 5 of monthOfYear 2 becomes
     * "5-Mar-" followed by the year, while the default text for that day reads "05-Mar-".
     */
    public void calender() {
        Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
        // date picker dialog
        datepicker = new DatePickerDialog(getActivity(), R.style.MySpinnerDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view,int year, int monthOfYear, int dayOfMonth) {
                String monthname = MONTHS[monthOfYear];
                tvdate.setText(dayOfMonth + "-" + monthname + "-" + year);
            }
        }, year, month, day);
        datepicker.getDatePicker().setSpinnersShown(true);


        datepicker.show();


    }

    /**
     * Same as calender, but the chosen date goes to the to-date field.
     */
    public void calende2() {
        Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
        // date picker dialog
        datepicker = new DatePickerDialog(getActivity(), R.style.MySpinnerDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String monthname = MONTHS[monthOfYear];
                tvtodate.setText(dayOfMonth + "-" + monthname + "-" + year);
            }
        }, year, month, day);
        datepicker.getDatePicker().setSpinnersShown(true);

        datepicker.show();


    }

    /**
     * Sends both field texts unchanged as from_date and to_date, so the server receives whichever
     * day form the field holds. arrayList is cleared first and then replaced by the server's list
     * on success.
     */
    public void singupapis() {

        String todat = tvtodate.getText().toString();
        String fromdat = tvdate.getText().toString();
        arrayList.clear();

        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("from_date", RequestBody.create(MediaType.parse("multipart/form-data"), fromdat));
        signUpMap.put("to_date", RequestBody.create(MediaType.parse("multipart/form-data"), todat));


        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<BidHistoryResponse> call = apiService.starLineWinHistory(signUpMap);
        call.enqueue(new Callback<BidHistoryResponse>() {
            @Override
            public void onResponse(Call<BidHistoryResponse> call, Response<BidHistoryResponse> response) {

                // A missing body is handed to onFailure with the HTTP code, which shows the error
                // snackbar and dismisses the dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // Stops if the fragment was detached while the request ran, since its views and
                // getActivity() are then no longer usable.
                if (!isAdded()) return;
                if (response.body().isStatus()) {
                    etmpytv.setVisibility(View.GONE);

                    // Each successful submit builds a new adapter and layout manager instead of
                    // updating the previous ones.
                    arrayList = response.body().getBidList();
                    HistoryAdpter historyAdpter = new HistoryAdpter(getActivity(), arrayList);

                    RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    rowitem.setLayoutManager(layoutManager1);
                    rowitem.setAdapter(historyAdpter);
                    rowitem.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                } else {
                    rowitem.setVisibility(View.GONE);
                    etmpytv.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    // A false status is reported as no bids found, with the snackbar pushed 100
                    // pixels from the top.
                    Snackbar snack = Snackbar.make(cons1, "No Bid Found", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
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
                // The same detachment check as in onResponse guards the views used below.
                if (!isAdded()) return;
                Snackbar snack = Snackbar.make(cons1, "Something Went Wrong", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.topMargin = 30;
                view.setLayoutParams(params);
                snack.show();
                progress.setVisibility(View.GONE);
                etmpytv.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        });


    }

}
