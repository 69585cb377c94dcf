/*
 * Lets the user enter a ten-character mobile number for one of three UPI wallets, picked by the
 * "upitype" argument, and saves it to the server and to the "myprefs" shared preferences.
 * onCreateView reads the argument into type, sets the heading and pre-fills the field from the
 * stored value. The button runs validarion, which checks the number, shows the progress dialog and
 * calls the save method that matches type. Each save method posts the "User_ID" value with the
 * number, and on a true status writes it to preferences and opens a dialog whose OK button pops
 * the back stack. The shared progress field must be set before a save call, since every callback
 * dismisses it.
 */
package com.lanteto.fgrgment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;

import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.SaveMethosResponse;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddupiFragment extends BaseFragment {


    public AddupiFragment() {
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
    public static AddupiFragment newInstance(String param1, String param2) {
        AddupiFragment fragment = new AddupiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the empty constructor and no
        // setArguments call, and then both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Holds the mobile number. onCreateView pre-fills it from preferences, validarion reads it,
     * and a successful save clears it.
     */
    EditText etdata;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_addupi, container, false);
        etdata=view.findViewById(R.id.etdata);
        cons1=view.findViewById(R.id.cons1);
        tv1=view.findViewById(R.id.tv1);
        btn_login=view.findViewById(R.id.btn_login);
        backimg=view.findViewById(R.id.backimg);
        // This is the same "myprefs" file the save methods write to, so a number saved earlier
        // reappears here, and the field gets "" when nothing is stored under the key.
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);

        Bundle bundle=getArguments();
        if(bundle!=null){

            // The three checks compare one string against different words, so at most one matches.
            // The match sets type, which later picks both the endpoint and the preference key. The
            // comparison ignores case, so "PayTM" also selects the Paytm branch.
            if(bundle.getString("upitype").equalsIgnoreCase("paytm")){
                type=bundle.getString("upitype");
                tv1.setText("Add Paytm Upi");
                etdata.setText(preferences.getString("PAYTM",""));
          }


            if(bundle.getString("upitype").equalsIgnoreCase("phonepe")){
                type=bundle.getString("upitype");
                tv1.setText("Add Phone Pe Upi");
                etdata.setText(preferences.getString("PHONEPE",""));
                 }


            // Google Pay reads the key "GOOGLEPE", the same key saveGooglePayNumber writes on
            // success.
            if(bundle.getString("upitype").equalsIgnoreCase("googlepay")){
                type=bundle.getString("upitype");
                tv1.setText("Add Google Pay Upi");
                etdata.setText(preferences.getString("GOOGLEPE",""));
            }


        }



        // Submits through validarion. An empty entry or one of the wrong length only produces a
        // snackbar and sends nothing.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 validarion();
            }
        });

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow leaves this screen by popping the activity's back stack, the same
                // step the success dialog's OK button takes.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
            }
        });

        return view;
    }

    /**
     * Shared by validarion and the save callbacks. It is created and shown just before a save
     * starts and dismissed in that save's onResponse or onFailure.
     */
    ProgressDialog progress;
    RelativeLayout cons1;
    /**
     * The wallet chosen in onCreateView. After a match it holds "paytm", "phonepe" or "googlepay",
     * in whatever case the argument used.
     */
    String type;
    TextView tv1;
    AppCompatButton btn_login;
    ImageView backimg;
    /**
     * Only checks that the entry is non-empty and exactly ten characters long; the characters
     * themselves are not checked, so "12345abcde" passes. Both failure cases show a long snackbar
     * moved to the top of cons1, and no request is made.
     */
    public void validarion(){
        String mobile=etdata.getText().toString();

        if(!mobile.isEmpty()){

            // For example, 10 characters leads to a save, while 9 or 11 falls to the "valid mobile
            // number" snackbar.
            if(mobile.length()==10) {
               // The three branches test the same type, so at most one dialog and one request
               // start per click. If type matched none of the words, the click does nothing
               // visible.
               if(type.equalsIgnoreCase("paytm")) {
                   progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
                   progress.setTitle("Loading");
                   progress.setMessage("Wait while loading...");
                   progress.show();
                   savePaytmNumber(mobile);
               }

                if(type.equalsIgnoreCase("phonepe")) {
                    progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
                    progress.setTitle("Loading");
                    progress.setMessage("Wait while loading...");
                    progress.show();
                    savePhonePeNumber(mobile);
                }

                if(type.equalsIgnoreCase("googlepay")) {
                    progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
                    progress.setTitle("Loading");
                    progress.setMessage("Wait while loading...");
                    progress.show();
                    saveGooglePayNumber(mobile);
                }


            } else {
                // The snackbar's view params are cast to FrameLayout.LayoutParams so it can be
                // moved to the top with a 100 px top margin instead of appearing at the bottom.
                Snackbar snack =   Snackbar.make(cons1, "Please Enter Valid Mobile Number", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP;
                params.setMargins(0, 100, 0, 0);
                view.setLayoutParams(params);
                snack.show();

                 etdata.getError();
            }
        } else {
            Snackbar snack =   Snackbar.make(cons1, "Please Enter Mobile Number", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.setMargins(0, 100, 0, 0);
            view.setLayoutParams(params);
            snack.show();
            etdata.getError();
        }
    }

    /**
     * Sends userId and mobile as multipart form parts to savepaytmdetails. userId comes from
     * "User_ID" and defaults to "" when missing. The editor is created before the request so that
     * the asynchronous callback can write the number once the server reports success.
     */
    public void savePaytmNumber(String mob){
        HashMap<String, RequestBody> signUpMap =new HashMap<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        String userid = preferences.getString("User_ID", "");
        SharedPreferences.Editor editor=preferences.edit();
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"),userid));
        signUpMap.put("mobile",RequestBody.create(MediaType.parse("multipart/form-data"),mob));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SaveMethosResponse> call = apiService.savepaytmdetails(signUpMap);
        call.enqueue(new Callback<SaveMethosResponse>() {
            @Override
            public void onResponse(Call<SaveMethosResponse> call, Response<SaveMethosResponse> response) {
                // A reply without a body, as with an HTTP error status, is routed to onFailure so
                // the progress dialog still closes. For example, a 500 reply becomes
                // Throwable("HTTP 500").
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if(response.body().isStatus()){
                    String msg="";

                    // The key and message follow type at the time the reply arrives. With "paytm"
                    // the number is written under "PAYTM" with apply and the input is cleared
                    // before the dialog opens.
                    if(type.equalsIgnoreCase("paytm")) {
                        editor.putString("PAYTM", mob);
                        editor.apply();
                        etdata.setText("");
                        msg="Paytm Number Successfully update.";
                    }


                    if(type.equalsIgnoreCase("googlepay")) {
                        editor.putString("GOOGLEPE",mob);
                        msg="Google Pay Number Successfully update.";
                    }

                    if(type.equalsIgnoreCase("phonepe")) {
                        editor.putString("PHONEPE",mob);
                        msg="Phonepe Number Successfully update.";

                    }


                    // If the fragment is detached, showSuccessDialog returns without showing
                    // anything, though the preference write above has already happened.
                    showSuccessDialog(msg);


                }  else if (isAdded()) {
                    // A false status shows the server's msg as a short toast. The "" + prefix
                    // turns a null msg into the text "null" instead of throwing.
                    Toast.makeText(getActivity(),""+response.body().getMsg(),Toast.LENGTH_SHORT).show();
                  }

                // Runs after both outcomes of a reply with a body. A reply without a body has
                // already dismissed the dialog through onFailure and returned early.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<SaveMethosResponse> call, Throwable t) {
                progress.dismiss();
            }
        });

    }
    /**
     * Same request shape as savePaytmNumber, but sent to savephonepedetails, and the number is stored
     * under "PHONEPE" on success.
     */
    public void savePhonePeNumber(String mob){
        HashMap<String, RequestBody> signUpMap =new HashMap<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        String userid = preferences.getString("User_ID", "");
        SharedPreferences.Editor editor=preferences.edit();
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"),userid));
        signUpMap.put("mobile",RequestBody.create(MediaType.parse("multipart/form-data"),mob));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SaveMethosResponse> call = apiService.savephonepedetails(signUpMap);
        call.enqueue(new Callback<SaveMethosResponse>() {
            @Override
            public void onResponse(Call<SaveMethosResponse> call, Response<SaveMethosResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if(response.body().isStatus()){
                    // The number is stored under "PHONEPE", the key onCreateView reads for the
                    // "phonepe" type, so it is pre-filled the next time this screen opens.
                    editor.putString("PHONEPE",mob);
                    editor.apply();
                   etdata.setText("");
                    showSuccessDialog("Phone Pe Number Successfully update.");


                }  else if (isAdded()) {
                    Toast.makeText(getActivity(),""+response.body().getMsg(),Toast.LENGTH_SHORT).show();
                }

                progress.dismiss();
            }

            @Override
            public void onFailure(Call<SaveMethosResponse> call, Throwable t) {
                progress.dismiss();
            }
        });

    }
    /**
     * Same request shape as savePaytmNumber, but sent to savegoogledetails, and the number is stored
     * under "GOOGLEPE" on success.
     */
    public void saveGooglePayNumber(String mob){
        HashMap<String, RequestBody> signUpMap =new HashMap<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        String userid = preferences.getString("User_ID", "");
        SharedPreferences.Editor editor=preferences.edit();
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"),userid));
        signUpMap.put("mobile",RequestBody.create(MediaType.parse("multipart/form-data"),mob));

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<SaveMethosResponse> call = apiService.savegoogledetails(signUpMap);
        call.enqueue(new Callback<SaveMethosResponse>() {
            @Override
            public void onResponse(Call<SaveMethosResponse> call, Response<SaveMethosResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if(response.body().isStatus()){
                    // The number is stored under "GOOGLEPE", matching the key onCreateView reads
                    // for "googlepay"; apply saves it in the background.
                    editor.putString("GOOGLEPE",mob);
                etdata.setText("");
                    editor.apply();

                    showSuccessDialog("Google Pay Number Successfully update.");


                }  else if (isAdded()) {
                    Toast.makeText(getActivity(),""+response.body().getMsg(),Toast.LENGTH_SHORT).show();
                }

                progress.dismiss();
            }

            @Override
            public void onFailure(Call<SaveMethosResponse> call, Throwable t) {
                progress.dismiss();
            }
        });

    }


/**
 * checklogin from BaseFragment runs every time the fragment returns to the foreground, not only
 * the first time it is shown.
 */
@Override
    public void onResume() {
        super.onResume();
checklogin();

    }


    private void showSuccessDialog(String msg) {
        // The user may have left the screen before the response arrived: the number is saved, and
        // no dialog is shown.
        if (!isAdded()) return;
        // A plain Dialog using custom_dialog with a transparent window background, so only the
        // layout's own shapes are drawn around the message.
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        Button btnOk = dialog.findViewById(R.id.btnOk);
         tvMessage.setText(msg);
        // OK closes the dialog and then pops the back stack, so after a successful save the user
        // lands on the previous screen.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
            }
        });

        dialog.show();
    }

}
