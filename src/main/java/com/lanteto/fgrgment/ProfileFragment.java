/*
 * Shows the signed-in user's profile and payment labels, lets the user edit and save the profile,
 * change the password, add payment methods, and log out. When the view is built, it reads the
 * name, email, user id and mobile from the "myprefs" preferences and fills the fields from them. A
 * successful save writes the values back to those same keys, so the next time the view is built it
 * shows them. Each time the fragment resumes, loadPaymentMethods runs again, so returning from the
 * add-payment screen refreshes the labels. Logout clears every key in "myprefs" and restarts at
 * the login screen.
 */
package com.lanteto.fgrgment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanteto.R;
import com.lanteto.activty.ForgetPasswordActivity;
import com.lanteto.activty.LoginActivity;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.UpdateResponse;
import com.lanteto.model.mehos.MeythosResponse;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both network callbacks check isAdded before using the activity, because a reply can arrive after
 * the user has left this screen.
 */
public class ProfileFragment extends BaseFragment {
    TextView etnme, etmob, etemails;
    RelativeLayout cons1;
    ImageView ivBack, imglogout;
    AppCompatButton btn_change_pass, btnsave;
    /**
     * These are filled in onCreateView from preferences, and userid is sent as the user id when
     * the profile is saved.
     */
    String email, userid, mob, name;
    ProgressDialog progress;
    CardView cvPayTm, cvGPay, cvPhonePay;
    ProgressBar progressBar;
    TextView tvPaytm, tvGPay, tvPhoenPay;
    LinearLayout llAddMethod;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+";

    SharedPreferences preferences;


    public static ProfileFragment newInstance(String param1, String param2) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        etnme = view.findViewById(R.id.etnme);
        etmob = view.findViewById(R.id.etmob);
        cons1 = view.findViewById(R.id.cons1);
        btn_change_pass = view.findViewById(R.id.btn_change_pass);
        btnsave = view.findViewById(R.id.btn_save);
        etemails = view.findViewById(R.id.etemails);
        ivBack = view.findViewById(R.id.ivBack);
        imglogout = view.findViewById(R.id.imglogout);
        cvPayTm = view.findViewById(R.id.cvPayTm);
        cvGPay = view.findViewById(R.id.cvGPay);
        cvPhonePay = view.findViewById(R.id.cvPhonePay);
        progressBar = view.findViewById(R.id.progress);
        tvPaytm = view.findViewById(R.id.tvPayTm);
        llAddMethod = view.findViewById(R.id.llAddMethod);
        tvGPay = view.findViewById(R.id.tvGPay);
        tvPhoenPay = view.findViewById(R.id.tvPhonePe);

        // The host activity's rel2 bar is hidden while this screen is shown.
        LinearLayout rel2 = getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.GONE);
        preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);

        // Each key defaults to an empty string when it is missing, so the fields show blank rather
        // than null after logout or before the first login.
        name = preferences.getString("FIRSTNAME", "");
        email = preferences.getString("EMAIL", "");
        userid = preferences.getString("User_ID", "");
        mob = preferences.getString("MOBILE", "");

        etnme.setText(name);
        etmob.setText(mob);
        etemails.setText(email);
        imglogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logdialog();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
            }
        });


        // The button's own text holds the mode. "Edit Profile" means the fields are read-only, and
        // any other text means they are being edited and the values get validated. Only name and
        // email are enabled for editing; mobile keeps its stored value but is still validated.
        btnsave.setOnClickListener(v -> {

            if (btnsave.getText().toString().equalsIgnoreCase("Edit Profile")) {
                btnsave.setText("Save");
                etemails.setEnabled(true);
                etnme.setEnabled(true);

            } else {
                // The checks run in a fixed order and only the first failure is reported. For
                // example, a 5-digit mobile fails at the length check before the email is looked
                // at.
                if (etnme.getText().toString().isEmpty()) {
                    Snackbar snack = Snackbar.make(cons1, "Please Enter Name", Snackbar.LENGTH_LONG);
                    View view1 = snack.getView();
                    // The Snackbar's view is moved to the top of the screen with a 100-pixel top
                    // margin. This cast assumes its parent lays it out with FrameLayout
                    // parameters.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view1.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.setMargins(0, 100, 0, 0);
                    view1.setLayoutParams(params);
                    snack.show();

                } else if (etmob.getText().toString().isEmpty()) {
                    Snackbar snack = Snackbar.make(cons1, "Please Enter Contact Number", Snackbar.LENGTH_LONG);
                    View view1 = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view1.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.setMargins(0, 100, 0, 0);
                    view1.setLayoutParams(params);
                    snack.show();
                    etmob.getError();

                } else if (etmob.getText().toString().length() != 10) {
                    Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Contact Number", Snackbar.LENGTH_LONG);
                    View view1 = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view1.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.setMargins(0, 100, 0, 0);
                    view1.setLayoutParams(params);
                    snack.show();
                    etmob.getError();

                } else if (etemails.getText().toString().isEmpty()) {
                    Snackbar snack = Snackbar.make(cons1, "Please Enter Email Address", Snackbar.LENGTH_LONG);
                    View view1 = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view1.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.setMargins(0, 100, 0, 0);
                    view1.setLayoutParams(params);
                    snack.show();

                } else if (!etemails.getText().toString().trim().matches(emailPattern)) {
                    Snackbar snack = Snackbar.make(cons1, "Please Enter Valid  Email Address", Snackbar.LENGTH_LONG);
                    View view1 = snack.getView();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view1.getLayoutParams();
                    params.gravity = Gravity.TOP;
                    params.setMargins(0, 100, 0, 0);
                    view1.setLayoutParams(params);
                    snack.show();

                } else {
                    // The screen goes back to read-only mode before the request is sent, so the
                    // user cannot edit while the save is pending.
                    btnsave.setText("Edit Profile");
                    etnme.setEnabled(false);
                    etemails.setEnabled(false);
                    // The progress dialog must be assigned before updateProfile runs, because both
                    // of its callbacks dismiss this field.
                    progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
                    progress.setTitle("Loading");
                    progress.setMessage("Wait while loading...");
                    progress.show();

                    updateProfile();
                }
            }


        });

        // The password screen is opened in its "change_password" mode through the mAction extra.
        btn_change_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                intent.putExtra("mAction", "change_password");
                startActivity(intent);

            }
        });

        // The three payment cards differ only in the upitype value: "paytm", "googlepay" or
        // "phonepe".
        cvPayTm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction transaction = ((AppCompatActivity) getActivity()).getSupportFragmentManager()
                        .beginTransaction();
                AddupiFragment someFragment = new AddupiFragment();
                Bundle bundle = new Bundle();
                bundle.putString("upitype", "paytm");
                bundle.putString("From", "methodglaf");
                someFragment.setArguments(bundle);
                // The replacement goes on the back stack, so pressing back returns here and
                // onResume reloads the payment labels.
                transaction.replace(R.id.fragment_container, someFragment, "AddupiFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        cvGPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = ((AppCompatActivity) getActivity()).getSupportFragmentManager()
                        .beginTransaction();
                AddupiFragment someFragment = new AddupiFragment();
                Bundle bundle = new Bundle();
                bundle.putString("upitype", "googlepay");
                bundle.putString("From", "methodglaf");
                someFragment.setArguments(bundle);
                transaction.replace(R.id.fragment_container, someFragment, "AddupiFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        cvPhonePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = ((AppCompatActivity) getActivity()).getSupportFragmentManager()
                        .beginTransaction();
                AddupiFragment someFragment = new AddupiFragment();
                Bundle bundle = new Bundle();
                bundle.putString("upitype", "phonepe");
                bundle.putString("From", "methodglaf");
                someFragment.setArguments(bundle);
                transaction.replace(R.id.fragment_container, someFragment, "AddupiFragment");
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });

        // Payment methods are hidden when the betting status is "0"
        if (preferences.getString("bettingStatus", "").equalsIgnoreCase("0")) {
            llAddMethod.setVisibility(View.GONE);
        } else {
            llAddMethod.setVisibility(View.VISIBLE);
        }


        return view;
    }

    /**
     * Sends the user id and the current field values as form parts. On a positive status it
     * updates the navigation header and the stored preferences; on a negative status it only shows
     * the server's message.
     */
    public void updateProfile() {
        // The editor is taken before the request and is used only if the callback succeeds.
        SharedPreferences.Editor editor = preferences.edit();

        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));
        signUpMap.put("name", RequestBody.create(MediaType.parse("multipart/form-data"), etnme.getText().toString()));
        signUpMap.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"), etmob.getText().toString()));
        signUpMap.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), etemails.getText().toString()));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<UpdateResponse> call = apiService.updateprofile(signUpMap);
        call.enqueue(new Callback<UpdateResponse>() {
            @Override
            public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                // A reply with no parsed body, such as an HTTP error, is routed to onFailure,
                // which dismisses the dialog without a message.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (!isAdded()) return;
                if (response.body().isStatus()) {
                    // The drawer header at index 0 shows the name and email, and it is updated
                    // from the fields so it matches without a reload.
                    NavigationView navigationView = getActivity().findViewById(R.id.navigations);
                    View headerView = navigationView.getHeaderView(0);
                    TextView hearusermail = headerView.findViewById(R.id.hearusermail);
                    TextView hearusername = headerView.findViewById(R.id.hearusername);
                    hearusername.setText(etnme.getText().toString());
                    hearusermail.setText(etemails.getText().toString());
                    // Only the name, mobile and email keys are rewritten; User_ID is left
                    // unchanged.
                    editor.putString("FIRSTNAME", etnme.getText().toString());
                    editor.putString("MOBILE", etmob.getText().toString());
                    editor.putString("EMAIL", etemails.getText().toString());
                    editor.apply();
                    // Prefixing with "" turns a null message into the text "null" rather than
                    // throwing.
                    Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The loading dialog is dismissed after both outcomes, unless the user has left
                // the screen. The failure path also dismisses it, but shows no message.
                progress.dismiss();

            }

            @Override
            public void onFailure(Call<UpdateResponse> call, Throwable t) {

                progress.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation with a custom layout. Yes wipes the stored session and opens login; No
     * just closes the dialog.
     */
    public void logdialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage("Are you sure you want to Logout?");
        View customLayout = getLayoutInflater().inflate(R.layout.row_cancledialog, null);
        alert.setView(customLayout);
        final Button yes, no;
        yes = customLayout.findViewById(R.id.yess);
        no = customLayout.findViewById(R.id.btnnon);

        // The dialog is created before the listeners are attached so that the No handler can refer
        // to it.
        final AlertDialog dialog = alert.create();

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // clear removes every key in "myprefs", including the user id, the profile values
                // and bettingStatus.
                editor.clear();
                editor.apply();
                againSetData();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK clears the activity stack, so back from login
                // cannot return to the signed-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void againSetData() {
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putString("", "");
        edit.commit();
    }

    /**
     * checklogin runs before the payment lookup on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        checklogin();
        loadPaymentMethods();
    }

    /**
     * Shows the spinner and asks the server for the stored payment numbers. Each label is then
     * filled in parentheses, so a number 12345 shows as "(12345)".
     */
    public void loadPaymentMethods() {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        // The user id is read again from preferences rather than taken from the field set in
        // onCreateView.
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        String userid = preferences.getString("User_ID", "");
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), userid));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<MeythosResponse> call = apiService.getAccountDetail(signUpMap);
        call.enqueue(new Callback<MeythosResponse>() {
            @Override
            public void onResponse(Call<MeythosResponse> call, Response<MeythosResponse> response) {
                // A reply with no body is treated like a failed call, which hides the spinner and
                // shows the error toast.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // The spinner is hidden before the isAdded check, so it is reset even when the
                // screen has gone away.
                progressBar.setVisibility(View.GONE);
                if (!isAdded()) return;
                if (response.body().isStatus()) {

                    // A null or empty number leaves the label's previous text untouched instead of
                    // showing "()".
                    if (response.body().getPaytmNo() != null && !response.body().getPaytmNo().equalsIgnoreCase("")) {
                        tvPaytm.setText("(" + response.body().getPaytmNo() + ")");

                    }
                    if (response.body().getPhonepayNo() != null && !response.body().getPhonepayNo().equalsIgnoreCase("")) {
                        tvPhoenPay.setText("(" + response.body().getPhonepayNo() + ")");
                    }

                    if (response.body().getGooglepayNo() != null && !response.body().getGooglepayNo().equalsIgnoreCase("")) {
                        tvGPay.setText("(" + response.body().getGooglepayNo() + ")");

                    }


                } else {
                    Toast.makeText(getActivity(), "Somethings Wents Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            // Network errors and empty replies both end here, and both show the same generic
            // toast.
            @Override
            public void onFailure(Call<MeythosResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Somethings Wents Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
