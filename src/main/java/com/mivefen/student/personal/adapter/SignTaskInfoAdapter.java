/*
 * Feeds a ListView that mixes two kinds of rows: section headers and sign-in task rows.
 * getItemViewType picks the kind by whether the item's task title is empty. getView then inflates
 * or reuses a view with a matching cached holder and fills it. For task rows, the task type, jump
 * page and claim flag decide the button label and whether a done icon replaces the button. A
 * button tap either starts an activity or, for the gift task, hands off to the listener set
 * through setmOnGetGiftClickListener. The list is kept by reference, not copied, so edits to it
 * show after notifyDataSetChanged.
 */
package com.mivefen.student.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivefen.student.R;
import com.mivefen.student.home.activity.MainActivity;
import com.mivefen.student.home.model.StudyEvent;
import com.mivefen.student.live.activity.LiveListActivity2;
import com.mivefen.student.personal.activity.BindStudentActivity;
import com.mivefen.student.personal.activity.MyRankActivity;
import com.mivefen.student.personal.activity.SecurityActivity;
import com.mivefen.student.personal.activity.UserInfoActivity;
import com.mivefen.student.personal.model.SignTaskInfo;
import com.mivefen.student.video.activity.VideoListActivity;

import io.rong.eventbus.EventBus;

import java.util.List;

public class SignTaskInfoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SignTaskInfo> items;
    /**
     * View type values returned by getItemViewType. They must stay 0 and 1, because
     * getViewTypeCount reports 2 and ListView uses these values as indexes into its recycle pools.
     */
    private final int TYPE1 = 0;
    private final int TYPE2 = 1;
    /**
     * Optional receiver for gift-task taps; it may stay null, and the click handler checks for
     * that before calling it.
     */
    private OnGetGiftClickListener mOnGetGiftClickListener;

    public void setmOnGetGiftClickListener(OnGetGiftClickListener mOnGetGiftClickListener) {
        this.mOnGetGiftClickListener = mOnGetGiftClickListener;
    }

    public SignTaskInfoAdapter(Context context, List<SignTaskInfo> items) {
        this.context = context;
        this.items = items;
        // The inflater is built once here and reused for every row inflated in getView.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list yields 0 rows, so getView and getItemViewType are never asked for a
        // position.
        if (items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats both null and "" as empty, so such items become task rows
        // (TYPE1), and any non-empty title makes a header row (TYPE2).
        SignTaskInfo signTaskInfo = items.get(position);
        if (TextUtils.isEmpty(signTaskInfo.getTaskTitle())) {
            return TYPE1;
        } else {
            return TYPE2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct TYPE values; a larger type value would break ListView
        // recycling.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        int type = getItemViewType(position);
        // ListView only passes a convertView from the same type's pool, so the tag set here can
        // later be cast to the holder class for that type.
        if (null == convertView) {
            switch (type) {
                case TYPE1:
                    // Inflated with no parent, so the root layout params in the XML are not
                    // applied; the view is attached by the ListView.
                    convertView = inflater.inflate(R.layout.layout_sign_task_item2, null, false);
                    holder1 = new ViewHolder1();
                    holder1.taskNameTv = convertView.findViewById(R.id.tv_taskname);
                    holder1.pointsTv = convertView.findViewById(R.id.tv_points);
                    holder1.headerIv = convertView.findViewById(R.id.iv_header);
                    holder1.getTaskTv = convertView.findViewById(R.id.tv_get_task);
                    holder1.taskIv = convertView.findViewById(R.id.iv_get_task);
                    convertView.setTag(holder1);
                    break;
                case TYPE2:
                    convertView = inflater.inflate(R.layout.layout_sign_task_item1, null, false);
                    holder2 = new ViewHolder2();
                    holder2.task_title = (TextView) convertView.findViewById(R.id.task_title);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            switch (type) {
                case TYPE1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }

        // Only the holder matching the type is non-null here, so each case touches only its own
        // holder.
        switch (type) {
            case TYPE1:
                final SignTaskInfo info = items.get(position);
                holder1.taskNameTv.setText(info.getTaskName());
                // Task names containing the ranking word get a fixed slogan instead of points;
                // otherwise, for example, 5 points shows "+5积分".
                if (info.getTaskName().contains("排名")) {
                    holder1.pointsTv.setText("排名越前，奖励越多");
                } else {
                    holder1.pointsTv.setText("+" + info.getTaskPoints() + "积分");
                }
                // If the task image fails to load, the user header icon is shown instead.
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.icon_user_header);
                Glide.with(context)
                        .asBitmap()
                        .load(info.getTaskImage())
                        .apply(options)
                        .into(holder1.headerIv);
                // For newbie tasks (type 2), a claim flag of 1 hides the button and shows the done
                // icon; 0 shows the button with a label that depends on the jump page.
                if (info.getTaskType() == 2) {//1每日任务，2新手任务
                    if (info.getJumpPage() == 10) {//领取礼品
                        if (info.getIsRecevice() == 1) {//0未领取，1领取
                            holder1.getTaskTv.setVisibility(View.GONE);
                            holder1.taskIv.setVisibility(View.VISIBLE);
                        } else {
                            holder1.getTaskTv.setText("去领取");
                            holder1.getTaskTv.setVisibility(View.VISIBLE);
                            holder1.taskIv.setVisibility(View.GONE);
                        }
                    }
                    if (info.getJumpPage() == 6) {//个人信息完善
                        if (info.getIsRecevice() == 1) {
                            holder1.getTaskTv.setVisibility(View.GONE);
                            holder1.taskIv.setVisibility(View.VISIBLE);
                        } else {
                            holder1.getTaskTv.setText("去完善");
                            holder1.getTaskTv.setVisibility(View.VISIBLE);
                            holder1.taskIv.setVisibility(View.GONE);
                        }
                    } else if (info.getJumpPage() == 4 || info.getJumpPage() == 5 || info.getJumpPage() == 11) {//4学号绑定，5手机绑定，11安全设置
                        if (info.getIsRecevice() == 1) {
                            holder1.getTaskTv.setVisibility(View.GONE);
                            holder1.taskIv.setVisibility(View.VISIBLE);
                        } else {
                            holder1.getTaskTv.setText("去绑定");
                            holder1.getTaskTv.setVisibility(View.VISIBLE);
                            holder1.taskIv.setVisibility(View.GONE);
                        }
                    }
                } else { //1每日任务
                    // For daily tasks, the ranking task (jump page 12) always shows its view
                    // button, whatever the claim flag is; other daily tasks follow the claim flag.
                    if (info.getJumpPage() == 12) {//排名
                        holder1.getTaskTv.setText("去查看");
                        holder1.getTaskTv.setVisibility(View.VISIBLE);
                        holder1.taskIv.setVisibility(View.GONE);
                    } else {
                        if (info.getIsRecevice() == 1) {
                            holder1.getTaskTv.setVisibility(View.GONE);
                            holder1.taskIv.setVisibility(View.VISIBLE);
                        } else {
                            holder1.getTaskTv.setText("去完成");
                            holder1.getTaskTv.setVisibility(View.VISIBLE);
                            holder1.taskIv.setVisibility(View.GONE);
                        }
                    }


                }
                // A new listener is attached on every bind, so it captures this row's info and
                // position and replaces the one a recycled view carried.
                holder1.getTaskTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Newbie tasks open their page only while the claim flag is 0, so tapping
                        // a claimed one does nothing. The gift task (10) is the exception: it
                        // always forwards the flag and position to the listener.
                        if (info.getTaskType() == 2) {
                            if (info.getJumpPage() == 4) {
                                if (info.getIsRecevice() == 0) {
                                    Intent intent = new Intent(context, BindStudentActivity.class);
                                    // Jump pages 4 and 5 open the same BindStudentActivity and
                                    // differ only in the "title" extra.
                                    intent.putExtra("title", "绑定学号");
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when
                                    // context is not an Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            } else if (info.getJumpPage() == 5) {
                                if (info.getIsRecevice() == 0) {
                                    Intent intent = new Intent(context, BindStudentActivity.class);
                                    intent.putExtra("title", "绑定手机");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            } else if (info.getJumpPage() == 6) {
                                if (info.getIsRecevice() == 0) {
                                    Intent intent = new Intent(context, UserInfoActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            } else if (info.getJumpPage() == 10) {//领取礼品
                                if (mOnGetGiftClickListener != null) {
                                    mOnGetGiftClickListener.onGetGiftClick(info.getIsRecevice(), position);
                                }
                            } else if (info.getJumpPage() == 11) {
                                if (info.getIsRecevice() == 0) {
                                    Intent intent = new Intent(view.getContext(), SecurityActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            }
                        } else if (info.getTaskType() == 1) {
                            if (info.getJumpPage() == 12) {
                                Intent intent = new Intent(context, MyRankActivity.class);
                                // The ranking screen receives this task's id under the "taskId"
                                // extra.
                                intent.putExtra("taskId", info.getTaskId());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else if (info.getJumpPage() == 2) {
                                Intent intent = new Intent(view.getContext(), VideoListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else if (info.getJumpPage() == 3) {
                                Intent intent = new Intent(view.getContext(), LiveListActivity2.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else if (info.getJumpPage() == 9) {

                                Intent intent = new Intent(context, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                // After starting MainActivity, a StudyEvent is posted on the
                                // default EventBus. Pages 9 and 8 differ only in the value they
                                // pass: 3 here, 2 below.
                                StudyEvent event = new StudyEvent(3);
                                EventBus.getDefault().post(event);

                            } else if (info.getJumpPage() == 8) {
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                StudyEvent event = new StudyEvent(2);
                                EventBus.getDefault().post(event);
                            }
                        }

                    }
                });
                break;
            case TYPE2:
                SignTaskInfo taskInfo = items.get(position);
                holder2.task_title.setText(taskInfo.getTaskTitle());
                break;
        }
        return convertView;

    }

    /**
     * Cached views of a task row, looked up once when the row is inflated and stored as its tag.
     */
    public class ViewHolder1 {
        TextView taskNameTv;
        TextView pointsTv;
        ImageView headerIv;
        TextView getTaskTv;
        ImageView taskIv;
    }

    public class ViewHolder2 {
        TextView task_title;
    }

    /**
     * isReceive is the task's claim flag passed through as is; position is the item's index in the
     * adapter's list.
     */
    public interface OnGetGiftClickListener {
        void onGetGiftClick(int isReceive, int position);
    }
}
