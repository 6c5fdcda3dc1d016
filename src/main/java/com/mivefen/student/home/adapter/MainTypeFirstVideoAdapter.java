/*
 * Feeds a RecyclerView with video cards built from HomeVideoInfo items, or with a single
 * placeholder row when a load has happened but produced no items. Data arrives through setDate,
 * which replaces the list, or addAllDate, which appends to it, and nothing is shown until one of
 * them has been called. onBindViewHolder fills each card's title, counts, prices and up to four
 * tag chips, and wires its clicks, many of which go to the registered OnItemClickListener.
 * onItemClick keeps the one row that plays inline in playPisition. It turns off the previous row
 * and rebinds it before asking the listener to start the new one.
 */
package com.mivefen.student.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.course.activity.CourseDetailActivity;
import com.mivefen.student.course.activity.CourseListActivity;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.model.HomeVideoInfo;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.activity.PersonalActivity;
import com.mivefen.student.utils.DateUtil;
import com.mivefen.student.utils.StringUtils;
import com.mivefen.student.utils.VerifyUtils;
import com.mivefen.student.video.logic.OperateVideo;
import com.mivefen.student.widget.FlowLayout;
import com.mivefen.student.widget.ToastCompat;
import com.mivefen.student.widget.polyv.PolyvScreenUtils;
import com.mivefen.student.widget.share.OperateVideoShare1;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding casts the context to Activity for the 16:9 preview height, so the adapter must be built
 * with an Activity.
 */
public class MainTypeFirstVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a video card; getItemViewType returns it for every position whenever the list
     * holds at least one item.
     */
    public static final int TYPE_ONE = 1;
    /**
     * View type for the placeholder row, chosen when the list is null or empty, which matches
     * getItemCount reporting exactly one row in that case.
     */
    public static final int TYPE_TWO = 2;
    /**
     * While this is null, taps on the image, preview, tags and bottom area do nothing, but the
     * like, share and teacher-avatar taps still act.
     */
    private OnItemClickListener onItemClickListener;
    private Context context;
    private List<HomeVideoInfo> mainFindRecommendTagBeans = new ArrayList<>();
    /**
     * Stays false until setDate or addAllDate is first called; until then getItemCount reports
     * zero rows, so not even the placeholder appears.
     */
    private boolean isSetDate = false;
    /**
     * One helper shared by every card's like button, created with the adapter's context.
     */
    private OperateVideo operateCourse;
    /**
     * Adapter position of the row currently marked as playing inline, or -1 when none is.
     */
    private int playPisition = -1;


    public MainTypeFirstVideoAdapter(Context context) {
        this.context = context;
        isSetDate = false;
        operateCourse = new OperateVideo(context);
    }

    /**
     * The result depends only on whether the list has items, not on position, so all rows share
     * one type at any moment.
     */
    @Override
    public int getItemViewType(int position) {
        if (mainFindRecommendTagBeans != null) {
            if (mainFindRecommendTagBeans.size() > 0) {
                return TYPE_ONE;
            } else {
                return TYPE_TWO;
            }
        } else {
            return TYPE_TWO;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cards are inflated against the parent so their XML layout params are kept; the
        // placeholder uses a null root, so its root view's layout_ attributes are not applied.
        if (viewType == TYPE_ONE) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_play_list, parent, false));
        } else {
            return new NoDateViewHodler(LayoutInflater.from(context).inflate(R.layout.layout_nodate, null));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The placeholder row needs no binding.
        if (viewHolder instanceof NoDateViewHodler) {

        } else if (viewHolder instanceof MyViewHolder) {

            // Only reached when the list is non-empty, since that is the only case that yields a
            // MyViewHolder.
            HomeVideoInfo mainFindDetailBean = mainFindRecommendTagBeans.get(position);

            // Each bind sets fresh listeners on the image, preview, like, bottom, share and avatar
            // views, so a recycled holder does not keep an older row's handlers for these.
            MyViewHolder holder = (MyViewHolder) viewHolder;
            //===========添加监听事件=============
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Image and preview taps both go through onItemClick, which either opens
                        // the item or starts inline play depending on getIsWike.
                        onItemClick(mainFindDetailBean, position, (MyViewHolder) viewHolder);
                    }
                }
            });

            holder.iv_preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClick(mainFindDetailBean, position, (MyViewHolder) viewHolder);
                    }
                }
            });

            holder.tv_title.setText(mainFindDetailBean.getCTitle());
            holder.mTvPlays.setText(String.valueOf(mainFindDetailBean.getHots()));

            if (mainFindDetailBean.getDuration() > 0) {
                // The duration is multiplied by 1000 before formatting, e.g. 125 becomes 125000;
                // the text is only set when the duration is positive.
                String time = DateUtil.format2(mainFindDetailBean.getDuration() * 1000);
                holder.tv_time.setText(time);
            }

            // Hides the preview overlay on the row onItemClick marked as playing; INVISIBLE keeps
            // its space so the card height does not change.
            if (mainFindDetailBean.isPlay()) {
                holder.preview_layout.setVisibility(View.INVISIBLE);
            } else {
                holder.preview_layout.setVisibility(View.VISIBLE);
            }

            //设置屏幕高
            int height = PolyvScreenUtils.generateHeight16_9(((Activity) context));
            // The cast to Activity throws ClassCastException if the adapter was given any other
            // kind of context.
            holder.iv_preview.getLayoutParams().height = height;
            // The last argument rounds the preview corners; the default icon serves as both
            // placeholder and error image.
            GlideUtils.loadRoundImg(context, holder.iv_preview, mainFindDetailBean.getCImage(), R.mipmap.icon_default, R.mipmap.icon_default, 5);
            GlideUtils.loadImg(context, holder.iv_header, mainFindDetailBean.getFaceUrl(), R.mipmap.icon_user_header, R.mipmap.icon_user_header);

            holder.tv_name.setText(mainFindDetailBean.getTeacher());

            // The cast requires fl_play to sit directly inside a RelativeLayout; requestLayout
            // makes the new height take effect.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.fl_play.getLayoutParams();
            lp.height = PolyvScreenUtils.getHeight16_9();
            holder.fl_play.requestLayout();

            //处理  点赞
            if (mainFindDetailBean.getIsThumbUp() == 1) {
                //已经赞起了
                holder.iv_thumbs.setSelected(true);
            } else if (mainFindDetailBean.getIsThumbUp() == 0) {
                holder.iv_thumbs.setSelected(false);
            }

            // A zero count hides the number with INVISIBLE so the icon keeps its place; the text
            // is still set below.
            if (mainFindDetailBean.getThumbsUpNumber() == 0) {
                holder.tv_thumbs.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_thumbs.setVisibility(View.VISIBLE);
            }

            if (mainFindDetailBean.getRemarksNumber() == 0) {
                holder.tv_comment.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_comment.setVisibility(View.VISIBLE);
            }

            holder.tv_thumbs.setText(mainFindDetailBean.getThumbsUpNumber() + "");
            holder.tv_comment.setText(mainFindDetailBean.getRemarksNumber() + "");
            holder.tv_share.setText(mainFindDetailBean.getForwardNumber() + "");

            // Shows the count first, since it may have been hidden at zero, then hands the icon,
            // count view and bean to thumbsupcourse.
            holder.rl_thumbs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.tv_thumbs.setVisibility(View.VISIBLE);
                    operateCourse.thumbsupcourse(((MyViewHolder) viewHolder).iv_thumbs, ((MyViewHolder) viewHolder).tv_thumbs, mainFindDetailBean);
                }
            });

            // Prices are only worked out when getIsWike is 0; any other value hides both price
            // views in the final else.
            if (mainFindDetailBean.getIsWike() == 0) {
                UserInfo mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                // An organization id that parses to a nonzero number takes this branch; no stored
                // user, no id or a zero id falls to the SoftApplication user below. A non-numeric
                // id makes parseInt throw NumberFormatException.
                if (mUserInfo != null && mUserInfo.getOrgId() != null && Integer.parseInt(mUserInfo.getOrgId()) != 0) {
                    if (VerifyUtils.isVip()) {
                        // VIP users get the VIP price plus the normal price struck through; others
                        // get only the normal price. Which views show is decided separately below.
                        holder.tvVipPrice.setText("¥" + mainFindDetailBean.getVipPrice());
                        holder.tvNormalPrice.setText("¥" + mainFindDetailBean.getPrice());
                        holder.tvNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        holder.tvNormalPrice.setText("¥" + mainFindDetailBean.getPrice());
                    }


                    // Checked in order: course type 2 for a VIP, or course type 1, hides both
                    // prices. A VIP then sees nothing at VIP price 0, only the VIP price when it
                    // equals the normal price, and otherwise both. Example: VIP, type 0, price 99,
                    // VIP price 79 shows both, the normal one at size 12. A non-VIP sees only the
                    // normal price, or nothing when it is 0.
                    if (mainFindDetailBean.getCourseType() == 2 && VerifyUtils.isVip()) {
                        holder.tvNormalPrice.setVisibility(View.GONE);
                        holder.tvVipPrice.setVisibility(View.GONE);
                    } else if (mainFindDetailBean.getCourseType() == 1) {
                        holder.tvNormalPrice.setVisibility(View.GONE);
                        holder.tvVipPrice.setVisibility(View.GONE);
                    } else if (VerifyUtils.isVip()) {
                        if (mainFindDetailBean.getVipPrice() == 0) {
                            holder.tvNormalPrice.setVisibility(View.GONE);
                            holder.tvVipPrice.setVisibility(View.GONE);
                        } else {
                            if (mainFindDetailBean.getVipPrice() == mainFindDetailBean.getPrice()) {
                                holder.tvNormalPrice.setVisibility(View.GONE);
                                holder.tvVipPrice.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvNormalPrice.setTextSize(12);
                                holder.tvNormalPrice.setVisibility(View.VISIBLE);
                                holder.tvVipPrice.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (mainFindDetailBean.getPrice() == 0) {
                            holder.tvNormalPrice.setVisibility(View.GONE);
                            holder.tvVipPrice.setVisibility(View.GONE);
                        } else {
                            holder.tvNormalPrice.setVisibility(View.VISIBLE);
                            holder.tvVipPrice.setVisibility(View.GONE);
                            holder.tvNormalPrice.setTextColor(ContextCompat.getColor(context, R.color.color_price));
                        }
                    }
                } else {

                    // Here the SoftApplication user decides: getRechargeVip of 1 puts the VIP
                    // price into tvNormalPrice, otherwise the normal price goes there. A zero
                    // amount hides both views, and tvVipPrice stays hidden throughout this branch.
                    UserInfo mUserInfo1 = SoftApplication.newInstance().getUserInfo();
                    if (mUserInfo1 != null) {

                        if (mUserInfo1.getRechargeVip() == 1) {
                            if (mainFindDetailBean.getVipPrice() == 0) {
                                holder.tvNormalPrice.setVisibility(View.GONE);
                                holder.tvVipPrice.setVisibility(View.GONE);
                            } else {
                                holder.tvVipPrice.setVisibility(View.GONE);
                                holder.tvNormalPrice.setVisibility(View.VISIBLE);
                                holder.tvNormalPrice.setText("¥" + mainFindDetailBean.getVipPrice());
                                holder.tvNormalPrice.setTextColor(ContextCompat.getColor(context, R.color.color_price));
                            }

                        } else {

                            if (mainFindDetailBean.getPrice() == 0) {
                                holder.tvNormalPrice.setVisibility(View.GONE);
                                holder.tvVipPrice.setVisibility(View.GONE);
                            } else {
                                holder.tvVipPrice.setVisibility(View.GONE);
                                holder.tvNormalPrice.setVisibility(View.VISIBLE);
                                holder.tvNormalPrice.setText("¥" + mainFindDetailBean.getPrice());
                                holder.tvNormalPrice.setTextColor(ContextCompat.getColor(context, R.color.color_price));
                            }
                        }


                    } else {
                        // With no user at all, the normal price is shown unless it is 0.
                        if (mainFindDetailBean.getPrice() == 0) {
                            holder.tvNormalPrice.setVisibility(View.GONE);
                            holder.tvVipPrice.setVisibility(View.GONE);
                        } else {
                            holder.tvVipPrice.setVisibility(View.GONE);
                            holder.tvNormalPrice.setVisibility(View.VISIBLE);
                            holder.tvNormalPrice.setText("¥" + mainFindDetailBean.getPrice());
                            holder.tvNormalPrice.setTextColor(ContextCompat.getColor(context, R.color.color_price));
                        }
                    }
                }

            } else {
                holder.tvNormalPrice.setVisibility(View.GONE);
                holder.tvVipPrice.setVisibility(View.GONE);
            }


            // Old chips are removed first because holders are reused across rows.
            if (mainFindDetailBean.getLabels() != null && mainFindDetailBean.getLabels().size() > 0) {
                holder.flowlayout_tag.removeAllViews();
                holder.flowlayout_tag.setVisibility(View.VISIBLE);
                // The flow area itself forwards taps to the listener, as the bottom area does.
                holder.flowlayout_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(mainFindDetailBean);
                        }
                    }
                });
                // At most four chips are added. Index 3 is added only when the first four names
                // total 16 characters or fewer, and the break ends the loop. Names of lengths 5,
                // 4, 4 and 4 total 17, so only three chips appear.
                for (int i = 0; i < mainFindDetailBean.getLabels().size(); i++) {
                    // The listener below reads this copy, so each chip keeps the index it was
                    // created for.
                    final int finalI = i;
                    if (i < 4) {
                        if (i == 3) {
                            if (mainFindDetailBean.getLabels().get(0).getName().length()
                                    + mainFindDetailBean.getLabels().get(1).getName().length()
                                    + mainFindDetailBean.getLabels().get(2).getName().length()
                                    + mainFindDetailBean.getLabels().get(3).getName().length() > 16) {
                                break;
                            }

                        }
                        View view = LayoutInflater.from(context).inflate(R.layout.item_tag_teacher, null);
                        holder.flowlayout_tag.addView(view);

                        TextView tv_content = view.findViewById(R.id.tv_content);
                        LinearLayout ll_item = view.findViewById(R.id.ll_item);

                        tv_content.setText(mainFindDetailBean.getLabels().get(i).getName());
                        // Type 3 opens this item's course detail with isProgram set, and type 4
                        // opens a course list for the label's objectId with type 2. Any other type
                        // does nothing on tap.
                        ll_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mainFindDetailBean.getLabels().get(finalI).getType() == 3) {
                                    Intent intent1 = new Intent(context, CourseDetailActivity.class);
                                    intent1.putExtra("course_id", mainFindDetailBean.getCId());
                                    intent1.putExtra("isProgram",true);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                } else if (mainFindDetailBean.getLabels().get(finalI).getType() == 4) {
                                    Intent intent1 = new Intent(context, CourseListActivity.class);
                                    intent1.putExtra("categoryId", mainFindDetailBean.getLabels().get(finalI).getObjectId());
                                    intent1.putExtra("title", mainFindDetailBean.getLabels().get(finalI).getName());
                                    intent1.putExtra("type", 2);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }
                            }
                        });
                        // The label's color text only decides whether this branch runs; its value
                        // is not applied, since the fill comes from the label type and getIsWike.
                        if (!StringUtils.isBlank(mainFindDetailBean.getLabels().get(i).getColor())) {
                            try {
                                // mutate gives this chip its own drawable state, so recoloring
                                // does not change other views built from the same background. A
                                // background that is not a GradientDrawable throws, and the
                                // exception is ignored, leaving the XML look.
                                GradientDrawable drawable = (GradientDrawable) tv_content.getBackground().mutate();
                                // Type 2 labels get a fill chosen by getIsWike 5, 0 or 6, plus
                                // white text. Every other case gets the fixed color literal and
                                // keeps its text color.
                                if (mainFindDetailBean.getLabels().get(i).getType() == 2 && mainFindDetailBean.getIsWike() == 5) {
                                    drawable.setColor(ContextCompat.getColor(context,R.color.color_learn_yellow));
                                    tv_content.setTextColor(ContextCompat.getColor(context,R.color.color_white));
                                } else if (mainFindDetailBean.getLabels().get(i).getType() == 2 && mainFindDetailBean.getIsWike() == 0) {
                                    drawable.setColor(ContextCompat.getColor(context,R.color.main_color));
                                    tv_content.setTextColor(ContextCompat.getColor(context,R.color.color_white));
                                } else if (mainFindDetailBean.getLabels().get(i).getType() == 2 && mainFindDetailBean.getIsWike() == 6) {
                                    drawable.setColor(ContextCompat.getColor(context,R.color.color_learn_blue));
                                    tv_content.setTextColor(ContextCompat.getColor(context,R.color.color_white));
                                } else {
                                    drawable.setColor(Color.parseColor("#fff7f7f7"));
                                }
                            } catch (Exception e) {
                            }

                        } else {
                            // Same fixed fill, but outside any try, so a background that is not a
                            // GradientDrawable throws here.
                            GradientDrawable drawable = (GradientDrawable) tv_content.getBackground().mutate();
                            drawable.setColor(Color.parseColor("#fff7f7f7"));
                        }
                    }

                }
            } else {
                holder.flowlayout_tag.setVisibility(View.GONE);
            }

            // Only the VIP price and the tag area decide this; tvNormalPrice's visibility plays no
            // part in the choice.
            if (holder.tvVipPrice.getVisibility() == View.GONE && holder.flowlayout_tag.getVisibility() == View.GONE) {
                holder.price_layout.setVisibility(View.GONE);
            } else {
                holder.price_layout.setVisibility(View.VISIBLE);
            }


            holder.ll_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(mainFindDetailBean);
                    }
                }
            });

            holder.rl_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new share helper is built on each tap with the adapter's context.
                    new OperateVideoShare1(context).shareCourse(mainFindDetailBean);
                }
            });

            holder.iv_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(context, PersonalActivity.class);
                    // The teacher id is passed as a String built from getTeacherId.
                    intent1.putExtra("teacherId", String.valueOf(mainFindDetailBean.getTeacherId()));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
            });
        }
    }

    /**
     * getIsWike 0 opens the item through the listener, 5 or 6 plays inline, and any other value
     * does nothing. Tapping the row already playing returns at once. Otherwise the old row is
     * unmarked and rebound, and the new position is stored before the URL check, so a row with no
     * video URL still becomes current and a second tap on it returns early.
     */
    private void onItemClick(HomeVideoInfo mainFindDetailBean, int position, MyViewHolder viewHolder) {
        if (onItemClickListener != null) {
            if (mainFindDetailBean.getIsWike() == 0) {
                onItemClickListener.onItemClick(mainFindDetailBean);
            } else if (mainFindDetailBean.getIsWike() == 5 || mainFindDetailBean.getIsWike() == 6) {
                if (position == playPisition) {
                    return;
                }

                if (playPisition != -1) {
                    // Relies on playPisition still indexing the current list; setDate does not
                    // reset it.
                    getItem(playPisition).setPlay(false);
                    // Rebinding just that row brings back its preview overlay, since isPlay is now
                    // false.
                    notifyItemRangeChanged(playPisition, 1);
                }

                playPisition = position;

                if (mainFindDetailBean.getFirstCourseCatalogue() != null && mainFindDetailBean.getFirstCourseCatalogue().getVideoUrl() != null) {
                    // Setting isPlay keeps the overlay hidden if this row is rebound later; hiding
                    // it directly makes the change show without a rebind.
                    mainFindDetailBean.setPlay(true);
                    viewHolder.preview_layout.setVisibility(View.INVISIBLE);
                    // isPlaying is passed as true, and ll_play is the container handed to the host
                    // for the player.
                    onItemClickListener.onPlayStartOrPauseClick(viewHolder.ll_play, position, true, mainFindDetailBean);
                    //记录有过视频播放了
                    mainFindDetailBean.setHasPlay(true);
                } else {
                    // Shown for 1500 when the item has no first catalogue entry or no video URL.
                    ToastCompat.show(context, "这个知识点丢失了", 1500);
                }
            }
        }
    }

    /**
     * Returns null only when the list is null; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public HomeVideoInfo getItem(int position) {
        return mainFindRecommendTagBeans != null ? mainFindRecommendTagBeans.get(position) : null;
    }


    @Override
    public int getItemCount() {
        // Before any load this gives 0; loaded but null or empty gives 1, the placeholder;
        // otherwise the list size, e.g. 7 items give 7.
        int itemCount = 0;
        if (!isSetDate) {
            return itemCount;
        } else {
            if (mainFindRecommendTagBeans == null || (mainFindRecommendTagBeans != null && mainFindRecommendTagBeans.size() == 0)) {
                itemCount++;
            } else {
                itemCount = mainFindRecommendTagBeans.size();
            }
        }
        return itemCount;
    }


    /**
     * Keeps the caller's list object itself, so later addAllDate calls append into that same list;
     * passing null shows the placeholder row.
     */
    public void setDate(List<HomeVideoInfo> mainFindRecommendTagBeans) {
        isSetDate = true;
        this.mainFindRecommendTagBeans = mainFindRecommendTagBeans;
        notifyDataSetChanged();
    }


    public void addAllDate(@NonNull List<HomeVideoInfo> c) {
        isSetDate = true;
        if (c.size() >= 0) {
            // The old size is where the new items start, e.g. appending 5 to 10 items reports
            // inserts at positions 10 to 14.
            int insertPosition = mainFindRecommendTagBeans.size();
            boolean added = mainFindRecommendTagBeans.addAll(c);
            if (added) {
                // On an empty list the placeholder row (or, before the first load, no row) gives
                // way to the videos, so all is redrawn.
                if (insertPosition == 0) notifyDataSetChanged(); else notifyItemRangeInserted(insertPosition, c.size());
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener mOnClickItemListener) {
        this.onItemClickListener = mOnClickItemListener;
    }


    /**
     * onItemClick asks the host to open an item; onPlayStartOrPauseClick hands over the row's
     * ll_play container, its position and the item when inline play starts.
     */
    public interface OnItemClickListener {
        void onItemClick(HomeVideoInfo mainFindDetailBean);

        void onPlayStartOrPauseClick(LinearLayout view, int i, boolean isPlaying, HomeVideoInfo mainFindDetailBean);
    }


    /**
     * Each card view is looked up once per holder so binding avoids repeated findViewById calls;
     * note iv_image is found by the iv_nodate id and price_layout by flowlayout_ll.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout ll_play;
        public final ImageView iv_image;
        public final ImageView iv_preview;
        public final View view_height;
        public final ImageView iv_header;
        public final TextView tv_name;
        public final RelativeLayout rl_thumbs;
        public final RelativeLayout rl_comment;
        public final RelativeLayout rl_share;
        public final ImageView iv_thumbs;
        public final ImageView iv_comment;
        public final ImageView iv_share;
        public final TextView tv_share;
        public final TextView tv_thumbs;
        public final TextView tv_comment;
        private final LinearLayout ll_bottom;
        public final ImageView iv_type;
        public final TextView tv_title;
        public final TextView mTvPlays;
        public final TextView tv_time;
        private final FlowLayout flowlayout_tag;
        public final RelativeLayout price_layout;
        public final TextView tvVipPrice;
        public final TextView tvNormalPrice;
        public final RelativeLayout preview_layout;
        public final FrameLayout fl_play;
        public final LinearLayout ll_item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ll_play = (LinearLayout) itemView.findViewById(R.id.ll_play);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_nodate);
            iv_preview = (ImageView) itemView.findViewById(R.id.iv_preview);
            view_height = itemView.findViewById(R.id.view_height);
            iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            rl_thumbs = (RelativeLayout) itemView.findViewById(R.id.rl_thumbs);
            rl_comment = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
            rl_share = (RelativeLayout) itemView.findViewById(R.id.rl_share);
            iv_thumbs = (ImageView) itemView.findViewById(R.id.iv_thumbs);
            iv_comment = (ImageView) itemView.findViewById(R.id.iv_comment);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            tv_share = (TextView) itemView.findViewById(R.id.tv_share);
            tv_thumbs = (TextView) itemView.findViewById(R.id.tv_thumbs);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);

            flowlayout_tag = (FlowLayout) itemView.findViewById(R.id.flowlayout_tag);

            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);

            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);

            mTvPlays = (TextView) itemView.findViewById(R.id.tv_plays);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            price_layout= itemView.findViewById(R.id.flowlayout_ll);
            tvVipPrice = itemView.findViewById(R.id.tv_vip_price);
            tvNormalPrice = itemView.findViewById(R.id.tv_normal_price);

            preview_layout = (RelativeLayout) itemView.findViewById(R.id.preview_layout);

            fl_play = (FrameLayout) itemView.findViewById(R.id.fl_play);

            ll_item=(LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * Holds the placeholder layout; rl_no_date is found by the ll_no_date id.
     */
    public class NoDateViewHodler extends RecyclerView.ViewHolder {

        private final RelativeLayout rl_no_date;

        public NoDateViewHodler(@NonNull View itemView) {
            super(itemView);
            rl_no_date = (RelativeLayout) itemView.findViewById(R.id.ll_no_date);

        }
    }

    /**
     * Lets the host read which row is marked as playing.
     */
    public int getPlayPisition() {
        return playPisition;
    }

    /**
     * Changes the playing row without touching any item's isPlay or notifying the adapter; with
     * -1, the next tap on any row starts play without resetting a previous row.
     */
    public void setPlayPisition(int playPisition) {
        this.playPisition = playPisition;
    }
}
