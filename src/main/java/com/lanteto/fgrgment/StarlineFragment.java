/*
 * Shows two server-loaded lists, one of games whose rows open a per-game fragment and one of game
 * rates, plus buttons that open bid and win history. onCreateView binds the views and sets button
 * visibility from a stored bettingStatus flag. It then starts three Retrofit calls: the rates
 * request right away, and the login check and game list inside a post on the swipe layout.
 * Pull-to-refresh repeats the login check and the game list, and onResume repeats the login check.
 * The login check writes server limits and flags into the shared "myprefs" file that onCreateView
 * reads, or sends the user to LoginActivity when its status is false.
 */
package com.lanteto.fgrgment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanteto.R;
import com.lanteto.activty.LoginActivity;
import com.lanteto.adapter.RecyclerViewClickListener;
import com.lanteto.adapter.StarGameRatesAdpter;
import com.lanteto.adapter.StarlineAdpter;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.checklog.CheclolgResponse;
import com.lanteto.model.gamerate.GameratResponse;
import com.lanteto.model.startline.GameListItem;
import com.lanteto.model.startline.StarlineResponse;
import com.lanteto.starline.StarBidHisFragment;
import com.lanteto.starline.StarChartActivity;
import com.lanteto.starline.StarWinHisFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own row-click listener for the game adapter and as the refresh listener for the
 * swipe layout.
 */
public class StarlineFragment extends BaseFragment implements RecyclerViewClickListener,SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    TextView btnwun, btnbid;
    ImageView walletimg,backimg;
    RecyclerView rowitem, recitme;
    ConstraintLayout consa;
    ProgressBar progress,progress2;
    TextView tvempty;
    /**
     * Holds the game list last received; itemclick indexes it by adapter position, so it is
     * replaced together with the adapter to keep positions in step.
     */
    ArrayList<GameListItem> crelidit = new ArrayList<>();
    StarlineAdpter starlineAdpter;
    SwipeRefreshLayout mSwipeRefreshLayout;

    public StarlineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment StarlineFragment.
     */
    public static StarlineFragment newInstance(String param1, String param2) {
        StarlineFragment fragment = new StarlineFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_starline, container, false);
        // rel2 is looked up in the host activity's layout, not in this fragment's view, and is
        // hidden while this screen is built.
        LinearLayout linearLayout = getActivity().findViewById(R.id.rel2);
        linearLayout.setVisibility(View.GONE);
        tvempty = view.findViewById(R.id.tvempty);
        btnwun = view.findViewById(R.id.btnwun);
        walletimg = view.findViewById(R.id.walletimg);
        btnbid = view.findViewById(R.id.btnbid);
        backimg = view.findViewById(R.id.backimg);
        progress2 = view.findViewById(R.id.progress2);
        rowitem = view.findViewById(R.id.reclines);
        recitme = view.findViewById(R.id.reclinesrate);
        consa = view.findViewById(R.id.consa);
        progress = view.findViewById(R.id.progress);
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // bettingStatus is written by checklogin, so this reads the value saved by an earlier
        // check; an absent key gives "", which is not "0", so both buttons stay visible.
        String bettingStatus = preferences.getString("bettingStatus","");
        if (bettingStatus.equalsIgnoreCase("0"))
        {
            btnwun.setVisibility(View.GONE);
            btnbid.setVisibility(View.GONE);
        }
        else {
            btnwun.setVisibility(View.VISIBLE);
            btnbid.setVisibility(View.VISIBLE);
        }

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fm = getActivity().getSupportFragmentManager();
                // Leaves this screen by returning to whatever transaction is below it on the back
                // stack.
                fm.popBackStack();
            }
        });

        walletimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),StarChartActivity.class);
                startActivity(i);
            }
        });

        btnbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                // Create a new Fragment to be placed in the activity layout
                StarBidHisFragment someFragment = new StarBidHisFragment();

                // Add the fragment to 'fragment_container'
                transaction.replace(R.id.fragment_container, someFragment, "StarBidHisFragment");
                // Adding to the back stack lets the back button, or the back image here, return to
                // this list.
                transaction.addToBackStack(null);

                // Commit the transaction
                transaction.commit();

            }
        });
        btnwun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                // Create a new Fragment to be placed in the activity layout
                StarWinHisFragment someFragment = new StarWinHisFragment();

                // Add the fragment to 'fragment_container'
                transaction.replace(R.id.fragment_container, someFragment, "StarWinHisFragment");
                transaction.addToBackStack(null);

                // Commit the transaction
                transaction.commit();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.yello,
                R.color.btncolor,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // Posting defers the work until the swipe layout is attached, so the spinner can be shown
        // before the two requests start; both requests are asynchronous and may finish in either
        // order.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                checklogin();
                singupapis();
            }
        });

        // Rates are loaded once per view creation and are not reloaded by onRefresh, yet their
        // callbacks also clear the spinner, so the spinner can stop before the game list arrives.
        starrates();
        return view;
    }

    /**
     * Repeats only the login check and the game list; the rates list keeps its first result.
     */
    @Override
    public void onRefresh() {

        checklogin();
        singupapis();
    }

    public void singupapis() {

        Call<StarlineResponse> call = APIClient.getClient().create(APIInterface.class).strlineapi("");
        call.enqueue(new Callback<StarlineResponse>() {
            @Override
            public void onResponse(Call<StarlineResponse> call, Response<StarlineResponse> response) {

                // A response without a body, such as an HTTP error, is routed through onFailure so
                // it gets the same toast and empty text as a network failure.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // Views and getActivity() are used below, so nothing is done once the fragment is
                // detached.
                if (!isAdded()) return;
                // Only the status flag decides between showing the list and showing the empty
                // text.
                if (response.body().isStatus()) {
                    tvempty.setVisibility(View.GONE);
                    // Each successful load swaps in the new list and builds a fresh adapter over
                    // it instead of updating the old one.
                    crelidit = response.body().getGameList();
                    starlineAdpter = new StarlineAdpter(getActivity(), crelidit,consa);
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                    rowitem.setLayoutManager(linearLayoutManager2);
                    rowitem.setAdapter(starlineAdpter);
                    // Must follow the adapter's creation because clicks sets the listener on
                    // starlineAdpter, which is null before the first successful load.
                    clicks();
                    progress.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    progress.setVisibility(View.GONE);
                    tvempty.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<StarlineResponse> call, Throwable t) {

                // Toast and getActivity() run after the network call returns, so nothing is done
                // once the fragment has been left.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
                tvempty.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void itemlikeclick(String type, int position, int child_position) {

    }

    /**
     * Opens the games screen for the tapped row, passing its id and name from crelidit at the same
     * position the adapter reported.
     */
    @Override
    public void itemclick(String session, int position, int child_position) {

        // getActivity() must be non-null here; the tap can only come from rows of a list that is
        // currently shown.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // Create a new Fragment to be placed in the activity layout
        StarGamesFragment someFragment = new StarGamesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid",crelidit.get(position).getGameId());
        // The session string from the adapter is passed on as the session value for
        // StarGamesFragment.
        bundle.putString("gamesession",session);
        bundle.putString("gamename", crelidit.get(position).getName());
        // The "From" value is always "searchflag" from this screen.
        bundle.putString("From","searchflag");
        someFragment.setArguments(bundle);

        // Add the fragment to 'fragment_container'
        transaction.replace(R.id.fragment_container, someFragment, "GamesFragment");
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();

    }

    /**
     * Registers this fragment for row taps on the current adapter; it is called again after every
     * reload because each reload creates a new adapter.
     */
    public void clicks() {
        starlineAdpter.setClickListener(this);
    }
    /**
     * Fetches the rate table and shows it in the second list, hiding progress2 whatever the
     * outcome.
     */
    public void starrates() {

        Call<GameratResponse> call = APIClient.getClient().create(APIInterface.class).stargamerateapi("");
        call.enqueue(new Callback<GameratResponse>() {
            @Override
            public void onResponse(Call<GameratResponse> call, Response<GameratResponse> response) {

                // As with the game list, a missing body is treated as a failure.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (!isAdded()) return;
                if (response.body().isStatus()) {
                    ArrayList<com.lanteto.model.gamerate.GameListItem> gameListItemArrayList = response.body().getGameList();
                    StarGameRatesAdpter gameRatesAdpter = new StarGameRatesAdpter(getActivity(), gameListItemArrayList);
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                    recitme.setLayoutManager(linearLayoutManager2);
                    recitme.setAdapter(gameRatesAdpter);
                    progress2.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {

                    // A false status here gives a toast but, unlike the game list, shows no empty
                    // text.
                    Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    progress2.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<GameratResponse> call, Throwable t) {

                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
                progress2.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void checklogin() {
        // The editor is created before the request and used inside its callback, so the write
        // happens only after the server answers.
        final SharedPreferences myprefs = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = myprefs.edit();
        // An empty user id is sent as is when none has been stored.
        String userid = myprefs.getString("User_ID","");

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<CheclolgResponse> call = apiService.checkLogin(userid);

        call.enqueue(new Callback<CheclolgResponse>() {
            @Override
            public void onResponse(Call<CheclolgResponse> call, Response<CheclolgResponse> response) {

                // An HTTP error carries no body and is ignored, as a network failure is.
                if (response.body() != null) {
                    // A true status refreshes the stored limits, times and flags that other
                    // screens read from the same prefs file.
                    if (response.body().isStatus()) {

                        // Numeric fields are stored as text through String.valueOf; the rest are
                        // stored as the server returns them.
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
                        // apply updates the in-memory prefs at once and writes to disk in the
                        // background.
                        editor.apply();

                    }
                    else {
                        // A false status ends the session. LoginActivity is started and the host
                        // activity is finished, so the back button cannot return here. Once the
                        // fragment has been left, nothing is done.
                        if (!isAdded()) return;
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        startActivity(i);
                        getActivity().finish();
                    }
                }
            }
            // Network failures are ignored, leaving the stored values and the session as they
            // were.
            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void onResume() {
        // On first display this runs alongside the posted check from onCreateView, so the login
        // check can be sent twice.
        super.onResume();
        checklogin();
    }
}
