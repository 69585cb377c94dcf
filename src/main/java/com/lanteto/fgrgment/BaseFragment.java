/*
 * A base Fragment that inflates a plain layout and offers checklogin(), which subclasses call
 * (GamerateFragment does so from onResume) to re-check the stored user with the server. checklogin
 * reads the user id from the "myprefs" preferences and sends it asynchronously through the
 * Retrofit API. On a good reply it copies the server's limits, timings and maintenance settings
 * back into the same preferences. A rejected user is sent to the login screen, and a maintenance
 * flag, either fresh or cached from an earlier reply, sends them to the maintenance screen.
 */
package com.lanteto.fgrgment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanteto.R;
import com.lanteto.activty.LoginActivity;
import com.lanteto.activty.MainTaincwActivity;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.checklog.CheclolgResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreate; a subclass using the same strings reads
     * the same bundle entries.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    String userid;

    public BaseFragment() {
    }

    /**
     * Stores both params in the arguments bundle so they survive the system recreating the
     * fragment through the empty constructor.
     */
    public static BaseFragment newInstance(String param1, String param2) {
        BaseFragment fragment = new BaseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    /**
     * Needs an attached activity: getActivity() is used directly here and again inside the
     * callbacks, which do nothing when they arrive after the fragment is detached.
     */
    public void checklogin() {
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Yields "" when no user id has been stored, and that empty id is still sent to the
        // server.
        userid = sharedPreferences.getString("User_ID", "");
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<CheclolgResponse> call = apiService.checkLogin(userid);
        // enqueue runs the request off the main thread, and Retrofit on Android posts both
        // callbacks back to the main thread, so they may touch views and start activities.
        call.enqueue(new Callback<CheclolgResponse>() {
            @Override
            public void onResponse(Call<CheclolgResponse> call, Response<CheclolgResponse> response) {
                // A reply with no parsed body, for example a non-2xx status, is routed to
                // onFailure with a message like "HTTP 500", so it gets the same cached-maintenance
                // handling as a network error.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (!isAdded()) return;
                // A false status means the server rejected this user id: the else branch opens
                // LoginActivity and closes the host activity without changing any preference.
                if (response.body().isStatus()) {
                    // Numeric values are stored as strings, so any reader of these keys must parse
                    // them back.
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
                    editor.putString("maintainence_status", response.body().getMaintainenceStatus());
                    editor.putString("app_share_content", response.body().getAppShareContent().toString());
                    editor.putString("app_link", response.body().getAppLink());
                    editor.putString("App_maintainence_msg", response.body().getAppMaintainenceMsg());
                    // Only the string "1", in any letter case, means maintenance; the message
                    // travels as the "mains" extra. The redirect does not return, so apply() below
                    // still saves the fetched settings for the cached check in onFailure.
                    if (response.body().getMaintainenceStatus().equalsIgnoreCase("1")) {
                        Intent i = new Intent(getActivity(), MainTaincwActivity.class);
                        i.putExtra("mains", response.body().getAppMaintainenceMsg());
                        startActivity(i);
                        getActivity().finish();
                    }
                    // apply() writes in the background; on the login-redirect branch nothing is
                    // put, so nothing is saved.
                    editor.apply();
                } else {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<CheclolgResponse> call, Throwable t) {
                if (!isAdded()) return;
                // Uses the maintenance flag cached by the last successful check; with none stored
                // it reads "", and the user simply stays on the current screen.
                String maint_sta = sharedPreferences.getString("maintainence_status", "");
                if (maint_sta.equalsIgnoreCase("1")) {
                    Intent i = new Intent(getActivity(), MainTaincwActivity.class);
                    i.putExtra("mains", sharedPreferences.getString("App_maintainence_msg", ""));
                    startActivity(i);
                    getActivity().finish();
                }
            }
        });
    }
}
