/*
 * Lists the signed-in user's wallet history. The user id is read from the "myprefs" preferences,
 * loadWalletHistory requests the list for that id, and a successful response is bound to a
 * vertical list through WalletAdpter. The progress bar is shown when the request starts and hidden
 * in each of the three outcomes: success, false status, or failure, where a missing body counts as
 * failure.
 */
package com.lanteto.activty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.adapter.WalletAdpter;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.wallethis.WalletHistoryResponse;
import com.lanteto.model.wallethis.WalletListItem;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityPointHistory extends AppCompatActivity {

    RecyclerView recwall;
    WalletAdpter walletAdpter;
    ImageView ivBack;
    ProgressBar progress;
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);

        SharedPreferences sharedPreferences =getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // Empty string when no user has been stored, and that empty id is still sent to the
        // server.
        userid=sharedPreferences.getString("User_ID","");

        recwall=findViewById(R.id.recwall);
        ivBack=findViewById(R.id.ivBack);
        progress=findViewById(R.id.progress);


        loadWalletHistory();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

    }

    /**
     * Each call builds a fresh adapter from the response, so calling it again replaces the list
     * instead of appending to it.
     */
    public void loadWalletHistory(){

        progress.setVisibility(View.VISIBLE);
        APIClient APIClient = new APIClient();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        Call<WalletHistoryResponse> call = apiService.walletList(userid);
        call.enqueue(new Callback<WalletHistoryResponse>() {
            @Override
            public void onResponse(Call<WalletHistoryResponse> call, Response<WalletHistoryResponse> response) {
                if (response.body() == null) {
                    // A body-less response, such as HTTP 404, gets the same "Something Went Wrong"
                    // toast and hidden progress bar as a network failure.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                if (response.body().isStatus()) {

                    recwall.hasFixedSize();

                  ArrayList<WalletListItem> walletList = response.body().getWalletList();
                   // The adapter receives the list returned by the response body.
                   walletAdpter = new WalletAdpter(ActivityPointHistory.this,walletList);
                    // Vertical and not reversed, so the first item of the returned list is drawn
                    // at the top.
                    LinearLayoutManager linearLayoutManager2=new LinearLayoutManager(ActivityPointHistory.this,RecyclerView.VERTICAL,false);
                    recwall.setLayoutManager(linearLayoutManager2);

                    recwall.setAdapter(walletAdpter);
                    progress.setVisibility(View.GONE);

                } else {
                    // A false status shows this toast; any list bound by an earlier call stays in
                    // place.
                    Toast.makeText(ActivityPointHistory.this, "History Not Found", Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<WalletHistoryResponse> call, Throwable t) {
                Toast.makeText(ActivityPointHistory.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        });
    }



}
