/*
 * Loads the starline chart once when the activity is created and shows the game title and two
 * grids: chart headings and panel rows. A progress dialog opens before the request and both
 * callbacks close it. A failed call or a missing body shows a toast with the error text. A false
 * status leaves the grids empty. checklogin runs on every resume.
 */
package com.lanteto.starline;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.activty.BaseActivity;
import com.lanteto.adapter.StarChartDateAdpter;
import com.lanteto.adapter.StarChartResult2Adpter;
import com.lanteto.apiclient.APIClient;
import com.lanteto.apiclient.APIInterface;
import com.lanteto.model.starrlinec.StarlineChartResponse;
import com.lanteto.network.SpacesItemDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarChartActivity extends BaseActivity {

    RecyclerView recitems,recdate,recresult;
    TextView tv2;
    ArrayList<String> arrayList=new ArrayList<String>();
    ProgressDialog progress;
    ImageView backimg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_chart);
        recitems=findViewById(R.id.recitems);
        recdate=findViewById(R.id.recdate);
        tv2=findViewById(R.id.tv2);
        recresult=findViewById(R.id.recresult);
        backimg=findViewById(R.id.backimg);
        recitems.hasFixedSize();
        recdate.hasFixedSize();
        arrayList.add(" ");
        arrayList.add(" ");
        arrayList.add(" ");
        arrayList.add(" ");
        arrayList.add(" ");
        arrayList.add(" ");
        arrayList.add(" ");
        arrayList.add(" ");

        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // The dialog is shown before getchart so it covers the whole request. It is closed only in
        // the callbacks.
        progress = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();

        getchart();
    }


    public void getchart(){
        final APIInterface apiService =APIClient.getClient().create(APIInterface.class);
        Call<StarlineChartResponse> call = apiService.starlineChart("");
        call.enqueue(new Callback<StarlineChartResponse>() {
            @Override
            public void onResponse(Call<StarlineChartResponse> call, Response<StarlineChartResponse> response) {

                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // With a false status nothing is filled in and the title keeps its layout text,
                // but the dialog is still dismissed below.
                if (response.body().isStatus()) {

                    tv2.setText(response.body().getGameTitle());

                    StarChartDateAdpter chartAdpter = new StarChartDateAdpter(StarChartActivity.this, response.body().getChartHeading());
                    // Fourteen spans put the headings fourteen to a row, so 28 headings fill two
                    // rows.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(StarChartActivity.this, 14);
                    recitems.setAdapter(chartAdpter);
                    recitems.setLayoutManager(gridLayoutManager);
                    // Each call adds one more decoration. getchart runs only from onCreate, so
                    // each grid gets exactly one.
                    recitems.addItemDecoration(new SpacesItemDecoration(0));

                    StarChartResult2Adpter chartAdpter3 = new StarChartResult2Adpter(StarChartActivity.this, response.body().getPanelChart());
                    // A single span makes this grid act as a vertical list, with one panel row per
                    // line.
                    GridLayoutManager gridLayoutManager3 = new GridLayoutManager(StarChartActivity.this, 1);
                    recresult.setAdapter(chartAdpter3);
                    recresult.setLayoutManager(gridLayoutManager3);
                    recresult.addItemDecoration(new SpacesItemDecoration(0));


                }




                progress.dismiss();
            }

            @Override
            public void onFailure(Call<StarlineChartResponse> call, Throwable t) {
                // The toast shows s followed by the throwable's toString. For the missing-body
                // path that reads s java.lang.Throwable: HTTP 500.
                Toast.makeText(StarChartActivity.this, "s " + t.toString(), Toast.LENGTH_SHORT).show();
                progress.dismiss();

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        checklogin();
    }

}
