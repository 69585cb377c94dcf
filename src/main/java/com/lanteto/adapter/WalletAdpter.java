/*
 * Renders wallet history rows (WalletListItem) into row_walllist views: the remark, the date, and
 * a signed, coloured amount with a plus or minus circle chosen by balance type. Rows whose request
 * status is "1" also show their request stage, which recolours the stage text and can replace the
 * circle set from the balance type. Rejected rows reveal an info icon, and a single tap on it
 * shows the request remark as a tooltip. Every branch sets visibility explicitly, because holders
 * are recycled between rows.
 */
package com.lanteto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.TooltipCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteto.R;
import com.lanteto.model.wallethis.WalletListItem;

import java.sql.Timestamp;
import java.util.ArrayList;

public class WalletAdpter extends RecyclerView.Adapter<WalletAdpter.MyViewHolder> {
    Context context;
    ArrayList<WalletListItem> crelidit = new ArrayList<>();
    private static RecyclerViewClickListener itemClickListener;
    String opendate, closedate;
    Timestamp timestamps, closetimestmp;

    public WalletAdpter(Context context, ArrayList<WalletListItem> crelidit) {
        this.context = context;
        this.crelidit = crelidit;
    }

    public void setClickListener(RecyclerViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_walllist, parent, false);
        MyViewHolder mv = new MyViewHolder(v);
        return mv;

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only Resources.NotFoundException from a missing colour or drawable is caught; any other
        // exception propagates out of onBindViewHolder.
        try {

            String text = crelidit.get(position).getRemark();
            holder.t28.setText(text);
            holder.t29.setText(crelidit.get(position).getDate());
            // balanceType "plus", in any letter case, gives a green "+" before the amount, e.g.
            // "500" shows "+500"; every other value shows red "-500" with the minus circle.
            if (crelidit.get(position).getBalanceType().equalsIgnoreCase("plus")) {
                holder.t27.setTextColor(context.getResources().getColor(R.color.green));
                holder.t27.setText("+".concat(crelidit.get(position).getAmount()));
                holder.inMinusPlus.setBackgroundResource(R.drawable.bg_circle_green);
                holder.inMinusPlus.setImageResource(R.drawable.ic_plus);
            } else {
                holder.t27.setTextColor(context.getResources().getColor(R.color.red));
                holder.t27.setText("-".concat(crelidit.get(position).getAmount()));
                holder.inMinusPlus.setBackgroundResource(R.drawable.bg_circle_red);
                holder.inMinusPlus.setImageResource(R.drawable.ic_minus);
            }

            // Case-sensitive, unlike the balance type check: only exactly "1" marks a request row.
            if(crelidit.get(position).getRequestStatus().equals("1")){
                holder.tvReasonStatus.setVisibility(View.VISIBLE);
                holder.tvReasonStatus.setText(crelidit.get(position).getRequestStage());
                // Rejected and Approved both force the red minus circle, overriding the
                // balance-type choice above; only Rejected also shows the info icon and the remark
                // view.
                if(crelidit.get(position).getRequestStage().equalsIgnoreCase("Rejected")){
                    holder.tvReasonToolTip.setVisibility(View.VISIBLE);
                    holder.inMinusPlus.setBackgroundResource(R.drawable.bg_circle_red);
                    holder.inMinusPlus.setImageResource(R.drawable.ic_minus);
                    holder.ivInfo.setVisibility(View.VISIBLE);
                    holder.tvReasonStatus.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.red));

                }else if(crelidit.get(position).getRequestStage().equalsIgnoreCase("Approved")){
                    holder.ivInfo.setVisibility(View.GONE);
                    holder.tvReasonToolTip.setVisibility(View.GONE);
                    holder.tvReasonStatus.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.green));
                    holder.inMinusPlus.setBackgroundResource(R.drawable.bg_circle_red);
                    holder.inMinusPlus.setImageResource(R.drawable.ic_minus);
                }else if(crelidit.get(position).getRequestStage().equalsIgnoreCase("Pending")) {
                    holder.ivInfo.setVisibility(View.GONE);
                    holder.tvReasonToolTip.setVisibility(View.GONE);
                    holder.tvReasonStatus.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.btncolor));
                    // Pending replaces only the background with ic_pending; the foreground image
                    // set from the balance type stays.
                    holder.inMinusPlus.setBackgroundResource(R.drawable.ic_pending);

                }

            }else{
                // Non-request rows hide all three request views, undoing what a recycled request
                // row may have shown.
                holder.tvReasonToolTip.setVisibility(View.GONE);
                holder.ivInfo.setVisibility(View.GONE);
                holder.tvReasonStatus.setVisibility(View.GONE);
            }

            // The remark goes into tvReasonToolTip and into ivInfo's tooltip for every row,
            // whether or not those views are visible.
            holder.tvReasonToolTip.setText(crelidit.get(position).getRequestRemark());            TooltipCompat.setTooltipText(holder.ivInfo, crelidit.get(position).getRequestRemark());
            // TooltipCompat shows the tooltip on long press, so turning a plain tap into
            // performLongClick lets a single tap show the remark.
            holder.ivInfo.setOnClickListener(view -> {
                holder.ivInfo.performLongClick();
            });
        }catch (Resources.NotFoundException  e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return crelidit.size();
    }


    /**
     * Only the seven views assigned below are looked up; the other declared fields stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView star, t28, bettnig,tvnormal,t27,t29,tvReasonStatus,tvReasonToolTip;

        ImageView imglike, imglike2, itemimg,imgsuma;
        ConstraintLayout maincpouns;
        ImageView ivInfo,inMinusPlus;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            t28 = itemView.findViewById(R.id.t28);
            t27 = itemView.findViewById(R.id.t27);
            t29 = itemView.findViewById(R.id.t29);
            tvReasonStatus = itemView.findViewById(R.id.tvReasonStatus);
            tvReasonToolTip = itemView.findViewById(R.id.tvReasonToolTip);
            ivInfo = itemView.findViewById(R.id.ivInfo);
            inMinusPlus = itemView.findViewById(R.id.inMinusPlus);




        }
    }


}
