/*
 * Shows a user's win history for a date range. When the view is created it fills both date fields
 * with today, reads the stored user id and requests the history at once. The submit button repeats
 * the request with whatever text the two fields then hold. Tapping either date field opens a
 * spinner date picker that rewrites that field, and the back icon pops the back stack. Each
 * request posts the user id and both field texts as multipart parts, and its callback either binds
 * the returned list to the RecyclerView or shows the empty text with a snackbar at the top.
 */
package com.lanteto.fgrgment;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.adapter.HistoryAdpter;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.bidhis.BidHistoryResponse;
import com.lanteto.model.bidhis.BidListItem;
import com.google.android.material.snackbar.Snackbar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class  WinHistoryFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    RecyclerView rowitem;
    TextView tvdate;
    AppCompatButton btn_submit;
    LinearLayout cons1;
    DatePickerDialog datepicker;
    ArrayList<BidListItem> arrayList = new ArrayList<>();
    /**
     * Read once in onCreateView from the "User_ID" entry in myprefs; it is an empty string when
     * the entry is absent and is sent as it is.
     */
    String userid;
    /**
     * Replaced by each loadWinHistory call and dismissed from that call's callback.
     */
    ProgressDialog progressDialog;
    ImageView ivBack;
    TextView tvtodate, etmpytv;
    ProgressBar progress;


    public static WinHistoryFragment newInstance(String param1, String param2) {
        WinHistoryFragment fragment = new WinHistoryFragment();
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
    /**
     * Indexed by the zero-based month the date picker reports, so monthOfYear 0 gives "Jan" and 11
     * gives "Dec".
     */
    public final static String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_win_history, container, false);
        rowitem = view.findViewById(R.id.rechis);
        tvdate = view.findViewById(R.id.tvdate);
        btn_submit = view.findViewById(R.id.btn_submit);
        cons1 = view.findViewById(R.id.cons1);
        ivBack = view.findViewById(R.id.ivBack);
        tvtodate = view.findViewById(R.id.tvtodate);
        etmpytv = view.findViewById(R.id.etmpytv);
        progress = view.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        // Both fields start as today's date in yyyy-MM-dd, so the first request spans a single
        // day. A picked date later replaces a field with the day-Mon-year form, and the server
        // receives whichever form the field shows.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = df.format(Calendar.getInstance().getTime());
        tvdate.setText(date);
        tvtodate.setText(date);
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);

        // Method references to onClick send all four views through the single switch below.
        ivBack.setOnClickListener(this::onClick);
        tvdate.setOnClickListener(this::onClick);
        tvtodate.setOnClickListener(this::onClick);
        btn_submit.setOnClickListener(this::onClick);
        userid = preferences.getString("User_ID", "");
        rowitem.hasFixedSize();
        // Hides a view in the host activity's layout; nothing in this fragment makes it visible
        // again.
        LinearLayout rel2 = getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.GONE);
        // Loads the default range straight away, so the list is filled without pressing submit.
        loadWinHistory();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids not listed here do nothing.
        switch (v.getId()) {
            case (R.id.tvtodate):
                pickToDate();
                break;
            case (R.id.tvdate):
                pickFromDate();
                break;
            case (R.id.ivBack):
                // Returns to whatever transaction is on top of the activity's back stack.
                FragmentManager fm2 = getActivity().getSupportFragmentManager();
                fm2.popBackStack();
                break;
            case (R.id.btn_submit):
                loadWinHistory();
                break;
        }
    }


    public void pickFromDate() {
        // The dialog opens on today's date, not on the date already in the field.
        Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
// date picker dialog
        datepicker = new DatePickerDialog(getActivity(), R.style.MySpinnerDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Example: choosing day 5 in March (monthOfYear 2) writes "5-Mar-" followed by the
                // year, with no zero padding on the day.
                String monthname = MONTHS[monthOfYear];
                tvdate.setText(dayOfMonth + "-" + monthname + "-" + year);
            }

        }, year, month, day);
        final DatePicker view = datepicker.getDatePicker();
        // Asks the picker to show its spinners, matching the spinner style passed to the dialog.
        view.setSpinnersShown(true);
        datepicker.show();
    }

    /**
     * Same as pickFromDate() but fills the to-date field.
     */
    public void pickToDate() {
        Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
// date picker dialog
        datepicker = new DatePickerDialog(getActivity(), R.style.MySpinnerDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Uses the same month-name mapping as the from-date picker, so after picking both
                // fields share the day-Mon-year format.
                String monthname = MONTHS[monthOfYear];
                tvtodate.setText(dayOfMonth + "-" + monthname + "-" + year);
            }

        }, year, month, day);
        final DatePicker view = datepicker.getDatePicker();
        view.setSpinnersShown(true);
        datepicker.show();
    }

    @SuppressLint("SetTextI18n")
    public void loadWinHistory() {
        // A new modal dialog is shown on each call, so pressing submit again starts another
        // request and another dialog.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Wait while loading...");
        progressDialog.show();
        // The field texts are read at call time, so the range sent is whatever the two TextViews
        // show now.
        String todat = tvtodate.getText().toString();
        String fromdat = tvdate.getText().toString();
        // Starts a new list before the request, leaving the shown one to the adapter; a successful
        // response then replaces the list reference, not its contents.
        arrayList = new ArrayList<>();
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        // All three values go as multipart form parts in a map keyed by part name, which the
        // map-based winhistoryapi call takes.
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("from_date", RequestBody.create(MediaType.parse("multipart/form-data"), fromdat));
        signUpMap.put("to_date", RequestBody.create(MediaType.parse("multipart/form-data"), todat));
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<BidHistoryResponse> call = apiService.winhistoryapi(signUpMap);
        call.enqueue(new Callback<BidHistoryResponse>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(@NonNull Call<BidHistoryResponse> call, @NonNull Response<BidHistoryResponse> response) {
                // A response with no body, such as an HTTP error, is passed to onFailure, which
                // dismisses the dialog and shows the error snackbar.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                progressDialog.dismiss();
                // The dialog is dismissed first so it closes even if the fragment has been
                // detached; once detached, the views are left alone.
                if (!isAdded()) return;
                // A status of true means records were found; false is handled as an empty result.
                if (response.body().isStatus()) {
                    etmpytv.setVisibility(View.GONE);

                    arrayList = response.body().getBidList();
                    // A new adapter and layout manager are set on each successful load, replacing
                    // whatever list was shown before.
                    HistoryAdpter historyAdpter = new HistoryAdpter(getActivity(), arrayList);
                    // 1 is the vertical orientation constant passed as a literal, hence the
                    // WrongConstant suppression above.
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), 1, false);
                    rowitem.setLayoutManager(linearLayoutManager2);
                    rowitem.setAdapter(historyAdpter);
                    rowitem.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                } else {
                    rowitem.setVisibility(View.GONE);
                    etmpytv.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);

                    Snackbar snack = Snackbar.make(cons1, "No Bid Found", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    // The layout params are changed so the snackbar appears at the top, 100 pixels
                    // down, instead of at the bottom.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.setMargins(0, 100, 0, 0);
                    view.setLayoutParams(params);
                    snack.show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BidHistoryResponse> call, @NonNull Throwable t) {
                // Network errors, bodies that fail to convert and the bodiless case forwarded
                // above all end here.
                progressDialog.dismiss();
                if (!isAdded()) return;
                Snackbar snack = Snackbar.make(cons1, "Something Went Wrong", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.setMargins(0, 100, 0, 0);
                view.setLayoutParams(params);
                snack.show();
                progress.setVisibility(View.GONE);
                // Unlike the status-false branch, this path does not hide the RecyclerView; it
                // only shows the empty text.
                etmpytv.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // checklogin comes from BaseFragment and runs on every resume, including a return from the
        // back stack.
        checklogin();

    }
}
