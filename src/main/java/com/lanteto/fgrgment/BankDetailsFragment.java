/*
 * A form for the user's bank account: holder name, account number entered twice, IFSC code, bank
 * name and branch address. onCreateView binds the fields, wires the two buttons and calls
 * bankdetails, which fetches the stored account for the "User_ID" in "myprefs" and fills the form.
 * The button runs validarion, which stops at the first failed check and otherwise shows the
 * progress dialog and calls saveBankDetails. When that reply reports success, the form is cleared.
 * The progress field is shared between validarion and the save callback, which dismisses it.
 */
package com.lanteto.fgrgment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.SaveMethosResponse;
import com.lanteto.model.banks.BankResponse;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankDetailsFragment extends BaseFragment {


    public BankDetailsFragment() {
        // Required empty public constructor
    }


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Packs both strings into the argument bundle under "param1" and "param2", and onCreate copies
     * them back into mParam1 and mParam2.
     */
    public static BankDetailsFragment newInstance(String param1, String param2) {
        BankDetailsFragment fragment = new BankDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when no bundle was set, and then both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }





    /**
     * The six form fields are bound in onCreateView, written by bankdetails and by a successful
     * save, and read by validarion. cons1 is only used as the snackbar anchor.
     */
    EditText etbnkname,etbnkadress;
    ConstraintLayout cons1;
    AppCompatButton btn_login;
    EditText et_con_accnum;
     EditText etaccnum;
     EditText etifsc;
     EditText etdata;
     ImageView backimg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_bank_details, container, false);
        et_con_accnum = view.findViewById(R.id.et_con_accnum);
        etdata = view.findViewById(R.id.etdata);
        etaccnum = view.findViewById(R.id.etaccnum);
        backimg = view.findViewById(R.id.backimg);
        cons1 = view.findViewById(R.id.cons1);
        btn_login = view.findViewById(R.id.btn_login);
        etifsc = view.findViewById(R.id.etifsc);
        etbnkname=view.findViewById(R.id.etbnkname);
        etbnkadress = view.findViewById(R.id.etbnkadress);


        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validarion();
            }
        });

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
            }
        });

        // The fetch starts after every field is bound, because its callback sets text on those
        // fields. Moving the call above the findViewById lines would leave them null when the
        // reply arrives.
        bankdetails();
        return view;
    }
    /**
     * Created in validarion only after every check passes, and dismissed by the save callback.
     * bankdetails does not use it.
     */
    ProgressDialog progress;
    /**
     * Checks in a fixed order: name, account number, confirmation, match, IFSC, bank name,
     * address. It returns at the first failure, so only one message appears per click. Apart from
     * the match test, every check is for emptiness only.
     */
    public void validarion(){
         String confiracc=et_con_accnum.getText().toString();
         String acc_num=etaccnum.getText().toString();
         String bankadress=etbnkadress.getText().toString();
         String bankanme=etbnkname.getText().toString();
         String usernme=etdata.getText().toString();
         String ifsccode=etifsc.getText().toString();

        if(!usernme.isEmpty()){

        }else {
            Snackbar snack =   Snackbar.make(cons1, "Please Enter Accoount Holder Name", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.setMargins(0, 100, 0, 0);
            view.setLayoutParams(params);
            snack.show();
            etdata.getError();
            return;
        }


        if(!acc_num.isEmpty()){

        } else {
            Snackbar snack =   Snackbar.make(cons1, "Please Enter Valid Account Number", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.setMargins(0, 100, 0, 0);
            view.setLayoutParams(params);
            snack.show();
            etaccnum.getError();

            return;
        }

        if(!confiracc.isEmpty()){

        } else {
            Snackbar snack =   Snackbar.make(cons1, "Please Enter Valid Account Number", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.setMargins(0, 100, 0, 0);
            view.setLayoutParams(params);
            snack.show();
            et_con_accnum.getError();
            return;
        }

        // The two account entries are compared ignoring case, so "12ab" and "12AB" count as equal.
        // A mismatch returns without a snackbar.
        if(acc_num.equalsIgnoreCase(confiracc)){

        } else {
            et_con_accnum.getError();
            return;
        }

        if(!ifsccode.isEmpty()){

        } else {
            Snackbar snack =   Snackbar.make(cons1, "Please Enter IFSC Code", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.setMargins(0, 100, 0, 0);
            view.setLayoutParams(params);
            snack.show();
            etifsc.getError();
            return;
        }
        if(!bankanme.isEmpty()){

        } else {
            Snackbar snack =   Snackbar.make(cons1, "Please Enter Bank Name", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.setMargins(0, 100, 0, 0);
            view.setLayoutParams(params);
            snack.show();
            etbnkname.getError();
            return;
        }
        if(!bankadress.isEmpty()){

        } else {
            Snackbar snack =   Snackbar.make(cons1, "Please Enter Bank Address", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.setMargins(0, 100, 0, 0);
            view.setLayoutParams(params);
            snack.show();
            etbnkadress.getError();
            return;
        }


        // The dialog is only shown once all checks pass, so whenever saveBankDetails runs there is
        // a live progress for its callback to dismiss.
        progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();

       saveBankDetails(bankanme,acc_num,bankadress,ifsccode,usernme);

    }

    /**
     * Posts userId and the five form values as multipart parts to savedetails: bank name as
     * "bank", address as "branch", holder name as "ac_name", account number as "ac_no" and IFSC as
     * "ifsc_code". The parameter order differs from the screen order, with bank name first and
     * holder name last, so callers must pass them in this order.
     */
    public void saveBankDetails(String bankanme,String acc_num, String bankadress, String ifsccode, String usernme){
        HashMap<String, RequestBody> signUpMap =new HashMap<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        String userid = preferences.getString("User_ID", "");
        SharedPreferences.Editor editor=preferences.edit();
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"),userid));
        signUpMap.put("bank", RequestBody.create(MediaType.parse("multipart/form-data"),bankanme));
        signUpMap.put("ac_no",RequestBody.create(MediaType.parse("multipart/form-data"),acc_num));
        signUpMap.put("branch",RequestBody.create(MediaType.parse("multipart/form-data"),bankadress));
        signUpMap.put("ac_name", RequestBody.create(MediaType.parse("multipart/form-data"),usernme));
        signUpMap.put("ifsc_code",RequestBody.create(MediaType.parse("multipart/form-data"),ifsccode));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SaveMethosResponse> call = apiService.savedetails(signUpMap);
        call.enqueue(new Callback<SaveMethosResponse>() {
            @Override
            public void onResponse(Call<SaveMethosResponse> call, Response<SaveMethosResponse> response) {
                // A reply without a body, for example from an HTTP error status, goes through
                // onFailure so the dialog closes and a toast shows if the fragment is still
                // attached.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // Dismissed before the isAdded check so the dialog closes even when the user has
                // left the screen. Only the toast and the field updates need an attached fragment.
                progress.dismiss();
                if (!isAdded()) return;
                // Both outcomes show the server's msg. A true status also empties all six fields,
                // including the confirmation entry, so the form is ready for new input.
                if(response.body().isStatus()){
                    Toast.makeText(getActivity(),""+response.body().getMsg(),Toast.LENGTH_SHORT).show();
                    etdata.setText("");
                    etaccnum.setText("");
                    et_con_accnum.setText("");
                    etifsc.setText("");
                    etbnkname.setText("");
                    etbnkadress.setText("");

                }  else {
                    Toast.makeText(getActivity(),""+response.body().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SaveMethosResponse> call, Throwable t) {
                progress.dismiss();
            }
        });

    }


    /**
     * Fetches the stored account by posting only userId to bankdetails. No progress dialog is
     * shown, so the form stays usable while the reply is pending, and a reply that arrives late
     * overwrites anything typed in the meantime.
     */
    public void bankdetails(){
        HashMap<String, RequestBody> signUpMap =new HashMap<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        String userid = preferences.getString("User_ID", "");
        SharedPreferences.Editor editor=preferences.edit();
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"),userid));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<BankResponse> call = apiService.bankdetails(signUpMap);
        call.enqueue(new Callback<BankResponse>() {
            @Override
            public void onResponse(Call<BankResponse> call, Response<BankResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // A false status leaves the fields as they are.
                if(response.body().isStatus()){


                   // Each field gets the returned value, or "" when the value is null, so a
                   // partial record clears the fields it lacks.
                   if(response.body().getAcName()!=null){
                       etdata.setText(response.body().getAcName());
                   } else {
                       etdata.setText("");
                   }


                // The account number fills both the entry and the confirmation, so resubmitting an
                // unchanged form passes validarion's match check.
                if(response.body().getAcNo()!=null){
                    etaccnum.setText(response.body().getAcNo());
                    et_con_accnum.setText(response.body().getAcNo());
                } else {
                    etaccnum.setText("");
                 et_con_accnum.setText("");
                }

                if(response.body().getIfscCode()!=null){
                    etifsc.setText(response.body().getIfscCode());
                } else {
                    etifsc.setText("");
                }

                if(response.body().getBank()!=null){
                    etbnkname.setText(response.body().getBank());
                } else {
                    etbnkname.setText("");
                }

                if(response.body().getBranch()!=null){
                    etbnkadress.setText(response.body().getBranch());
                } else {
                    etbnkadress.setText("");
                }

                }
            }

            // A network failure or an HTTP error leaves the form empty and says so.
            @Override
            public void onFailure(Call<BankResponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Somethings Wents Wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * checklogin from BaseFragment runs every time this screen returns to the foreground. The bank
     * fetch does not run again here; it only runs when the view is created.
     */
    @Override
    public void onResume() {
        super.onResume();
        checklogin();
    }
}
