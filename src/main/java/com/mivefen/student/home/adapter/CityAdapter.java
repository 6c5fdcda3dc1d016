/*
 * Lists cities in a RecyclerView with single selection. Each CityBean carries its own selected
 * flag, and onBindViewHolder turns that flag into the row's selected state. A click moves the flag
 * to the tapped city and reports that city to the listener.
 */
package com.mivefen.student.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.personal.model.CityBean;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyViewHolder> {
    private Context context;
    private List<CityBean> cityBeans;
    private OnItemClickListener onItemClickListener;

    public CityAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the item root in XML are not applied.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_sec, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tv_address.setText(cityBeans.get(position).getCity());
        if (cityBeans.get(position).isSeclect()) {
            holder.tv_address.setSelected(true);
        } else {
            holder.tv_address.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag before setting the tapped one, so at most one city is flagged.
                // The flags change on the list's own beans, and rows show the new state the next
                // time they are bound.
                for (int i = 0; i < getItemCount(); i++) {
                    cityBeans.get(i).setSeclect(false);
                }
                cityBeans.get(position).setSeclect(true);
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(cityBeans.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setDate is called.
        return cityBeans == null ? 0 : cityBeans.size();
    }

    public void setDate(List<CityBean> cityBeans) {
        // Keeps the caller's list itself, so selection changes land on the caller's CityBean
        // objects.
        this.cityBeans = cityBeans;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_address;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(CityBean cityBean);
    }
}
