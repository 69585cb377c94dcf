/*
 * Lets a user send points to another user named by a 10-digit mobile number. Typing ten digits
 * triggers fetchName, which shows the recipient's name. The button runs validation, then checktra,
 * which checks the amount against the balance and limits that onResume loads from
 * SharedPreferences, so onResume must run before any check. submit asks the server to check the
 * transfer, opendialog asks the user to confirm, and paymoney posts the transfer. Every request
 * replaces the shared progress field, and its callbacks dismiss whatever dialog that field holds
 * when they run.
 */
package com.lanteto.fgrgment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;

import com.lanteto.R;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.CheckTranferResponse;
import com.lanteto.model.FetchNameModel;
import com.lanteto.model.TransferResponse;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferpointFragment extends BaseFragment implements View.OnClickListener {

    TextView tvName;
    /**
     * Bundle keys used by newInstance to store its two arguments and by onCreate to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    String userid;
    /**
     * Loaded from SharedPreferences in onResume. checktra compares the entered amount against
     * these, so they are zero until the first resume.
     */
    int balance,maxTransfer,minTransfer;
    private String mParam1;
    private String mParam2;
    TextView etpoints,etdata;

    AppCompatButton btn_login;
    ImageView backimg;
    RelativeLayout cons1;
    /**
     * One field shared by fetchName, checktra and paymoney. Each assigns a new dialog, and each
     * network callback dismisses the dialog this field refers to at that moment.
     */
    ProgressDialog progress;
    public TransferpointFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that puts both strings into the arguments Bundle, which survives re-creation, unlike
     * constructor parameters.
     */
    public static TransferpointFragment newInstance(String param1, String param2) {
        TransferpointFragment fragment = new TransferpointFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance, so the two params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_transferpoint, container, false);
        btn_login=view.findViewById(R.id.btn_login);
        etpoints=view.findViewById(R.id.etpoints);
        backimg=view.findViewById(R.id.backimg);
        etdata=view.findViewById(R.id.etdata);
        cons1=view.findViewById(R.id.cons1);
        tvName=view.findViewById(R.id.tvName);
        // Stays hidden until a name lookup succeeds, and opendialog's confirm button hides it
        // again.
        tvName.setVisibility(View.GONE);

        // Both listeners point to this fragment's own onClick, which tells the two views apart by
        // id.
        btn_login.setOnClickListener(this::onClick);
        backimg.setOnClickListener(this::onClick);

        // Look up the recipient's name once a full 10-digit number is entered
        etdata.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The lookup runs on any edit that leaves exactly ten characters. Typing the tenth
                // digit sends a request, the ninth does not, and clearing the field to empty sends
                // none.
                if (charSequence.length()==10){
                    fetchName(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        return view;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            validation();

        }
        else if (id == R.id.backimg) {
            // Pops the top back-stack entry, which returns to the screen below.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack();

        }

    }

    /**
     * Checks run in this order: empty mobile, mobile length not 10, then empty points. The first
     * one that fails shows a snackbar and stops, so checktra runs only when all three pass. For
     * example, "98765" with points "50" fails only the length check.
     */
    public void validation() {

        String mobile = etdata.getText().toString();
        String points = etpoints.getText().toString();

            if (mobile.isEmpty()) {

                Snackbar snack = Snackbar.make(cons1, "Please Enter Mobile Number", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                // The snackbar's view is laid out in a FrameLayout, so its params are cast to set
                // TOP gravity and a 100-pixel top margin, which moves the bar from the bottom to
                // near the top of the screen.
                FrameLayout.LayoutParams paramsSnack = (FrameLayout.LayoutParams) view.getLayoutParams();
                paramsSnack.gravity = Gravity.TOP;
                paramsSnack.setMargins(0, 100, 0, 0);

                view.setLayoutParams(paramsSnack);
                snack.show();
                etdata.getError();
            }
            else if (mobile.length() != 10) {
                Snackbar snack = Snackbar.make(cons1, "Please Enter Valid Mobile Number", Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams paramsSnack = (FrameLayout.LayoutParams) view.getLayoutParams();
                paramsSnack.gravity = Gravity.TOP;
                paramsSnack.setMargins(0, 100, 0, 0);

                view.setLayoutParams(paramsSnack);
                snack.show();
                etdata.getError();
            }

            else if (points.isEmpty()) {
            Snackbar snack = Snackbar.make(cons1, "Please Enter Points", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams paramsSnack = (FrameLayout.LayoutParams) view.getLayoutParams();
            paramsSnack.gravity = Gravity.TOP;
            paramsSnack.setMargins(0, 100, 0, 0);

            view.setLayoutParams(paramsSnack);
            snack.show();
            etpoints.getError();
        }
        else {

                checktra(mobile,points);
        }
    }
    /**
     * Parses the points field again as an int and tests it, outermost first, against balance, then
     * maxTransfer, then minTransfer. With balance 500, max 200 and min 10: 600 shows the recharge
     * dialog, 300 shows the maximum message, 5 shows the minimum message, and 150 moves on to
     * submit.
     */
    public void checktra(String mobile,String points){
        int transferPoints=Integer.parseInt(etpoints.getText().toString());
        if (transferPoints<=balance){

        if (transferPoints<=maxTransfer){

            if (transferPoints>=minTransfer){


                // Shown here and dismissed by submit's callbacks, whether the call succeeds or
                // fails.
                progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
                progress.setTitle("Loading");
                progress.setMessage("Wait while loading...");
                progress.show();
                submit(mobile,points);
            }
            else {
                Snackbar snack = Snackbar.make(cons1, "Minimum Transfer will be "+minTransfer, Snackbar.LENGTH_LONG);
                View view = snack.getView();
                FrameLayout.LayoutParams paramsSnack = (FrameLayout.LayoutParams) view.getLayoutParams();
                paramsSnack.gravity = Gravity.TOP;
                paramsSnack.setMargins(0, 100, 0, 0);

                view.setLayoutParams(paramsSnack);
                snack.show();
            }
        }
        else {
            Snackbar snack = Snackbar.make(cons1, "maximum will be "+maxTransfer, Snackbar.LENGTH_LONG);
            View view = snack.getView();
            FrameLayout.LayoutParams paramsSnack = (FrameLayout.LayoutParams) view.getLayoutParams();
            paramsSnack.gravity = Gravity.TOP;
            paramsSnack.setMargins(0, 100, 0, 0);

            view.setLayoutParams(paramsSnack);
            snack.show();
        }
        }
        else {
            showMessageBox("You don't have money to transfer..please Recharge your wallet");

        }
    }
    /**
     * Shows a one-button dialog built from the row_positive layout with msg as its text. The
     * window background is made transparent so only the custom layout's own shape shows. The
     * button only dismisses.
     */
    public void showMessageBox(String msg) {

        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.MaterialAlertDialog_rounded);
        View customLayout = getLayoutInflater().inflate(R.layout.row_positive, null);
        alert.setView(customLayout);
        Button yes = customLayout.findViewById(R.id.btnDialog);
        TextView textView2 = customLayout.findViewById(R.id.textView2);
        textView2.setText(msg);

        final androidx.appcompat.app.AlertDialog dialog = alert.create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Sends mobile and point as multipart parts to the transfer-check endpoint. When the server
     * returns status true, its transfer user id, points and name go to opendialog, which asks the
     * user to confirm.
     */
    public void submit(String mobile, String points) {
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        String userid=preferences.getString("User_ID","");
        SharedPreferences.Editor editor = preferences.edit();
        signUpMap.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"),mobile));
        signUpMap.put("point", RequestBody.create(MediaType.parse("multipart/form-data"),points));

        APIClient client = new APIClient();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);

        Call<CheckTranferResponse> call = apiService.checkTransferPoint(signUpMap);
        call.enqueue(new Callback<CheckTranferResponse>() {
            @Override
            public void onResponse(Call<CheckTranferResponse> call, Response<CheckTranferResponse> response) {
                // A response with no parsed body is sent to onFailure, so the progress dialog is
                // dismissed in one place for both HTTP errors and network failures.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // The dialog is dismissed before the isAdded check, so it closes even if the
                // fragment has detached. opendialog runs only while the fragment is attached,
                // because it needs getActivity and getLayoutInflater.
                progress.dismiss();
                if (!isAdded()) return;
                // On status false, nothing is shown beyond the dismissed progress dialog.
                if (response.body().isStatus())
                {

                    opendialog(response.body().getTransferUserId(),response.body().getPoint(),response.body().getName());

                }

            }

            @Override
            public void onFailure(Call<CheckTranferResponse> call, Throwable t) {
                progress.dismiss();

            }

        });
    }
    /**
     * Opens its own progress dialog and posts the mobile number to the name-lookup endpoint. On
     * status true it shows tvName with the returned name. The dialog is dismissed whatever the
     * status.
     */
    public void fetchName(String mobile) {
        progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        String userid=preferences.getString("User_ID","");
        SharedPreferences.Editor editor = preferences.edit();
        signUpMap.put("mobile", RequestBody.create(MediaType.parse("multipart/form-data"),mobile));

        APIClient client = new APIClient();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);

        Call<FetchNameModel> call = apiService.fetchName(signUpMap);
        call.enqueue(new Callback<FetchNameModel>() {
            @Override
            public void onResponse(Call<FetchNameModel> call, Response<FetchNameModel> response) {
                // Same null-body rule as submit: an HTTP error ends in onFailure, which dismisses
                // the dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().getStatus())
                {
                          tvName.setVisibility(View.VISIBLE);
                          tvName.setText(response.body().getName());


                }

                progress.dismiss();

            }

            @Override
            public void onFailure(Call<FetchNameModel> call, Throwable t) {
                progress.dismiss();

            }

        });
    }
    /**
     * Confirmation dialog showing the points, the recipient name from the server, and the number
     * still in etdata. Confirm clears both inputs and hides the name before paymoney runs, using
     * the id and points from the server rather than the fields. Cancel only dismisses and leaves
     * the inputs unchanged.
     */
    public void opendialog(String transferUserId,String points,String name) {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        View customLayout = getLayoutInflater().inflate(R.layout.dailog_confirm_payment, null);
        alert.setView(customLayout);
        TextView btnConfirm = customLayout.findViewById(R.id.btnConfirm);
        TextView tvMessage = customLayout.findViewById(R.id.tvMessage);
        TextView tvAmount = customLayout.findViewById(R.id.tvAmount);
        TextView btnCancel = customLayout.findViewById(R.id.btnCancel);
        TextView tvNumber = customLayout.findViewById(R.id.tvNumber);
        ImageView backimg = customLayout.findViewById(R.id.backimg);

        final AlertDialog dialog = alert.create();
        // Removes the dialog's title bar so only the custom layout shows; this is set before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
       tvAmount.setText(points.concat(" Points"));
       tvMessage.setText("You are sending Points to ".concat(name));
       tvNumber.setText(etdata.getText().toString());

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                dialog.dismiss();
                etpoints.setText("");
                // Setting the field to empty gives length 0, so the text watcher does not start
                // another name lookup.
                etdata.setText("");
                tvName.setVisibility(View.GONE);
                // Runs after the fields are cleared, which is why the server-provided values are
                // passed in, not read from the inputs.
                paymoney(transferUserId,points);
            }


        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();


            }


        });
        dialog.show();
    }
    /**
     * Posts the stored User_ID as the sender along with transferUserId and points. On status true
     * it toasts the server's message. The empty-string prefix makes the message a String for
     * makeText.
     */
    public void paymoney(String transferUserId,String points){
        progress = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();
        HashMap<String, RequestBody> signUpMap = new HashMap<>();
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
         String userid=preferences.getString("User_ID","");
        SharedPreferences.Editor editor = preferences.edit();
        // User_ID defaults to an empty string when the key is absent.
        signUpMap.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"),userid));
        signUpMap.put("transferUserId", RequestBody.create(MediaType.parse("multipart/form-data"),transferUserId));
        signUpMap.put("point", RequestBody.create(MediaType.parse("multipart/form-data"),points));
        APIClient client = new APIClient();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);

        Call<TransferResponse> call = apiService.transferPoint(signUpMap);
        call.enqueue(new Callback<TransferResponse>() {
            @Override
            public void onResponse(Call<TransferResponse> call, Response<TransferResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // Same order as submit: dismiss first, then skip the toast if the fragment has
                // detached, since getActivity is needed for the Toast context.
                progress.dismiss();
                if (!isAdded()) return;
                if (response.body().isStatus())
                {


                    Toast.makeText(getActivity(), ""+response.body().getMsg(), Toast.LENGTH_SHORT).show();


                }
            }
            @Override
            public void onFailure(Call<TransferResponse> call, Throwable t) {
                progress.dismiss();

            }

        });

    }
    /**
     * Runs the inherited checklogin, then reloads the balance and both transfer limits on every
     * resume, so a balance changed elsewhere is picked up when this screen returns. The values are
     * stored as strings and parsed to ints here.
     */
    @Override
    public void onResume() {
        super.onResume();
        checklogin();
        SharedPreferences preferences = getActivity().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        balance=Integer.parseInt(preferences.getString("BalanceAvailable",""));
        maxTransfer=Integer.parseInt(preferences.getString("maxTransfer",""));
        minTransfer=Integer.parseInt(preferences.getString("min_transfer",""));
          userid=preferences.getString("User_ID","");
    }
}
