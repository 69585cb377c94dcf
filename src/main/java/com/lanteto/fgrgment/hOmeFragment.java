/*
 * Builds the app's home screen from four Retrofit calls: the game list, the banner images, the
 * contact numbers and a login check keyed by the stored User_ID. Each callback fills views or the
 * shared "myprefs" SharedPreferences once its response arrives, and skips view work once the
 * fragment is detached. The game list feeds a HomeAdpter whose row clicks come back through
 * itemclick and itemlikeclick, which index the same crelidit list. A ViewPager2 banner advances
 * itself through sliderHandler until the view is destroyed. Pull-to-refresh, onResume and the
 * first layout pass all rerun the login check, and the first two also reload the game list.
 */
package com.lanteto.fgrgment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.lanteto.MainActivity;
import com.lanteto.R;
import com.lanteto.SummaryActivity;
import com.lanteto.activty.AddFundsActivity;
import com.lanteto.activty.GameRateActivity;
import com.lanteto.activty.LoginActivity;
import com.lanteto.adapter.AdapterSlidingImage;
import com.lanteto.adapter.HomeAdpter;
import com.lanteto.adapter.ImageSliderAdapter;
import com.lanteto.adapter.RecyclerViewClickListener;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.checklog.CheclolgResponse;
import com.lanteto.model.constact.ContacatResponse;
import com.lanteto.model.game.GameListItem;
import com.lanteto.model.game.GameResponse;
import com.lanteto.model.slide.SlideResponse;
import com.lanteto.model.slide.SliderlistItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the home screen and receives both row-click callbacks and swipe-to-refresh callbacks, so
 * the adapter and the SwipeRefreshLayout both point back at this instance.
 */
public class hOmeFragment extends BaseFragment implements RecyclerViewClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    SharedPreferences preferences;
    RecyclerView recycler, rowitem;
    TextView ivStarLine, tvrs, tvempty, tvnnumber, tvWhatsNum;
    LinearLayout llAddFund, llWithdraw, llProfile, llShare, bid_history, llGameRate, lincall, linwhats, imgsort;
    ProgressBar progress;
    ImageView llWhats, ivCall, llCall;
    String tvNumberShow, sharemsg, whats;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ViewPager mpager;
    private ViewPager2 viewPager2;
    private ImageSliderAdapter imageSliderAdapter;
    /**
     * A no-argument Handler uses the Looper of the thread that creates the fragment; every slider
     * post and removal goes through this one instance, so removeCallbacks can cancel the pending
     * step.
     */
    private Handler sliderHandler = new Handler();
    private ArrayList<SliderlistItem> sliderlist = new ArrayList<>();
    HomeAdpter homeAdpter;
    ConstraintLayout consa;

    /**
     * Holds the games last shown by homeAdpter; click positions from the adapter index into it, so
     * it must stay the same list the adapter was built with.
     */
    ArrayList<GameListItem> crelidit = new ArrayList<>();
    ArrayList<String> arrayList = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    private int currentPage = 0;
    private int delay = 5000;
    private Handler handler;

    ArrayList<SliderlistItem> banner_list = new ArrayList<>();
    AdapterSlidingImage adapterSlidingImage;

    /**
     * Advances the banner one page at a time and wraps to the first page after the last.
     * setupViewPager attaches an adapter before the first post, so getAdapter() has a value when
     * this runs.
     */
    private Runnable sliderRunnable = new Runnable() {
        @Override
        public void run() {
            int currentItem = viewPager2.getCurrentItem();
            int itemCount = viewPager2.getAdapter().getItemCount();
            // With 3 slides the pages go 0, 1, 2, then the else branch sends 2 back to 0.
            if (currentItem < itemCount - 1) {
                viewPager2.setCurrentItem(currentItem + 1);
            } else {
                viewPager2.setCurrentItem(0);
            }
            // Reposting keeps the loop going until onDestroyView removes it; setupViewPager removes
            // a pending post before it starts the loop, so only one chain runs on sliderHandler.
            sliderHandler.postDelayed(this, 3000);
        }
    };

    public hOmeFragment() {
    }

    /**
     * Packs the two strings into the arguments Bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static hOmeFragment newInstance(String param1, String param2) {
        hOmeFragment fragment = new hOmeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, so both
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @SuppressLint({"MissingInflatedId", "ResourceAsColor"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds all views first; the network calls below fill them, and their callbacks only touch
        // views already assigned here.
        View view = inflater.inflate(R.layout.fragment_h_ome, container, false);

        rowitem = view.findViewById(R.id.rowitem);
        progress = view.findViewById(R.id.progress);
        tvempty = view.findViewById(R.id.tvempty);
        ivStarLine = view.findViewById(R.id.ivStarLine);
        viewPager2 = view.findViewById(R.id.viewPagerImageSlider);
        llAddFund = view.findViewById(R.id.llAddFund);
        llWhats = view.findViewById(R.id.llWhats);
        tvWhatsNum = view.findViewById(R.id.tvWhatsNum);
        llCall = view.findViewById(R.id.llCall);
        tvnnumber = view.findViewById(R.id.tvnnumber);
        llWithdraw = view.findViewById(R.id.llWithdraw);
        llShare = view.findViewById(R.id.llShare);
        bid_history = view.findViewById(R.id.bid_history);
        llGameRate = view.findViewById(R.id.llGameRate);
        imgsort = view.findViewById(R.id.imgsort);
        consa = view.findViewById(R.id.consa);
        // tvrs belongs to the host activity's layout, not this fragment's, so the balance written
        // in checklogin shows outside the fragment.
        tvrs = getActivity().findViewById(R.id.tvrs);
        // Runs before the click listeners are set; the listeners read whats and tvNumberShow at
        // click time, so they use whatever this call's callback last stored.
        contacts();
        recycler = view.findViewById(R.id.recycler);
        mpager = view.findViewById(R.id.mpager);


        // rel2 is also taken from the host activity and made visible each time this view is built.
        LinearLayout rel2 = getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.VISIBLE);

        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        recycler = view.findViewById(R.id.recycler);
        rowitem.hasFixedSize();


        bannerapi();


        // Opens a chat link built from the whats number through ACTION_VIEW, leaving the choice of
        // app to the system.
        llWhats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://wa.me/" + whats + "/?text= hello.I need help ";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });


        // Swaps WalletFragment into fragment_container and adds the transaction to the back stack,
        // so Back returns to this screen.
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                WalletFragment someFragment = new WalletFragment();
                transaction.replace(R.id.fragment_container, someFragment, "WalletFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        bid_history.setOnClickListener(v -> {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            HistoryFragment someFragment = new HistoryFragment();
            transaction.replace(R.id.fragment_container, someFragment, "History Fragment");
            transaction.addToBackStack(null);
            transaction.commit();

        });

        llGameRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameRateActivity.class);
                startActivity(intent);
            }
        });
        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer with tvNumberShow filled in; ACTION_DIAL does not place the
                // call itself.
                Intent intentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvNumberShow));
                startActivity(intentDial);
            }
        });

        // Does the same as the llWhats listener, so two views lead to the same chat link.
        imgsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = "https://wa.me/" + whats + "/?text= hello.I need help ";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        ivStarLine.setOnClickListener(v -> {

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            StarlineFragment someFragment = new StarlineFragment();
            transaction.replace(R.id.fragment_container, someFragment, "StarlineFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        });


        llWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                WithdrwalPointFragment someFragment = new WithdrwalPointFragment();
                transaction.replace(R.id.fragment_container, someFragment, "WithdrwalPointFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        // Opens AddFundsActivity; when the user comes back, onResume reruns checklogin and
        // refreshes the balance.
        llAddFund.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AddFundsActivity.class);
            startActivity(intent);
        });


        singupapis();


        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.yello, R.color.btncolor,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // Posting waits until the layout is attached, so setRefreshing(true) shows the spinner;
        // singupapis clears it when the game list answers.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                checklogin();
                singupapis();
            }
        });
        return view;
    }

    /**
     * A swipe reloads the login data and the game list; the game-list callbacks clear the spinner,
     * since the login check never touches it.
     */
    @Override
    public void onRefresh() {
        checklogin();
        singupapis();
    }

    @Override
    public void onResume() {
        // Rechecks login on every resume, so limits and balance in "myprefs" and tvrs follow
        // changes made on other screens.
        super.onResume();
        checklogin();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider and the rows' countdowns stop with the view; onCreateView starts them again.
        sliderHandler.removeCallbacks(sliderRunnable);
        rowitem.setAdapter(null);
    }


    /**
     * Builds a 42-character string: the first 30 characters ("Withdrawals are available now ") get
     * bold and 0.9 size, and characters 30 to 42 ("Withdraw Now") get 1.2 size.
     */
    private void addFundSpannableString() {
        String avail = "Withdrawals are available now ";
        String now = "Withdraw Now";
        SpannableString spText = new SpannableString(avail + now);
        spText.setSpan(new StyleSpan(Typeface.BOLD), 0, avail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spText.setSpan(new RelativeSizeSpan(1.2f), avail.length(), spText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spText.setSpan(new RelativeSizeSpan(0.9f), 0, avail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Attaches an AdapterSlidingImage over resdata to the older ViewPager mpager, which is
     * separate from the self-advancing viewPager2 banner.
     */
    private void init(ArrayList<SliderlistItem> resdata) {
        Log.d("1111", "initR: " + resdata);
        adapterSlidingImage = new AdapterSlidingImage(getActivity(), resdata);
        mpager.setAdapter(adapterSlidingImage);
    }

    /**
     * Opens GamesFragment for the clicked game, passing its id, name and advance open and close
     * times, with type as the session and From set to "searchflag".
     */
    @Override
    public void itemclick(String type, int position, int child_position) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        GamesFragment someFragment = new GamesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", crelidit.get(position).getGameId());
        bundle.putString("gamesession", type);
        bundle.putString("gamename", crelidit.get(position).getName());
        bundle.putString("closeTime", crelidit.get(position).getClose_time_advance());
        bundle.putString("openTime", crelidit.get(position).getOpen_time_advance());
        bundle.putString("From", "searchflag");
        someFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_container, someFragment, "GamesFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void itemlikeclick(String type, int position, int child_position) {
        // Opens SummaryActivity with only the clicked game's id as the "ids" extra.
        Intent i = new Intent(getActivity(), SummaryActivity.class);
        i.putExtra("ids", crelidit.get(position).getGameId());
        startActivity(i);
    }

    /**
     * Loads the game list. On success a new adapter and layout manager replace the old ones. On a
     * false status or a failure the empty-state text shows, and every path stops the refresh
     * spinner.
     */
    public void singupapis() {
        APIInterface apiinterface;
        apiinterface = APIClient.getClient().create(APIInterface.class);
        Call<GameResponse> call = apiinterface.getGameList("");
        call.enqueue(new Callback<GameResponse>() {
            @Override
            public void onResponse(Call<GameResponse> call, Response<GameResponse> response) {
                // A response without a body, such as an HTTP error, goes through onFailure, so it
                // gets the same toast and empty state as a network error.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // Skips all view work once the fragment is no longer attached, because the
                // callback can arrive after the user has left.
                if (!isAdded()) return;
                // The old list is cleared before the status is checked. On a false status crelidit
                // stays empty, the adapter that shows it is told, and the empty-state text is shown.
                crelidit.clear();
                if (response.body().isStatus()) {
                    tvempty.setVisibility(View.GONE);
                    // Takes the response's own list, so crelidit and the new adapter share one
                    // list and click positions line up with rows.
                    crelidit = response.body().getGameList();

                    homeAdpter = new HomeAdpter(getActivity(), crelidit, consa);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    rowitem.setLayoutManager(layoutManager);
                    rowitem.setAdapter(homeAdpter);
                    // Registers the click listener on the adapter just built; without it the new
                    // rows would not call back into itemclick.
                    clicks();
                    progress.setVisibility(View.GONE);
                } else {
                    if (homeAdpter != null) {
                        homeAdpter.notifyDataSetChanged();
                    }
                    progress.setVisibility(View.GONE);
                    tvempty.setVisibility(View.VISIBLE);

                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<GameResponse> call, Throwable t) {
                if (!isAdded()) return;
                // Only the toast is shown; the throwable, including the HTTP code passed from
                // onResponse, is not logged.
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
                progress.setVisibility(View.GONE);
                tvempty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Needs homeAdpter to be set, so it is only called right after singupapis builds the adapter.
     */
    public void clicks() {
        homeAdpter.setClickListener(this);
    }

    /**
     * Loads the banner slides; a true status starts the self-advancing pager, and any other
     * outcome just hides the progress bar.
     */
    public void bannerapi() {
        APIInterface apiinterface;
        apiinterface = APIClient.getClient().create(APIInterface.class);
        Call<SlideResponse> call = apiinterface.getBanner("");
        call.enqueue(new Callback<SlideResponse>() {
            @Override
            public void onResponse(Call<SlideResponse> call, Response<SlideResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (!isAdded()) return;
                // Retrofit never passes a null Response here, so this check is always true.
                if (response != null) {
                    if (response.body().isStatus()) {
                        ArrayList<SliderlistItem> list = response.body().getSliderlist();
                        setupViewPager(list);
                        progress.setVisibility(View.GONE);
                    }
                    else {
                        progress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<SlideResponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Attaches a new adapter and schedules the first slide after 3000 ms. An earlier post is removed
     * first, so repeated calls do not speed up the paging.
     */
    private void setupViewPager(ArrayList<SliderlistItem> list) {
        imageSliderAdapter = new ImageSliderAdapter(getActivity(),list);
        viewPager2.setAdapter(imageSliderAdapter);
        sliderHandler.removeCallbacks(sliderRunnable);
        sliderHandler.postDelayed(sliderRunnable, 3000);
    }

    @Override
    public void checklogin() {
        // userid is an inherited field set here from "myprefs"; an account with no stored User_ID
        // sends the default empty string.
        SharedPreferences mPrefs = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        userid = mPrefs.getString("User_ID", "");
        APIInterface apiinterface;
        apiinterface = APIClient.getClient().create(APIInterface.class);
        Call<CheclolgResponse> call = apiinterface.checkLogin(userid);
        call.enqueue(new Callback<CheclolgResponse>() {
            @Override
            public void onResponse(Call<CheclolgResponse> call, Response<CheclolgResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (!isAdded()) return;
                if (response != null) {
                    // A false status means the session is not valid: LoginActivity opens and the
                    // host activity finishes.
                    if (response.body().isStatus()) {
                        // Betting status "0" hides withdraw, history and add-funds; any other
                        // value shows withdraw and add-funds, and history stays hidden in both
                        // cases.
                        if (response.body().getBettingStatus().equalsIgnoreCase("0")) {
                            llWithdraw.setVisibility(View.GONE);
                            bid_history.setVisibility(View.GONE);
                            llAddFund.setVisibility(View.GONE);
                        } else {
                            bid_history.setVisibility(View.GONE);
                            llAddFund.setVisibility(View.VISIBLE);
                            llWithdraw.setVisibility(View.VISIBLE);
                        }
                        // Copies the server limits and withdrawal windows into "myprefs" under
                        // fixed keys, so other screens can read them without calling the API
                        // again.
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

                        sharemsg = response.body().getAppShareContent().toString();
                        tvrs.setText(String.valueOf(response.body().getBalanceAvailable()));

                        // Casts the host to MainActivity and runs its own login check; this
                        // fragment therefore expects to live inside MainActivity.
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).checklogin();
                        }
                        // apply() writes the edits to memory at once and to disk in the
                        // background.
                        editor.apply();

                    } else {
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        startActivity(i);
                        getActivity().finish();
                    }
                }

            }

            // Failures are dropped silently, so a network error leaves the current buttons,
            // balance and saved values as they were.
            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {
            }

        });
    }

    /**
     * Shows the withdraw button only while the current time lies strictly between today's open and
     * close times, and hides it otherwise.
     */
    private void checkWithdrawalTime(String withdrawOpenTime, String withdrawCloseTime) {
        try {
            String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
            // Both times are pinned to today's date, so the window is read as one span within the
            // same day.
            String s = currentDate + " " + withdrawOpenTime;
            String s1 = currentDate + " " + withdrawCloseTime;

            // Times must have the form HH:mm:ss; for example "09:00:00" and "11:00:00" make the
            // button visible at 10:30 and hidden at exactly 09:00:00.000.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date date_open = sdf.parse(s);
            Date date_close = sdf.parse(s1);

            Calendar cal_current = Calendar.getInstance();

            if (date_open.getTime() < cal_current.getTimeInMillis() && date_close.getTime() > cal_current.getTimeInMillis()) {
                llWithdraw.setVisibility(View.VISIBLE);
            } else {
                llWithdraw.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the support phone and chat numbers, shows the chat number and saves both in
     * "myprefs" for other screens.
     */
    public void contacts() {
        APIInterface apiinterface;
        SharedPreferences preferences = getActivity().getSharedPreferences(
                "myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        apiinterface = APIClient.getClient().create(APIInterface.class);
        Call<ContacatResponse> call = apiinterface.contactApi("");
        call.enqueue(new Callback<ContacatResponse>() {
            @Override
            public void onResponse(Call<ContacatResponse> call, Response<ContacatResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // On a false status the numbers keep their previous values, which are null if no
                // earlier call succeeded.
                if (response.body().isStatus()) {
                    tvNumberShow = response.body().getMobile1();
                    whats = response.body().getWhatsappMobile();
                    tvWhatsNum.setText(whats);
                    // Concatenating with "" stores the value as text even when the server sends
                    // null, so the key is always written on success.
                    editor.putString("WHATS_APP_NUMBER", "" + whats);
                    editor.putString("MOBILE_NUMBER", "" + response.body().getMobile1());
                    editor.apply();
                }
            }

            @Override
            public void onFailure(Call<ContacatResponse> call, Throwable t) {
            }
        });
    }


}
