/*
 * Lists enterprise job postings for the user's saved city in a paged vertical list, narrowed to
 * one post name unless position is 0. The first load runs in initFragmentView when the "position"
 * argument is 0, or on the first setUserVisibleHint(true), which isFirst guards; either path calls
 * initDate and then loadNetDate. A parent drives paging through the pull methods and is told
 * through OnDetailFragmentCallBackListener when each request ends; page, isClear and mTotalSize
 * are shared with the response callbacks. Tapping a row opens PositionDetailsActivity with its
 * post id.
 */
package com.mivefen.student.home.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.luck.picture.lib.tools.ScreenUtils;
import com.mivefen.student.R;
import com.mivefen.student.base.fragment.BaseFragment;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.activity.CityAddressSecActivity;
import com.mivefen.student.home.activity.PositionDetailsActivity;
import com.mivefen.student.home.adapter.MainZhiWeiListAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.home.model.EnterpriseBean;
import com.mivefen.student.home.model.HomeTagBean;
import com.mivefen.student.home.model.OnDetailFragmentCallBackListener;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.model.CityBean;
import com.mivefen.student.personal.model.ZhiWeiBean;
import com.mivefen.student.utils.DensityUtil;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

public class MainRenCaiDetailFragment extends BaseFragment {

	@ViewInject(R.id.recycler_view)
	private RecyclerView recyclerView;

    private HomeLogic mainViewHelp;

	private HomeTagBean homeTagBean;
	private ZhiWeiBean zhiWeiBean;
	@ViewInject(R.id.ll_main)
	private LinearLayout ll_main;

	private HomeLogic mHomeLogic;

	/**
	 * Read with a default of -1, so only an explicit 0 turns off the post-name filter.
	 */
	private int position;//为0时不按职位名筛选
	private int mTotalSize;
	private int page = 1;
	private int psize = 10;
	private boolean isClear = true;


	private OnDetailFragmentCallBackListener onDetailFragmentCallBackListener;

	@Override
	public int getFragmentContentView() {
		return R.layout.frag_main_find_recommend;
	}

	@Override
	public void initFragmentView(View v) {
		initView();
		// Read after initView, because only this value decides whether loading starts here.
		position = getArguments().getInt("position", -1);
		if (position==0){
			onCreateInite();
		}
		initListener();
	}

	/**
	 * Makes the first visible call load data only once.
	 */
	private boolean isFirst = true;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			if (isFirst) {
				isFirst = false;
				onCreateInite();
			}
		}
	}

	public void onCreateInite() {
		initDate();
		loadNetDate();
	}

	private MainZhiWeiListAdapter mainSecondTypeAdapter;

	/**
	 * 初始化View
	 */
	private void initView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
			@Override
			public RecyclerView.LayoutParams generateDefaultLayoutParams() {
				return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
						RecyclerView.LayoutParams.WRAP_CONTENT);
			}
		};
		recyclerView.setLayoutManager(layoutManager);

		mainSecondTypeAdapter = new MainZhiWeiListAdapter(getActivity());
		recyclerView.setAdapter(mainSecondTypeAdapter);
		// Height is the screen height minus 220dp plus the status bar height. With a 1920 px
		// screen, 220dp as 660 px and a 72 px status bar, the height is 1332 px.
		ll_main.getLayoutParams().height = ScreenUtils.getScreenHeight(getActivity()) - DensityUtil.dip2px(getActivity(), 220) + DensityUtil
				.getStatusBarHeight(getActivity());

	}

	/**
	 * Must run before loadNetDate, because that method uses zhiWeiBean and mHomeLogic.
	 */
	private void initDate() {
		homeTagBean = (HomeTagBean) getArguments().getSerializable("homeTagBean");
		zhiWeiBean = (ZhiWeiBean) getArguments().getSerializable("ZhiWeiBean");
		mHomeLogic = new HomeLogic(getActivity());
		mainViewHelp = new HomeLogic(getActivity());

	}

	public void setParentListenter(OnDetailFragmentCallBackListener onDetailFragmentCallBackListener) {
		this.onDetailFragmentCallBackListener = onDetailFragmentCallBackListener;
	}

	/**
	 * The listener must already be set, because the end branch calls it without a null check.
	 */
	public void onPullUpToRefresh() {
		Log.e("robin", "mTotalSize : " + mTotalSize);

		// With a total of 25, page 2 covers 20 and loads page 3, and page 3 covers 30 and stops.
		if (mTotalSize <= psize * page) {
			onDetailFragmentCallBackListener.onLoadMoreCallBack();
			showToast(R.string.pull_to_refresh_no_more_data);
		} else {
			isClear = false;
			page++;

			loadNetDate();
		}
	}

	public void onPullDownToRefresh() {

		Log.e("robin", "mTotalSize : " + mTotalSize);
		isClear = true;
		page = 1;
		loadNetDate();
	}

	/**
	 * 加载职位列表
	 */
	public void loadNetDate() {
		// Without a post there is no request, so the parent gets no finish callback either.
		if (zhiWeiBean == null)
			return;
		// Sends the page, page size, saved city and post-name filter; position 0 sends an empty
		// name.
		mHomeLogic.getAllEnterprise(page,psize,getCashCity(),position==0?"":zhiWeiBean.getPostName(), new ResponseListener<List<EnterpriseBean>>() {
			private boolean succeeded;

			@Override
			public void onSuccess(int totalSize, List<EnterpriseBean> list) {
				super.onSuccess(totalSize, list);
				succeeded = true;
				if (list!=null)
					list.size();
				mTotalSize = totalSize;
				if (isClear) {
					mainSecondTypeAdapter.setDate(list);
				} else {
					mainSecondTypeAdapter.addAllDate(list);
				}
			}

			@Override
			public void onFinished() {
				super.onFinished();
				// A failed load-more steps back one page, but never below 1.
				if (!succeeded && !isClear && page > 1) {
					page--;
				}
				if (onDetailFragmentCallBackListener != null) {
					if (isClear) {
						onDetailFragmentCallBackListener.onRefreshCallBack();
					} else {
						onDetailFragmentCallBackListener.onLoadMoreCallBack();
					}
				}
			}
		});

	}


	private void initListener() {
		if (mainSecondTypeAdapter != null) {
			mainSecondTypeAdapter.setOnItemClickListener(new MainZhiWeiListAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(EnterpriseBean eb) {
					Intent intent = new Intent(getActivity(), PositionDetailsActivity.class);
					intent.putExtra("postId",eb.getPostId());
					startActivity(intent);
				}
			});
		}
	}

	String cashCity = "";

	/**
	 * A logged-in user's city is stored under SECCITY plus the user id, and a guest's city under
	 * plain SECCITY. The stored value is CityBean JSON; when it is blank, "广州" is used. The result
	 * is also kept in cashCity.
	 */
	public String getCashCity() {
		UserInfo info = DBFactory.getInstance().getUserInfoDb().findUserInfo();
		String city = "";
		if (info != null) {//已经登录
			city = SharedPreferencesUtil.newInstance(getActivity()).getString(CityAddressSecActivity.SECCITY + info.getId());
		} else {//未登录
			city = SharedPreferencesUtil.newInstance(getActivity()).getString(CityAddressSecActivity.SECCITY);


		}
		if (!StringUtils.isBlank(city)) {
			Gson gson = new Gson();
			// Gson throws if the stored text is not valid JSON.
			CityBean sCity = gson.fromJson(city, CityBean.class);
			cashCity = sCity.getCity();
		} else {
			cashCity = "广州";
		}
		return cashCity;
	}
}
