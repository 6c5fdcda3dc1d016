/*
 * Drives the search page's outer list, where each SearchEntity row is a section holding its own
 * RecyclerView of SearchKey keywords. getItemViewType turns the entity's mType string into one of
 * two view types, which then pick the layout and the holder: a recent section with a delete
 * button, or a hot section. Tapping a keyword in either section opens a result screen chosen by
 * the constructor's mType number and passes the keyword along. The recent holder's bind stores the
 * entity's searchType in the adapter. deleteClick later uses it to build the shared-preferences
 * key whose saved keyword list it empties.
 */
package com.mivefen.student.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.adapter.RecyclerViewAdapter;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.material.model.SearchKey;
import com.mivefen.student.search.activity.SearchCourseResultActivity;
import com.mivefen.student.search.activity.TalentSearchResultActivity;
import com.mivefen.student.search.activity.WikeSearchResultActivity;
import com.mivefen.student.search.model.SearchEntity;
import com.mivefen.student.utils.SharedPreferencesUtil;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 热门搜索和最近搜索
 */

public class SearchAdapter extends RecyclerViewAdapter<SearchEntity> {

    /**
     * Tags compared with SearchEntity.mType; only the recent tag is checked, so any other value is
     * treated as hot.
     */
    public static final String TYPE_HOT_SEARCH = "hot_search";
    public static final String TYPE_RECENT_SEARCH = "recent_search";
    /**
     * Preferences key rebuilt on each delete as searchType plus either the user id or "visitor".
     */
    String KEY_COURSE_SEARCH = "";
    /**
     * Set by RecentSearchHolder.bind and shared by the whole adapter, so deleteClick uses the
     * value from the last recent row bound.
     */
    private String searchType = "";
    /**
     * Chooses the screen a tapped keyword opens: 1 course results, 2 live class results, 4 talent
     * results. Other values open nothing.
     */
    private int mType;
    private Context context;
    private List<SearchKey> mLeastSearchKeys;

    private static final int RECENT_SEARCH = 4;
    private static final int HOT_SEARCH = 5;

    @Override
    public int getItemViewType(int position) {
        // With items, any mType other than the recent tag, null included, becomes HOT_SEARCH; with
        // no items the base class decides.
        if (mItems != null && mItems.size() > 0) {
            if (TYPE_RECENT_SEARCH.equals(mItems.get(position).mType)) {
                return RECENT_SEARCH;
            } else {
                return HOT_SEARCH;
            }
        }
        return super.getItemViewType(position);

    }


    public SearchAdapter(Context context, int mType) {
        this.context = context;
        this.mType = mType;
    }


    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        switch (viewType) {
            case RECENT_SEARCH:
                return new RecentSearchHolder(view);
            case HOT_SEARCH:
                return new HotSearchHolder(view);
        }
        return null;
    }

    /**
     * Gives each item half the spacing above and half below, so two neighbours sit a full space
     * apart: with 10 dp, that is 5 dp plus 5 dp.
     */
    class ProtomeSpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space ;
        public ProtomeSpacesItemDecoration( int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space/2 ;
            outRect.bottom = space/2 ;
        }
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        switch (viewType) {
            case RECENT_SEARCH:
                return R.layout.layout_recent_search;
            case HOT_SEARCH:
                return R.layout.layout_hot_search;
        }

        return 0;
    }

    public class RecentSearchHolder extends DefaultRecyclerViewBodyViewHolder<SearchEntity> implements OnRecyclerViewItemClickListener<SearchKey> {
        @ViewInject(R.id.lv_recent)
        RecyclerView mRecyclerView;

        /**
         * Each section holder owns its own inner adapter, created together with the holder.
         */
        private RecentSearchItemAdapter mAdapter = new RecentSearchItemAdapter();

        public RecentSearchHolder(View itemView) {
            super(itemView);
            // mRecyclerView is used right after super(itemView), so the injected view must already
            // be set at that point.
            mAdapter.setOnRecyclerViewItemClickListener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new ProtomeSpacesItemDecoration(DensityUtil.dip2px( 10)));
            mRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void bind(View convertView, SearchEntity data, int position) {
            // 设置item数据
            if (data.isLoaded) {
                // Saved for deleteClick, which needs it to rebuild the preferences key; when
                // isLoaded is false the holder keeps whatever items it last showed.
                searchType = data.searchType;

                mAdapter.setItems(data.item);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onRecyclerViewItemClick(View view, SearchKey data, int position) {

            if (data != null) {
                if (mType == 1) {
                    Intent intent = new Intent(context, SearchCourseResultActivity.class);
                    intent.putExtra("keywords", data.searchKeys);
                    intent.putExtra("isKeywordSearch", true);
                    // NEW_TASK allows starting the activity when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (mType == 2) {
                    Intent intent = new Intent(context, WikeSearchResultActivity.class);
                    intent.putExtra("keywords", data.searchKeys);
                    intent.putExtra("isLiveCourse", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (mType == 4) {
                    Intent intent = new Intent(context, TalentSearchResultActivity.class);
                    intent.putExtra("keywords", data.searchKeys);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }

        @OnClick({R.id.delete_list})
        public void deleteClick(View view) {
            //删除缓存
            UserInfo user = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            // The key joins searchType with "visitor" when no user is stored, or with the user's
            // id otherwise; with searchType "course" and id 42 it is "course42".
            if (user == null) {//未登录
                KEY_COURSE_SEARCH = searchType + "visitor";
            } else {
                KEY_COURSE_SEARCH = searchType + user.getId();
            }

            // The list is read back from preferences rather than taken from the items on screen.
            mLeastSearchKeys = SharedPreferencesUtil.newInstance(SoftApplication.newInstance()).getList(KEY_COURSE_SEARCH, SearchKey.class);

            // Only a non-empty saved list is cleared and hidden; if nothing is stored, the rows on
            // screen stay.
            if (mLeastSearchKeys != null && mLeastSearchKeys.size() > 0) {
                mLeastSearchKeys.clear();

                // Writes null under the key in place of the saved list, and the inner adapter is
                // then emptied to match.
                SharedPreferencesUtil.newInstance(SoftApplication.newInstance()).putList(KEY_COURSE_SEARCH, null);

                mAdapter.setItems(null);
                mAdapter.notifyDataSetChanged();

            }


        }
    }


    /**
     * Same structure as RecentSearchHolder, without the spacing decoration, the delete button or
     * the searchType bookkeeping.
     */
    public class HotSearchHolder extends DefaultRecyclerViewBodyViewHolder<SearchEntity> implements OnRecyclerViewItemClickListener<SearchKey> {
        @ViewInject(R.id.lv_hot)
        RecyclerView mRecyclerView;

        private RecentHotItemAdapter mAdapter = new RecentHotItemAdapter();

        public HotSearchHolder(View itemView) {
            super(itemView);
            mAdapter.setOnRecyclerViewItemClickListener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void bind(View convertView, SearchEntity data, int position) {
            // 设置item数据
            if (data.isLoaded) {
                mAdapter.setItems(data.item);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onRecyclerViewItemClick(View view, SearchKey data, int position) {

            if (data != null) {
                // Same destinations and extras as the recent list's click handler.
                if (mType == 1) {
                    Intent intent = new Intent(context, SearchCourseResultActivity.class);
                    intent.putExtra("keywords", data.searchKeys);
                    intent.putExtra("isKeywordSearch", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (mType == 2) {
                    Intent intent = new Intent(context, WikeSearchResultActivity.class);
                    intent.putExtra("keywords", data.searchKeys);
                    intent.putExtra("isLiveCourse", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (mType == 4) {
                    Intent intent = new Intent(context, TalentSearchResultActivity.class);
                    intent.putExtra("keywords", data.searchKeys);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }
}
