/*
 * Shows a chart for one game. The game id arrives as the "ids" intent extra, onCreate shows a
 * blocking progress dialog and calls getchart, and the asynchronous response fills the title and a
 * seven-column grid. The dialog is dismissed on every outcome: a failed request, a response with
 * no body, or a false status.
 */
package com.lanteto;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.adapter.ChartAdpter;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.sumarrychart.ChartResponse;
import com.lanteto.network.SpacesItemDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SummaryActivity extends AppCompatActivity {
    RecyclerView reclins;
    ArrayList<String> arrayList=new ArrayList<>();
    String gameId;
    ImageView backimg;
    ProgressDialog progress;
    TextView tv2;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        arrayList.add(" ");
        arrayList.add(" ");
        arrayList.add(" ");
        arrayList.add(" ");
        arrayList.add(" ");
        arrayList.add(" ");
        arrayList.add(" ");



        reclins= findViewById(R.id.reclins);
        tv2=findViewById(R.id.tv2);
        // Null when the launching intent has no "ids" extra; getchart passes it to the request as
        // it is.
        gameId=getIntent().getStringExtra("ids");
        backimg=findViewById(R.id.backimg);



        // Created and shown before getchart runs, because getchart's callbacks dismiss this field
        // and depend on it being set.
        progress = new ProgressDialog(SummaryActivity.this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();

        getchart();
        

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        reclins.hasFixedSize();

    }

    public void getchart() {
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);

        Call<ChartResponse> call = apiService.chartapi(gameId);
        call.enqueue(new Callback<ChartResponse>() {
            @Override
            public void onResponse(Call<ChartResponse> call, Response<ChartResponse> response) {
                if (response.body() == null) {
                    // A response without a body, such as an HTTP 500 error page, is routed to
                    // onFailure so the dialog still closes.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                if (response.body().isStatus()) {
                    tv2.setText(response.body().getGameTitle());
                    ChartAdpter chartAdpter = new ChartAdpter(SummaryActivity.this, response.body().getPanelChart());
                    // Seven columns per row, so a chart list of 21 entries lays out as three rows
                    // of seven.
                    GridLayoutManager gridLayoutManager=new GridLayoutManager(SummaryActivity.this,7);
                    // getchart is called once from onCreate, so a single decoration is added per
                    // screen.
                    reclins.addItemDecoration(new SpacesItemDecoration(0));
                    reclins.setAdapter(chartAdpter);
                    reclins.setLayoutManager(gridLayoutManager);

                }
                // Runs for both true and false status; with a false status the title and grid stay
                // empty.
                progress.dismiss();
            }
            @Override
            public void onFailure(Call<ChartResponse> call, Throwable t) {
                progress.dismiss();
            }
        });
    }

}
