/*
 * Shows one red packet's details. initView reads the extras; in share mode it shows the passed
 * amount and hides the claim count and list. Otherwise loadData asks TalentLogic for the packet,
 * and redPackResponseListener fills the header, amount and claim count, plus the mRecords list
 * that the adapter displays. Amounts arrive in fen, and showPrice turns them into yuan.
 */
package com.mivefen.student.talent.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.talent.adapter.RedPacketDetailAdapter;
import com.mivefen.student.talent.logic.TalentLogic;
import com.mivefen.student.talent.model.RedPackInfo;
import com.mivefen.student.talent.model.RedPackRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Red packet details. Opened with "redPacketId" and "dynamicId" it loads the dynamic's red packet:
 * the sender, the amount the user got and every claim. Opened with "isShare" it only shows the
 * share reward "price" (fen).
 */
public class RedPacketDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.iv_header)
    private ImageView iv_header;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_receive)
    private TextView tv_receive;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    private RedPacketDetailAdapter mAdapter;
    private List<RedPackRecord> mRecords = new ArrayList<>();
    private boolean isShare;
    private String redPacketId;
    private int dynamicId;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    public void initView() {
        tv_title.setText("红包详情");
        isShare = getIntent().getBooleanExtra("isShare", false);
        redPacketId = getIntent().getStringExtra("redPacketId");
        // Both ids go to getRedPacketList; a missing dynamicId becomes 0.
        dynamicId = getIntent().getIntExtra("dynamicId", 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RedPacketDetailAdapter(this);
        // The adapter keeps this same list, which is later cleared and refilled in place so that
        // notifyDataSetChanged shows the new claims.
        mAdapter.setItems(mRecords);
        recyclerView.setAdapter(mAdapter);

        // Share mode also renames the header. Its claim views are hidden up front because no
        // response will ever fill them.
        if (isShare) {
            // The share reward has no claim list; only its amount is shown.
            tv_name.setText("分享红包");
            showPrice(getIntent().getIntExtra("price", 0));
            tv_receive.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        // Relies on isShare having been set by initView; share mode never calls the network or
        // shows the loading dialog.
        if (isShare) {
            return;
        }
        showLoadingDialog();
        new TalentLogic(this).getRedPacketList(dynamicId, redPacketId, redPackResponseListener);
    }

    /**
     * Shows an amount given in fen as yuan.
     */
    private void showPrice(int price) {
        // Divides by 100.0 to keep cents: 1234 gives 12.34元 and 5 gives 0.05元. The format uses the
        // default locale.
        tv_price.setText(String.format("%.2f", price / 100.0) + "元");
    }

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        finish();
    }

    private ResponseListener<RedPackInfo> redPackResponseListener = new ResponseListener<RedPackInfo>() {
        @Override
        public void onSuccess(int code, RedPackInfo info) {
            // With no body, the page keeps its empty views.
            if (info == null) {
                return;
            }
            if (!TextUtils.isEmpty(info.getFaceUrl())) {
                GlideUtils.loadImg(RedPacketDetailActivity.this, iv_header, info.getFaceUrl(),
                        R.mipmap.icon_user_header, R.mipmap.icon_user_header);
            } else {
                iv_header.setImageResource(R.mipmap.icon_user_header);
            }
            tv_name.setText(info.getNickName() + "的红包");
            // Zero or less means this user got nothing, which is shown as a message instead of
            // 0.00元.
            if (info.getPrice() > 0) {
                showPrice(info.getPrice());
            } else {
                tv_price.setText("手慢了，红包派完了");
            }
            // For example, 已领取3/10个 when three of ten were claimed.
            tv_receive.setText("已领取" + info.getReceiveNumber() + "/" + info.getNumber() + "个");
            mRecords.clear();
            // A missing list leaves the claims empty instead of failing.
            if (info.getRecords() != null) {
                mRecords.addAll(info.getRecords());
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }

        @Override
        public void onFinished() {
            // The dialog from loadData is closed here rather than in onSuccess or onFailed.
            dismissDialog();
        }
    };
}
