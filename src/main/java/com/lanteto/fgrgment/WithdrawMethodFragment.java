/*
 * Lets the user choose a withdrawal method. A bank card opens BankDetailsFragment, and three
 * payment-app cards open AddupiFragment with arguments naming the chosen app. On every resume it
 * posts the stored user id to getAccountDetail and, when the reply's status is true, rewrites each
 * payment-app label to include the number the server has on file. Returning from either detail
 * screen resumes this fragment, so the labels are refreshed after the user edits an account.
 * Network or server failures only show a short toast.
 */
package com.lanteto.fgrgment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.mehos.MeythosResponse;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawMethodFragment extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
   /**
    * card1 leads to the bank details; card2, crd3 and card4 are the three payment-app choices,
    * each paired with one label below.
    */
   CardView card1,card2,crd3,card4;
    ImageView backimg;
    TextView tvPaytm,tvGooglePay,tvPhonepe;
    /**
     * Recreated by each loadPaymentMethods call; the callbacks dismiss whichever instance the
     * field holds when they run.
     */
    ProgressDialog progress;

    public static WithdrawMethodFragment newInstance(String param1, String param2) {
        WithdrawMethodFragment fragment = new WithdrawMethodFragment();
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
        View view = inflater.inflate(R.layout.fragment_withdraw_method, container, false);
        // Hides the host activity's rel2 view while this screen is shown; it is not restored here.
        LinearLayout rel2 = getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.GONE);
        tvPaytm = view.findViewById(R.id.tvPaytm);
        tvGooglePay = view.findViewById(R.id.tvGooglePay);
        tvPhonepe = view.findViewById(R.id.tvPhonepe);
        card4 = view.findViewById(R.id.card4);
        crd3 = view.findViewById(R.id.crd3);
        card2 = view.findViewById(R.id.card2);
        card1 = view.findViewById(R.id.card1);
        backimg = view.findViewById(R.id.backimg);
        // All five clickable views are sent through the one onClick switch.
        card1.setOnClickListener(this::onClick);
        card2.setOnClickListener(this::onClick);
        card4.setOnClickListener(this::onClick);
        crd3.setOnClickListener(this::onClick);
        backimg.setOnClickListener(this::onClick);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Bank details open with no arguments; the tag passed is this fragment's own class
            // name rather than the new fragment's.
            case (R.id.card1):
                androidx.fragment.app.FragmentTransaction transaction = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                BankDetailsFragment someFragment = new BankDetailsFragment();
                transaction.replace(R.id.fragment_container, someFragment, "WithdrawMethodFragment"); // give your fragment container id in first parameter
                transaction.addToBackStack(null);  // if written, this transaction will be added to backstack
                transaction.commit();
                break;
            // Each payment-app card opens a new AddupiFragment whose "upitype" argument names the
            // app and whose "From" argument marks this screen as the caller. Only the upitype
            // value differs between the three cases.
            case (R.id.card2):
                androidx.fragment.app.FragmentTransaction transaction2 = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                AddupiFragment someFragment2 = new AddupiFragment();
                Bundle bundles = new Bundle();
                bundles.putString("upitype","paytm");
                bundles.putString("From","methodglaf");
                someFragment2.setArguments(bundles);
                transaction2.replace(R.id.fragment_container, someFragment2, "AddupiFragment"); // give your fragment container id in first parameter
                transaction2.addToBackStack(null);  // if written, this transaction will be added to backstack
                transaction2.commit();
                break;
            case (R.id.crd3):
                androidx.fragment.app.FragmentTransaction transaction3 = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                AddupiFragment someFragment3 = new AddupiFragment();
                Bundle bundles3 = new Bundle();
                bundles3.putString("upitype","phonepe");
                bundles3.putString("From","methodglaf");
                someFragment3.setArguments(bundles3);
                transaction3.replace(R.id.fragment_container, someFragment3, "AddupiFragment"); // give your fragment container id in first parameter
                transaction3.addToBackStack(null);  // if written, this transaction will be added to backstack
                transaction3.commit();
                break;
            case (R.id.card4):
                androidx.fragment.app.FragmentTransaction transaction4 = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                AddupiFragment someFragment4 = new AddupiFragment();
                Bundle bundles4 = new Bundle();
                bundles4.putString("upitype","googlepay");
                bundles4.putString("From","methodglaf");
                someFragment4.setArguments(bundles4);
                transaction4.replace(R.id.fragment_container, someFragment4, "AddupiFragment"); // give your fragment container id in first parameter
                transaction4.addToBackStack(null);  // if written, this transaction will be added to backstack
                transaction4.commit();
                break;
            case (R.id.backimg):
                // Back pops the top transaction of the activity's back stack.
                FragmentManager fm2 = getActivity().getSupportFragmentManager();
                fm2.popBackStack();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreateView means the account data is fetched again
        // each time the screen returns to the foreground.
        loadPaymentMethods();
    }

    public void loadPaymentMethods() {
        progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        // The request carries only the user id, read from myprefs under "User_ID"; an absent id is
        // sent as an empty string.
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String userid = preferences.getString("User_ID","");
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        APIClient client = new APIClient();

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<MeythosResponse> call = apiService.getAccountDetail(signUpMap);
        call.enqueue(new Callback<MeythosResponse>() {
            @Override
            public void onResponse(@NonNull Call<MeythosResponse> call, @NonNull Response<MeythosResponse> response) {
                // Dismissed before the body is read; an HTTP error without a body is handled as a
                // network failure.
                progress.dismiss();
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // Once the fragment is detached, its views and context are no longer touched.
                if (!isAdded()) return;
                if (response.body().isStatus()) {
                    // A label is overwritten only when the server returns a non-empty number; null
                    // or empty leaves the layout's default text. For example, a returned "123"
                    // makes the label read the app name followed by "(123)".
                    if (response.body().getPaytmNo() != null && !response.body().getPaytmNo().equalsIgnoreCase("")) {
                        String paytm = "PayTm(".concat(response.body().getPaytmNo() + ")");
                        tvPaytm.setText(paytm);
                    }

                    if (response.body().getPhonepayNo() != null && !response.body().getPhonepayNo().equalsIgnoreCase("")) {
                        String pohonepe = "PhonePe(".concat(response.body().getPhonepayNo() + ")");
                        tvPhonepe.setText(pohonepe);

                    }
                    // The three checks are independent, so any mix of configured and unconfigured
                    // apps is shown.
                    if (response.body().getGooglepayNo() != null && !response.body().getGooglepayNo().equalsIgnoreCase("")) {
                        String google = "Google pay(".concat(response.body().getGooglepayNo() + ")");
                        tvGooglePay.setText(google);
                    }
                } else {
                    // A false status gets the same toast as a network failure, and the labels keep
                    // their previous text.
                    Toast.makeText(getActivity(), "Somethings Wents Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MeythosResponse> call, @NonNull Throwable t) {
                // Reached for transport errors, conversion errors and the bodiless response
                // forwarded from onResponse; the dialog is dismissed before the attachment check.
                progress.dismiss();
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Somethings Wents Wrong", Toast.LENGTH_SHORT).show();

            }
        });
    }

}
