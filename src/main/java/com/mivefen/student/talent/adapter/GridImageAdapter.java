/*
 * Shows picked media (LocalMedia) in a grid and ends with an "add" cell while fewer than selectMax
 * items are held. getItemCount adds that extra cell, and getItemViewType marks index list.size()
 * as TYPE_CAMERA. Both view types use gv_filter_image. Media cells show a thumbnail (the
 * compressed file when there is one), a duration label for video or audio, a delete button and an
 * upload progress ring. setRoundProgress drives the ring with one shared value for every cell.
 * Delete removes the item from the shared list, notifies the grid, then calls OnDelClickListener.
 * setList does not notify, so callers must refresh afterwards.
 */
package com.mivefen.student.talent.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.DebugUtil;
import com.luck.picture.lib.tools.StringUtils;
import com.mivefen.student.R;
import com.mivefen.student.widget.RoundProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    /**
     * Once the list holds this many items, the add cell is dropped from the count.
     */
    private int selectMax = 9;
    /**
     * 点击添加图片跳转
     */
    private onAddPicClickListener mOnAddPicClickListener;

    /**
     * Starts empty so counting works before setList. Every count and bind calls list.size(), so
     * setList must never receive null.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private LayoutInflater mInflater;
    protected OnItemClickListener mItemClickListener;
    protected OnDelClickListener mOnDelClickListener;
    private Context context;
    /**
     * One upload progress value shared by all media cells: 100 means finished, 1 to 99 means in
     * progress, and -1 (only while not uploading) shows the ring and hides delete.
     */
    private int pro;
    /**
     * True while an upload is running. While it is true, delete buttons are not rewired and stay
     * as the previous binding left them until pro reaches 100.
     */
    private boolean isUp;


    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list object, so deletions made in the grid also change the caller's list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * Both values apply to every cell at once, so the whole grid is rebound on each progress
     * update.
     */
    public void setRoundProgress(int pro,boolean isUp) {
        this.isUp = isUp;
        this.pro = pro;
        notifyDataSetChanged();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: selectMax 9 with 3 items gives 4 cells, the last being the add cell; with 9
        // items it gives 9 cells and no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 创建ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;
        TextView tv_duration;
        RoundProgressBar circleLoading;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
            circleLoading = view.findViewById(R.id.circleLoading);
        }
    }

    private boolean isShowAddItem(int position) {
        // Both branches of the conditional give list.size(). The add cell is therefore exactly the
        // index one past the last item, and that index exists only when getItemCount added it.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        //少于maxSelectNum 最后一张显示添加窗口
        if (getItemViewType(position) == TYPE_CAMERA) {
            // INVISIBLE instead of GONE keeps the add cell laid out the same size as the media
            // cells.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
            viewHolder.circleLoading.setVisibility(View.GONE);
            // With exactly one item the add cell sits at position 1, so position - 1 reads that
            // item. If pictureToVideo returns 2 for it, the add button is hidden but keeps its
            // space. With zero items this branch is skipped, so get(-1) is never reached.
            if (list.size() == 1) {
                if (PictureMimeType.pictureToVideo(list.get(position - 1).getPictureType()) == 2) {
                    viewHolder.mImg.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.mImg.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.mImg.setVisibility(View.VISIBLE);
            }

            // Called without a null check, so the constructor must receive a non-null add
            // listener.
            viewHolder.mImg.setImageResource(R.mipmap.addimg_1x);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //“添加图片”点击触发……
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            if (!isUp) {
                viewHolder.ll_del.setVisibility(View.VISIBLE);
                viewHolder.ll_del.setOnClickListener(new
                                                             View.OnClickListener() {
                                                                 @Override
                                                                 public void onClick(View view) {
                                                                     // Reads the position at click time, not the bound
                                                                     // one, because earlier removals shift items.
                                                                     // NO_POSITION (-1) appears once the holder has been
                                                                     // detached.
                                                                     int index = viewHolder.getLayoutPosition();
                                                                     // viewHolder 已被回收时 getLayoutPosition() 会返回 -1，需排除以免下标越界
                                                                     if (index != RecyclerView.NO_POSITION && list != null && list.size() > 0) {
                                                                         list.remove(index);
                                                                         notifyItemRemoved(index);
                                                                         // Rebinds every cell after the removed one so their
                                                                         // captured positions and listeners are refreshed.
                                                                         // Example: removing index 1 of 4 leaves 3 items and
                                                                         // rebinds 3 cells from index 1.
                                                                         notifyItemRangeChanged(index, list.size());
                                                                         DebugUtil.i("delete position:", index + "--->remove after:" + list.size());
                                                                         if (list.size() == 0) {
                                                                             // When the last item goes, a full refresh rebinds
                                                                             // index 0 as the add cell.
                                                                             notifyDataSetChanged();
                                                                         }

                                                                         if (mOnDelClickListener != null) {
                                                                             // Reports the position captured at bind time, not
                                                                             // the index just removed.
                                                                             mOnDelClickListener.onDelClick(position);
                                                                         }
                                                                     }

                                                                 }
                                                             }

                );
            }


                LocalMedia media = list.get(position);
                String path = "";
                int mimeType = media.getMimeType();
                // Shows the compressed file when one exists; file sizes are logged in whole KB by
                // integer division by 1024.
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                    Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                    Log.i("压缩地址::", media.getCompressPath());
                } else {
                    path = media.getPath();
                }
                Log.i("原图 image result:", new File(media.getPath()).length() / 1024 + "k");
                Log.i("原图地址::", media.getPath());
                // Duration label and progress ring are shown only when isPictureType returns 2;
                // the ring's state can still be changed by the progress block below.
                int pictureType = PictureMimeType.isPictureType(media.getPictureType());
                long duration = media.getDuration();
                viewHolder.tv_duration.setVisibility(pictureType == 2
                        ? View.VISIBLE : View.GONE);
                viewHolder.circleLoading.setVisibility(pictureType == 2 ? View.VISIBLE : View.GONE);
                // Audio always gets a visible duration label with the audio drawable, whatever the
                // picture type; every other kind uses the video icon.
                if (mimeType == PictureMimeType.ofAudio()) {
                    viewHolder.tv_duration.setVisibility(View.VISIBLE);
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                    StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                    StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
                }
                viewHolder.tv_duration.setText(DateUtils.timeParse(duration));
                if (mimeType == PictureMimeType.ofAudio()) {
                    viewHolder.mImg.setImageResource(R.drawable.audio_placeholder);
                } else {
                    // Memory cache is skipped while the disk cache keeps both source and resized
                    // data, so each bind reloads from disk. icon_re_upload is both placeholder and
                    // error image.
                    RequestOptions options = new RequestOptions()
                            .skipMemoryCache(true)
                            .centerCrop()
                            .placeholder(R.mipmap.icon_re_upload)
                            .error(R.mipmap.icon_re_upload)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    if (media.getIsSuccess() == 1) {
                        Glide.with(viewHolder.itemView.getContext())
                                .load("")
                                .apply(options)
                                .into(viewHolder.mImg);
                    } else {
                        Glide.with(viewHolder.itemView.getContext())
                                .load(path)
                                .apply(options)
                                .into(viewHolder.mImg);
                    }
                }

                //itemView 的点击事件
                if (mItemClickListener != null) {
                    viewHolder.itemView.setOnClickListener(new
                                                                   View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           int adapterPosition = viewHolder.getAdapterPosition();
                                                                           if (adapterPosition >= 0) {
                                                                               mItemClickListener.onItemClick(adapterPosition, v);
                                                                           }
                                                                       }
                                                                   }
                    );
                }

            // While uploading: 100 hides the ring and shows delete, 1 to 99 shows the ring with
            // that value, and 0 or below leaves the visibility set from the picture type. When not
            // uploading the ring is hidden unless pro is -1, which shows it and hides delete.
            if (isUp) {
                if (pro == 100) {
                    viewHolder.circleLoading.setVisibility(View.GONE);
                    viewHolder.ll_del.setVisibility(View.VISIBLE);
                } else if (pro > 0) {
                    viewHolder.circleLoading.setVisibility(View.VISIBLE);
                    viewHolder.circleLoading.setProgress(pro);
                }
            } else {
                viewHolder.circleLoading.setVisibility(View.GONE);
                if (pro == -1) {
                    viewHolder.circleLoading.setVisibility(View.VISIBLE);
                    viewHolder.ll_del.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置添加图片的点击监听
     */
    public interface onAddPicClickListener {
        /**
         * Takes no arguments; the host decides what to open when the add cell is tapped.
         */
        void onAddPicClick();
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setmOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.mOnDelClickListener = onDelClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position at click time and the clicked item view.
         */
        void onItemClick(int position, View v);
    }

    //删除图片的接口
    public interface OnDelClickListener {
        /**
         * Receives the position the deleted cell had when it was last bound.
         */
        void onDelClick(int position);

    }
}
