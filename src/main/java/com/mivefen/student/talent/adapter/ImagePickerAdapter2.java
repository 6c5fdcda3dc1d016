/*
 * Shows a list of image URLs as thumbnails. setItems swaps the list and refreshes the whole view.
 * Each row loads through GlideUtils at about 300x300: aliyuncs.com URLs get an OSS resize query so
 * the server returns a scaled image, and any other URL uses the GlideUtils overload that takes a
 * target size. Tapping a row reports its bound index to the optional OnItemClickListener.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivefen.student.R;
import com.mivefen.student.home.view.GlideUtils;

import java.util.List;

public class ImagePickerAdapter2 extends RecyclerView.Adapter<ImagePickerAdapter2.SelectedPicViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<String> list;


    public ImagePickerAdapter2(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ImagePickerAdapter2.SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating without a parent means the layout_ attributes of the item's root are not
        // applied, so the RecyclerView supplies its default layout params.
        return new SelectedPicViewHolder(LayoutInflater.from(context).inflate(R.layout.list_graphic_image2, null));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPicViewHolder viewHolder, final int i) {
        String url = list.get(i);
        // Appends the resize query directly after the URL, so the URL must not already contain a
        // query string.
        if (url.contains("aliyuncs.com")) {
            String newUrl = url + "?x-oss-process=image/resize,h_300,w_300";
            GlideUtils.loadImg(context, viewHolder.simpleDraweeView, newUrl, R.mipmap.icon_default, R.mipmap.icon_default);
        } else {
            GlideUtils.loadImg(context, viewHolder.simpleDraweeView, url, R.mipmap.icon_default, R.mipmap.icon_default, 300, 300);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reports the index captured at bind time; each rebind replaces the listener
                    // with a current one.
                    onItemClickListener.OnItemClick(i);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Zero rows until setItems has supplied a list.
        return list == null ? 0 : list.size();
    }

    public void setItems(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        private ImageView simpleDraweeView;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
        }

    }


    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
