/*
 * Shows one points-store item, chosen by the "goodId" intent extra, and lets the user redeem it
 * with points. initView loads the detail into goodDetailBean, which drives the button state and
 * the redeem flow. onResume refreshes the user's points into the local user record, and the redeem
 * button compares against that stored value. Types 1 and 2 open JiFenDuiHuanActivity for a result,
 * and type 3 asks for confirmation and then calls the exchange request directly. Each successful
 * exchange reloads both points and detail.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.view.GlideUtils;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.logic.UserInfoLogic;
import com.mivefen.student.personal.model.JiFenGoodDetailBean;
import com.mivefen.student.personal.model.Profile;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

/**
 * 积分 商品详情
 */
public class JifenGoodDetialActivity extends BaseActivity {
    @ViewInject(R.id.iv_nodate)
    private ImageView iv_image;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_duihuan)
    private TextView tv_duihuan;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_jifen_num)
    private TextView tv_jifen_num;
    @ViewInject(R.id.tv_detail)
    private TextView tv_detail;
    @ViewInject(R.id.tv_mun)
    private TextView tv_mun;

    private int goodId;

    private UserInfoLogic mUserInfoLogic;

    private JiFenGoodDetailBean goodDetailBean;

    @Override
    public void initView() {
        // -1 when the extra is missing; that value is still sent to the detail and exchange
        // requests.
        goodId = getIntent().getIntExtra("goodId", -1);
        tv_title.setText("商品详情");
        mUserInfoLogic = new UserInfoLogic(this);
        loadGoodInfoDate();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_jifen_good_detial;
    }


    @OnClick({R.id.tv_duihuan, R.id.iv_back})
    public void onClick(View v) {
        UserInfo userInfo;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_duihuan:
                // Points come from the locally stored user record, which getJiFen updates on every
                // resume.
                userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                // Taps before the detail has loaded, or after a null detail response, do nothing.
                if (goodDetailBean != null) {
                    // E.g. 80 stored points against a 100-point item shows the insufficient-points
                    // toast; 100 or more continues.
                    if (userInfo.getPoints() < goodDetailBean.getGoodsExchangePoints()) {
                        showToast("您的积分不足");
                    } else {
                        duihuanJifen();
                    }

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getJiFen();
    }

    private void showMessageBox() {
        MessageBox.Builder message = new MessageBox.Builder(this);
        // The message is built with an HTML font tag so the cost appears in red.
        message.setMessage("本次兑换将消耗您<font color='#FD3C3C'>"
                + goodDetailBean.getGoodsExchangePoints()
                + "</font>积分");
        message.setNegativeButton(getString(R.string.cancel),
                new MessageBoxInterface.OnClickListener() {
                    public void onClick(MessageBoxInterface d) {
                        d.dismiss();
                    }
                });
        message.setPositiveButton(getString(R.string.sure),
                new MessageBoxInterface.OnClickListener() {
                    public void onClick(MessageBoxInterface d) {
                        duihuanKeCheng();
                    }
                });
        message.create().show();
    }

    private void duihuanJifen() {
        // Goods types other than 1, 2 or 3 have no branch, so redeeming them does nothing.
        switch (goodDetailBean.getGoodsType()) {
            case 1:
            case 2:
                startActivityForResult(new Intent(this, JiFenDuiHuanActivity.class)
                        .putExtra("goodId",goodDetailBean.getGoodsId()), 100);
                break;
            case 3:
                showMessageBox();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code (not the request code) for 100 and reloads the detail so stock
        // and button state reflect the exchange.
        if (resultCode == 100) {
            loadGoodInfoDate();
        }

    }

    private void duihuanKeCheng() {
        // Sends the goodId taken from the intent, not the id in goodDetailBean.
        mUserInfoLogic.getDuihuanDetail(goodId, 4, new ResponseListener<Object>() {
            @Override
            public void onSuccess(int totalSize, Object date) {
                super.onSuccess(totalSize, date);
                showToast("兑换成功！");
                // Points and detail are both reloaded so the stored balance and the button text,
                // for example "已兑换", update after the exchange.
                getJiFen();
                loadGoodInfoDate();


            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                showToast(msg);
            }
        });
    }

    private void loadGoodInfoDate() {
        mUserInfoLogic.getJiFenGoodDetail(goodId, new ResponseListener<JiFenGoodDetailBean>() {
            @Override
            public void onSuccess(int totalSize, JiFenGoodDetailBean date) {
                // Assigned before the null check, so a null response clears the previous detail
                // and disables redeeming.
                goodDetailBean = date;
                super.onSuccess(totalSize, date);
                if (date != null) {
                    GlideUtils.loadImg(JifenGoodDetialActivity.this, iv_image, date.getGoodsUrl(),
                            R.mipmap.icon_default, R.mipmap.icon_default);
                    tv_name.setText(date.getGoodsName());
                    tv_jifen_num.setText("" + date.getGoodsExchangePoints());
                    tv_detail.setText("" + date.getGoodsDetails());

                    // Shows only the stock when nothing has been exchanged; otherwise shows the
                    // exchanged count before it.
                    if (date.getExchangeNum() == 0) {
                        tv_mun.setText("库存 " + date.getGoodsNumber());
                    } else {
                        tv_mun.setText("已兑" + date.getExchangeNum() + "   " + "库存 " + date.getGoodsNumber());
                    }
                    tv_mun.setVisibility(View.GONE);
                    // Replaces the plain details text set above with the HTML-parsed version.
                    tv_detail.setText(Html.fromHtml(date.getGoodsDetails()));
                    // Button states: with stock left, an already-exchanged type 3 item is shown as
                    // exchanged and not clickable, and everything else is enabled. With zero or
                    // negative stock the button shows insufficient stock and is not clickable.
                    if (date.getGoodsNumber() > 0) {
                        if (date.getIsExchange() == 1&& date.getGoodsType() == 3) {
                            tv_duihuan.setText("已兑换");
                            tv_duihuan.setClickable(false);
                            tv_duihuan.setBackgroundResource(R.drawable.personal_green_bg8);
                        } else {
                            tv_duihuan.setClickable(true);
                            tv_duihuan.setText("立即兑换");
                            tv_duihuan.setBackgroundResource(R.drawable.personal_green_bg7);
                        }

                    } else {
                        tv_duihuan.setText("库存不足");
                        tv_duihuan.setClickable(false);
                        tv_duihuan.setBackgroundResource(R.drawable.personal_green_bg8);
                    }


                }

            }
        });


    }
    /**
     * Updates only the points field of the stored user record from a fresh profile and writes it
     * back; other stored fields are left unchanged.
     */
    public void getJiFen() {

        mUserInfoLogic.getProfile(false, new ResponseListener<Profile>() {
            @Override
            public void onSuccess(int totalSize, Profile date) {
                super.onSuccess(totalSize, date);
                if (date != null) {
                    UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                    userInfo.setPoints(date.getPoints());
                    DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
                }

            }
        });
    }
}
