/*
 * Lists the user's bids between two dates, as returned by a server call. onCreateView sets both
 * date labels to today, reads the user id from the "myprefs" shared preferences and loads at once.
 * The date labels then open spinner date pickers, and the submit button reloads using whatever
 * text the labels show. loadBidHistory sends the user id and both label texts as multipart parts.
 * On a reply it either binds a new adapter to the list or shows the empty text, and a failed call
 * shows the empty text plus a top snackbar. Both callbacks dismiss the progress dialog before
 * checking isAdded, so the dialog closes even if the fragment has gone.
 */
package com.lanteto.fgrgment;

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
import android.widget.Toast;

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

public class HistoryFragment extends BaseFragment implements View.OnClickListener {

    RecyclerView rowitem;
    ArrayList<BidListItem> arrayList = new ArrayList<>();
    ImageView ivBack;
    TextView tvdate, tvtodate, etmpytv;
    AppCompatButton btn_submit;
    ProgressDialog progressDialog;
    DatePickerDialog datepicker;
    /**
     * Read once in onCreateView and sent with every load; it is the empty string when "User_ID"
     * was never stored.
     */
    String userid;
    LinearLayout cons1;
    ProgressBar progress;

    /**
     * Indexed by the date picker's monthOfYear, which is 0-based, so 0 gives "Jan" and 11 gives
     * "Dec".
     */
    public static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
            "Aug", "Sep", "Oct", "Nov", "Dec"};
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public static HistoryFragment newInstance(String param1, String param2) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HistoryFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        rowitem = view.findViewById(R.id.rechis);
        tvdate = view.findViewById(R.id.tvdate);
        btn_submit = view.findViewById(R.id.btn_submit);
        tvtodate = view.findViewById(R.id.tvtodate);
        cons1 = view.findViewById(R.id.cons1);
        ivBack = view.findViewById(R.id.ivBack);
        etmpytv = view.findViewById(R.id.etmpytv);
        progress = view.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        // Uses the default locale, so the starting month name follows the device language, while
        // the picker always writes the English names from MONTHS.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String currentDate = sdf.format(new Date());
        tvdate.setText(currentDate);
        tvtodate.setText(currentDate);
        // All four views route to the single onClick below, which switches on the clicked view's
        // id.
        ivBack.setOnClickListener(this::onClick);
        tvdate.setOnClickListener(this::onClick);
        tvtodate.setOnClickListener(this::onClick);
        btn_submit.setOnClickListener(this::onClick);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("User_ID", "");
        rowitem.hasFixedSize();
        LinearLayout rel2 = getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.GONE);
        // Loads once per view creation using today's date for both ends of the range.
        loadBidHistory();
        return view;
    }

    @Override
    public void onClick(View view) {
        // An id that matches none of the four branches is ignored.
        int id1 = view.getId();
        if (id1 == R.id.tvtodate) {
            pickToDate();
        } else if (id1 == R.id.tvdate) {
            pickFromDate();
        } else if (id1 == R.id.ivBack) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack();
        } else if (id1 == R.id.btn_submit) {
            loadBidHistory();
        }
    }

    /**
     * Always opens on today's date rather than on the date already in tvdate, and it only changes
     * the label; no reload happens until submit is pressed.
     */
    public void pickFromDate() {
        // Get Current Date
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        // The datepicker field is shared with pickToDate, so it holds whichever dialog was opened
        // last.
        datepicker = new DatePickerDialog(getActivity(), R.style.MySpinnerDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String monthname = MONTHS[monthOfYear];
                // The day is not zero-padded, so day 5 becomes "5" here but "05" from the format
                // used in onCreateView; both forms are sent to the server as they appear.
                tvdate.setText(dayOfMonth + "-" + monthname + "-" + year);
            }
        }, year, month, day);
        //to show spinners
        datepicker.getDatePicker().setSpinnersShown(true);
        datepicker.show();
    }

    public void pickToDate() {


        final Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
        // Same as pickFromDate, but writes to the to-date text.
        datepicker = new DatePickerDialog(getActivity(), R.style.MySpinnerDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String monthname = MONTHS[monthOfYear];
                tvtodate.setText(dayOfMonth + "-" + monthname + "-" + year);
            }
        }, year, month, day);
        //to show spinners
        datepicker.getDatePicker().setSpinnersShown(true);
        datepicker.show();
    }

    public void loadBidHistory() {
        // Creates and shows a new dialog on every load, including each submit press.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Wait while loading...");
        progressDialog.show();
        // Label texts are sent exactly as displayed, with no parsing or check that the from date
        // is not after the to date.
        String todat = tvtodate.getText().toString();
        String fromdat = tvdate.getText().toString();
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        // Starts a new list, leaving the shown one to the adapter until the reply arrives; the field
        // is then swapped for the list from the reply, not refilled.
        arrayList = new ArrayList<>();
        // Each value goes as its own multipart/form-data part keyed by the server's field name.
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("from_date", RequestBody.create(MediaType.parse("multipart/form-data"), fromdat));
        signUpMap.put("to_date", RequestBody.create(MediaType.parse("multipart/form-data"), todat));
        // A new service proxy is built from APIClient's Retrofit client on every call.
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);

        Call<BidHistoryResponse> call = apiService.bidHistoryapi(signUpMap);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks back on the main thread, where the view updates below run.
        call.enqueue(new Callback<BidHistoryResponse>() {
            @Override
            public void onResponse(Call<BidHistoryResponse> call, Response<BidHistoryResponse> response) {
                // A missing body, such as from a non-2xx reply, is handed to onFailure with the
                // HTTP code. That call dismisses the dialog, and the return keeps the success path
                // from running on a null body.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                progressDialog.dismiss();
                if (!isAdded()) return;
                // A false status is treated as "no bids", hiding the list and showing the empty
                // text.
                if (response.body().isStatus()) {
                    etmpytv.setVisibility(View.GONE);
                    // The field is replaced by the reply's list, and a new adapter and layout
                    // manager are attached on each successful load.
                    arrayList = response.body().getBidList();
                    HistoryAdpter historyAdpter = new HistoryAdpter(getActivity(), arrayList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                    rowitem.setLayoutManager(linearLayoutManager);
                    rowitem.setAdapter(historyAdpter);
                    rowitem.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                } else {
                    rowitem.setVisibility(View.GONE);
                    etmpytv.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "No Bid Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BidHistoryResponse> call, Throwable t) {
                // The empty text is shown without hiding the list, and these views are touched
                // before the isAdded check.
                progress.setVisibility(View.GONE);
                etmpytv.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
                if (!isAdded()) return;
                // Anchored to cons1 and moved to the top with a 100-pixel top margin; the cast
                // requires the snackbar's view to carry FrameLayout layout params.
                Snackbar snack = Snackbar.make(cons1, "Something Went Wrong", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.setMargins(0, 100, 0, 0);
                view.setLayoutParams(params);
                snack.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on returning to this screen, but it does not reload the history; only the
        // submit button does.
        checklogin();
    }

}
