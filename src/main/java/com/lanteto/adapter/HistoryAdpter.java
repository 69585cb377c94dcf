/*
 * Shows each BidListItem as a row_his row with points, bid remark, title and date. A session label
 * and its caption appear when the item has a session. Visibility of the session views is reset on
 * every bind, because holders are reused across rows with and without a session.
 */
package com.lanteto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.model.bidhis.BidListItem;

import java.util.ArrayList;

public class HistoryAdpter extends RecyclerView.Adapter<HistoryAdpter.MyViewHolder> {

    Context context;
    /**
     * Replaced by the constructor with the caller's list; the row count follows its size.
     */
    ArrayList<BidListItem> bidList = new ArrayList<>();


    public HistoryAdpter(Context context, ArrayList<BidListItem> bidList) {
        this.context = context;
        this.bidList = bidList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_his, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvpts.setText(bidList.get(position).getPoint());
        holder.tv_digit.setText(bidList.get(position).getBidRemark());
        holder.tvname.setText(bidList.get(position).getTitle());
        holder.tvdate.setText(bidList.get(position).getDate());
        // A null session hides both the session label and its caption; any other session shows
        // them again, as the holder may have been hidden for an earlier row.
        if(bidList.get(position).getSession() !=null)
        {
            holder.ytvc.setVisibility(View.VISIBLE);
            holder.tvsession.setVisibility(View.VISIBLE);
            // An empty session keeps both views visible but leaves the label's text as it was;
            // only a non-empty session replaces that text.
            if(!bidList.get(position).getSession().equalsIgnoreCase(""))
            {
                holder.tvsession.setText(bidList.get(position).getSession());
            }
        }
        else
        {
            holder.ytvc.setVisibility(View.GONE);
            holder.tvsession.setVisibility(View.GONE);

        }


    }

    @Override
    public int getItemCount() {
        return bidList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * ytvc is the caption that is shown and hidden together with tvsession.
         */
        TextView tvname ,tvdate ,tvsession, tvpts , ytvc ,tv_digit;
        ImageView itemimg,imglike,imglike2;
        ConstraintLayout maincpouns;

        /**
         * Looks up the six text views once per inflated row; the image and layout fields stay
         * null.
         */
        public MyViewHolder(View itemView) {
            super(itemView);


            tvsession = itemView.findViewById(R.id.tvsession);
            tvname = itemView.findViewById(R.id.tvname);
            tvdate = itemView.findViewById(R.id.tvdate);
            tv_digit = itemView.findViewById(R.id.tv_digit);
            tvpts = itemView.findViewById(R.id.tvpts);
            ytvc =itemView.findViewById(R.id.ytvc);

        }
    }
}
