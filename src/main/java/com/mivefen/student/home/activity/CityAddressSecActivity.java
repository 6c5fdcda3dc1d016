/*
 * Lets the user pick a city from a three-column grid loaded through HomeLogic, with the current
 * city shown above the grid and marked in it. The current city comes from the "city" intent extra,
 * else from a city saved in SharedPreferences, else from a fixed default label. A tap either
 * returns the city name to the caller, when the "from" extra names the resume screen, or saves the
 * chosen CityBean as JSON under a per-user key; both paths set result code 1001 and finish.
 * getCashCity and the tap handler build the same key, so a city saved by one is found by the
 * other.
 */
package com.mivefen.student.home.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mivefen.student.R;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.home.adapter.CityAdapter;
import com.mivefen.student.home.logic.HomeLogic;
import com.mivefen.student.login.model.UserInfo;
import com.mivefen.student.personal.model.CityBean;
import com.mivefen.student.utils.SharedPreferencesUtil;
import com.mivefen.student.utils.StringUtils;

import java.util.List;

public class CityAddressSecActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.recycler_view)
    RecyclerView mRvVertical;
    @ViewInject(R.id.ll_city_sec)
    LinearLayout ll_city_sec;

    @ViewInject(R.id.tv_address)
    TextView tv_address;
    private HomeLogic mHomeLogic;
    private CityAdapter cityAdapter;
    /**
     * Key prefix for the saved city; the user id is appended when a user is stored, e.g. id 42
     * gives "secCity42", and otherwise the bare prefix is used.
     */
    public static String SECCITY = "secCity";
    /**
     * Read once in initDate; only the exact value "CreateMyResumeActivity" selects the
     * return-to-caller path.
     */
    private String from;
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_city_address_sec;
    }

    @Override
    public void initView() {
        // initDate must run first: it creates cityAdapter, which initListener uses, and reads
        // city, which the load callback uses.
        initDate();
        loadCityDate();
        initListener();
    }

    /**
     * City from the intent; when it is non-blank it takes precedence over the saved city for both
     * the label and the grid selection.
     */
    private String city;
    private void initListener() {
        cityAdapter.setOnItemClickListener(new CityAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(CityBean cityBean) {

                if ("CreateMyResumeActivity".equals(from)) {
                    // 回调 到 创建的 城市 页面
                    setResult(1001, new Intent().putExtra("city", cityBean.getCity()));
                } else {
                    UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                    String seccount;
                    if (userInfo != null) {
                        seccount = SECCITY + userInfo.getId();
                    } else {
                        seccount = SECCITY;
                    }
                    // The whole bean is stored as JSON so getCashCity can rebuild it with Gson.
                    SharedPreferencesUtil.newInstance(CityAddressSecActivity.this).putString(seccount, new Gson().toJson(cityBean));
                    tv_address.setText(cityBean.getCity());
                    // Result 1001 here carries no data.
                    setResult(1001);
                }


                finish();
            }
        });
    }

    private void initDate() {

        from = getIntent().getStringExtra("from");
        city = getIntent().getStringExtra("city");
        mHomeLogic = new HomeLogic(this);
        cityAdapter = new CityAdapter(this);
        mRvVertical.setLayoutManager(new GridLayoutManager(this, 3));
        mRvVertical.setAdapter(cityAdapter);
        ll_city_sec.setSelected(true);
        tvTitle.setText("选择城市");

        // Label order: the non-blank intent city, then the saved city, then the fixed "广州" text.
        if (StringUtils.isBlank(city)) {
            if (getCashCity() != null) {
                tv_address.setText(getCashCity().getCity());

            } else {
                tv_address.setText("广州");
            }
        } else {
            tv_address.setText(city);

        }
    }

    /**
     * Returns null when nothing is saved under the key for the current user, or under the no-user
     * key; otherwise returns the parsed bean.
     */
    private CityBean getCashCity() {
        CityBean cashCityBean;
        String cashcity;
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo != null) {
            cashcity = SharedPreferencesUtil.newInstance(this).getString(SECCITY + userInfo.getId());
        } else {
            cashcity = SharedPreferencesUtil.newInstance(this).getString(SECCITY);
        }

        if (!StringUtils.isBlank(cashcity)) {
            cashCityBean = new Gson().fromJson(cashcity, CityBean.class);
            return cashCityBean;
        } else {
            return null;
        }


    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;


        }

    }


    private void loadCityDate() {
        mHomeLogic.getCityDate(new ResponseListener<List<CityBean>>() {
            @Override
            public void onSuccess(int total, List<CityBean> data) {
                super.onSuccess(total, data);
                // An empty or null list leaves the adapter untouched.
                if (data != null && data.size() > 0) {
                    // One pass sets every bean's flag by exact name match, marking each bean with
                    // that name and clearing the rest; the intent city is used first and the saved
                    // city otherwise.
                    if (!StringUtils.isBlank(city)) {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getCity().equals(city)) {
                                data.get(i).setSeclect(true);
                            } else {
                                data.get(i).setSeclect(false);
                            }
                        }
                    } else {
                        CityBean cacheCity = getCashCity();
                        // With neither an intent city nor a saved one, the flags are left as
                        // received.
                        if (getCashCity() != null) {
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getCity().equals(cacheCity.getCity())) {
                                    data.get(i).setSeclect(true);
                                } else {
                                    data.get(i).setSeclect(false);
                                }
                            }
                        }
                    }

                    cityAdapter.setDate(data);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }


}
