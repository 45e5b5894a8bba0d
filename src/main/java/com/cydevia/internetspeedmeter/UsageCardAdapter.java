/*
 * Shows a list of UsageRecord entries as card rows in a RecyclerView, with four text cells per row
 * for date, wifi, mobile and total. Rows alternate colours by position: odd rows are dark with
 * white text and even rows are white with black text. Each holder looks up its four views once
 * when a row is inflated; binding then only sets colours and text.
 */
package com.cydevia.internetspeedmeter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class UsageCardAdapter extends RecyclerView.Adapter<UsageCardAdapter.CardViewHolder>{

    /**
     * The list passed in is kept, not copied, so it is read on each count and bind, and changes
     * show after the adapter is notified.
     */
    List<UsageRecord> items;

    public UsageCardAdapter(List<UsageRecord> items){
        this.items = items;
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CardViewHolder viewHolder, int i) {

        UsageRecord ob = items.get(i);
        // Example: positions 0 and 2 are white, 1 and 3 are dark. Both branches set every colour
        // because a recycled holder keeps the colours of its previous position.
        if(i%2 == 1){
            viewHolder.dateView.setBackgroundColor(Color.parseColor("#1B2F43"));
            viewHolder.wifiView.setBackgroundColor(Color.parseColor("#1B2F43"));
            viewHolder.mobileView.setBackgroundColor(Color.parseColor("#1B2F43"));
            viewHolder.totalView.setBackgroundColor(Color.parseColor("#1B2F43"));

            viewHolder.dateView.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.wifiView.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.mobileView.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.totalView.setTextColor(Color.parseColor("#FFFFFF"));


        }else {
            viewHolder.dateView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.wifiView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.mobileView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.totalView.setBackgroundColor(Color.parseColor("#FFFFFF"));

            viewHolder.dateView.setTextColor(Color.parseColor("#000000"));
            viewHolder.wifiView.setTextColor(Color.parseColor("#000000"));
            viewHolder.mobileView.setTextColor(Color.parseColor("#000000"));
            viewHolder.totalView.setTextColor(Color.parseColor("#000000"));
        }
        viewHolder.dateView.setText(ob.date);
        viewHolder.wifiView.setText(ob.wifi);
        viewHolder.mobileView.setText(ob.mobile);
        viewHolder.totalView.setText(ob.total);
    }



    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // provides layout params.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_layout,viewGroup,false);

        return new CardViewHolder(itemView);
    }



    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder{

        protected TextView dateView;
        protected TextView wifiView;
        protected TextView mobileView;
        protected TextView totalView;

        public CardViewHolder(View v){
            super(v);
            dateView =  v.findViewById(R.id.id_date);
            wifiView = v.findViewById(R.id.id_wifi);
            mobileView = v.findViewById(R.id.mobile);
            totalView = v.findViewById(R.id.total);
        }
    }
}
