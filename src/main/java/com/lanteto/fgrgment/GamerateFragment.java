/*
 * Game-rate menu fragment that shows a fixed list of seven game types in a two-column grid and
 * opens GameRateActivity when any tile is tapped. While building its view it hides the host
 * activity's rel2 view, and on each resume it re-checks the login through the inherited
 * BaseFragment.checklogin.
 */
package com.lanteto.fgrgment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.Gamemodel;
import com.lanteto.R;
import com.lanteto.activty.GameRateActivity;
import com.lanteto.adapter.GameAdpter;
import com.lanteto.adapter.RecyclerViewClickListener;

import java.util.ArrayList;

public class GamerateFragment extends BaseFragment implements RecyclerViewClickListener {
    /**
     * Same key strings as BaseFragment, so super.onCreate and this onCreate read the same two
     * arguments, each into its own private fields.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    RecyclerView rowitem;
    ArrayList<Gamemodel> arrayList = new ArrayList<>();
    Gamemodel gamemodel;

    public GamerateFragment() {

    }

    public static GamerateFragment newInstance(String param1, String param2) {
        GamerateFragment fragment = new GamerateFragment();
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
        View view = inflater.inflate(R.layout.fragment_gamerate, container, false);
        rowitem = view.findViewById(R.id.recgames);
        // The host activity's layout must contain a LinearLayout with id rel2, or findViewById
        // returns null and setVisibility throws; this fragment never makes it visible again.
        LinearLayout rel2 = getActivity().findViewById(R.id.rel2);
        rel2.setVisibility(View.GONE);

        rowitem.hasFixedSize();
        // the view can be recreated while this fragment instance is kept
        arrayList.clear();
        // Each entry pairs a drawable with its label, and the order here is the display order,
        // filled row by row.
        arrayList.add(new Gamemodel(R.drawable.single_digit, "Single Digit"));
        arrayList.add(new Gamemodel(R.drawable.jodi_digit, "Jodi Digit"));
        arrayList.add(new Gamemodel(R.drawable.single_panna, "Single Panna"));
        arrayList.add(new Gamemodel(R.drawable.double_panna, "Double Panna"));
        arrayList.add(new Gamemodel(R.drawable.triple_panna, "Triple Panna"));
        arrayList.add(new Gamemodel(R.drawable.half_sangam, "Half Sangam"));
        arrayList.add(new Gamemodel(R.drawable.full_sangam, "Full Sangam"));

        GameAdpter gameAdpter = new GameAdpter(getActivity(), arrayList);
        // Two columns: the seven tiles fill three full rows and leave "Full Sangam" alone in a
        // fourth.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rowitem.setLayoutManager(gridLayoutManager);
        rowitem.setAdapter(gameAdpter);
        // The adapter reports tile taps back through itemclick below.
        gameAdpter.setClickListener(this);

        return view;
    }

    @Override
    public void itemlikeclick(String type, int position, int child_position) {

    }

    @Override
    public void itemclick(String type, int position, int child_position) {
        // The type and both positions are ignored, so every tile opens the same GameRateActivity
        // with no extras.
        Intent i = new Intent(getActivity(), GameRateActivity.class);
        startActivity(i);
    }

    @Override
    public void onResume() {
        // onResume comes after the fragment is attached, so the getActivity() calls made directly
        // inside checklogin have an activity to use.
        super.onResume();
        checklogin();
    }
}
