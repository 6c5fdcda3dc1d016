/*
 * Bottom-anchored dialog with a province wheel and a city wheel backed by ProviceDB. The
 * constructor injects the views, loads the provinces once and fills the city wheel for the first
 * province; each later province wheel change comes back through onChanged to updateCity, which
 * rebuilds the shared citys list. show preselects both wheels by region code, and the sure button
 * reads regions and citys at the wheels' current indexes. With mIsAddDataInFirst, an entry with
 * code "0" heads the provinces and a placeholder with code "-1" heads every city list built by
 * updateCity or the string overload of setCitySelected.
 */
package com.mivefen.student.widget.addressdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.db.ProviceDB;
import com.mivefen.student.personal.model.Region;
import com.mivefen.student.widget.OnWheelChangedListener;
import com.mivefen.student.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取地址的dialog
 */
public class AddressDialog extends Dialog implements OnWheelChangedListener {

    private Context mContext;
    /**
     * When true, index 0 of the province wheel is the "全国" entry and index 0 of the city wheel is
     * a placeholder; both are added in memory, not read from the database.
     */
    private boolean mIsAddDataInFirst;
    @ViewInject(R.id.wv_provice)
    private WheelView mProviceWheelView;
    @ViewInject(R.id.wv_city)
    private WheelView mCityWheelView;
    @ViewInject(R.id.btn_cancel)
    private TextView btnCancel;
    @ViewInject(R.id.btn_sure)
    private TextView btnSure;
    private ProviceDB mProviceDB;
    private List<Region> regions;
    /**
     * The list behind the current city adapter; it is rebuilt by updateCity and setCitySelected
     * and read by the sure button.
     */
    private List<Region> citys;

    public AddressDialog(Context context, boolean isAddDataInFirst, int themeResId) {
        super(context, themeResId);
        mContext = context;
        this.mIsAddDataInFirst = isAddDataInFirst;
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_address_dialog,
                null);
        // Fills the @ViewInject fields from the inflated layout; this must run before
        // initListener, which uses the wheels.
        ViewUtils.inject(this, view);
        setCanceledOnTouchOutside(true);
        //出入动画
        getWindow().setWindowAnimations(R.style.AnimBottom);
        //获取屏幕宽度
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        setContentView(view, new ViewGroup.LayoutParams(display.getWidth(),ViewGroup.LayoutParams.WRAP_CONTENT));
        mProviceDB = DBFactory.getInstance().getProviceDb(context);
        initListener();
    }

    private void initListener() {
        mProviceWheelView.addChangingListener(this);
        mCityWheelView.addChangingListener(this);
        mProviceWheelView.setVisibleItems(5);
        mCityWheelView.setVisibleItems(5);
        regions = mProviceDB.findProvices();
        // A null result becomes an empty list so the optional prepend and the adapter still work;
        // without the prefix, the wheel is then empty.
        if (regions == null) {
            regions = new ArrayList<Region>();
        }
        if (mIsAddDataInFirst) {
            Region region = new Region("0", "全国");
            regions.add(0, region);
        }
        ProviceAdapter adapter = new ProviceAdapter(mContext, regions);
        mProviceWheelView.setViewAdapter(adapter);
        mProviceWheelView.setCurrentItem(0);
        // Called directly so the city wheel is filled for the first province while the dialog is
        // being built.
        updateCity();
    }

    /**
     * 获取城市
     */
    private void updateCity() {
        int currentIndex = mProviceWheelView.getCurrentItem();
        // An index past the end, such as 0 on an empty province list, leaves the city wheel
        // untouched.
        if (regions == null || regions.size() <= currentIndex) {
            return;
        }

        // In prefix mode the old list is emptied and is refilled from the database only for a real
        // province. For the "全国" entry at index 0 it stays empty, so after the placeholder is
        // added the wheel shows just "城市". Example: with provinces [全国, A, B], choosing B gives
        // [城市, cities of B].
        if (!mIsAddDataInFirst) {
            citys = mProviceDB.findCityWithProvice(regions.get(currentIndex).getCode());
        } else {//去除之前的城市数据
            if (citys != null) {
                citys.clear();
            }
            if(currentIndex != 0) {//不选择是全国的情况下才添加数据
                citys = mProviceDB.findCityWithProvice(regions.get(currentIndex).getCode());
            }
        }
        if (citys == null) {
            citys = new ArrayList<Region>();
        }

        if (mIsAddDataInFirst) {
            Region region = new Region("-1", "城市");
            citys.add(0, region);
        }
        // Without the prefix, an empty query result keeps the city wheel's previous adapter while
        // citys is empty, so the sure button then reports a null city.
        if (citys != null && citys.size() > 0) {
            ProviceAdapter adapter = new ProviceAdapter(mContext, citys);
            mCityWheelView.setViewAdapter(adapter);
            mCityWheelView.setCurrentItem(0);


        }

    }

    /**
     * The listener runs after dismiss and always receives null for both regions; an empty or null
     * text keeps the layout's label.
     */
    public void setCancelButtonListener(String text, final OnClickListener listener) {
        if (btnCancel == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            btnCancel.setText(text);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClick(view, null, null);
                }
            }
        });

    }

    public void setSureButtonListener(String text, final OnClickListener listener) {
        if (btnSure == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            btnSure.setText(text);
        }
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    Region region = null;
                    // The city comes from citys at the city wheel's current index and is null when
                    // citys is empty; the province comes from regions at the province wheel's
                    // index.
                    if (citys != null && citys.size() != 0) {
                        region = citys.get(mCityWheelView.getCurrentItem());
                    }
                    listener.onClick(view, regions.get(mProviceWheelView.getCurrentItem()), region);
                }
            }
        });
    }

    /**
     * @param provice 省份
     * @param city    城市
     */
    public void show(Region provice, Region city) {
        // Moves the window to the bottom and selects the province whose code matches, falling back
        // to index 0. It then rebuilds and selects the city before the dialog appears.
        Window window = getWindow();
        window.setAttributes(getWindow().getAttributes());
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        int position = getProviceSelectedPosition(provice);
        mProviceWheelView.setCurrentItem(position);
        setCitySelected(city, position);
        super.show();
    }

    /**
     * Same as the Region overload, but matches plain code strings and uses the string
     * setCitySelected, which keeps the prefix entries.
     */
    public void show(String provice, String city) {
        Window window = getWindow();
        window.setAttributes(getWindow().getAttributes());
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        int position = getProviceSelectedPosition(provice);
        mProviceWheelView.setCurrentItem(position);
        setCitySelected(city, position);
        super.show();
    }


    /**
     * @param provice 设置省份
     * @return 省份所在位置
     */
    private int getProviceSelectedPosition(Region provice) {
        // Matches on code only; a null argument or no match selects index 0, which in prefix mode
        // is the "全国" entry.
        if (provice == null || regions == null) {
            return 0;
        }
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getCode().equals(provice.getCode())) {
                return i;
            }
        }
        return 0;
    }

    private int getProviceSelectedPosition(String provice) {
        if (provice == null || regions == null) {
            return 0;
        }
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getCode().equals(provice)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A null city returns early and leaves the city wheel as it was. Otherwise the list is rebuilt
     * as in updateCity, and the entry whose code matches city is selected, else index 0 (the "-1"
     * placeholder in prefix mode).
     */
    private void setCitySelected(String city, int position) {
        if (city == null) {
            return;
        }

        if (!mIsAddDataInFirst) {
            citys = mProviceDB.findCityWithProvice(regions.get(position).getCode());
        } else {//去除之前的城市数据
            if (citys != null) {
                citys.clear();
            }
            if(position != 0) {//不选择是全国的情况下才添加数据
                citys = mProviceDB.findCityWithProvice(regions.get(position).getCode());
            }
        }
        if (citys == null) {
            citys = new ArrayList<Region>();
        }

        if (mIsAddDataInFirst) {
            Region region = new Region("-1", "城市");
            citys.add(0, region);
        }
        ProviceAdapter adapter = new ProviceAdapter(mContext, citys);
        mCityWheelView.setViewAdapter(adapter);
        int currentPosition = 0;
        if (citys != null && city != null) {
            for (int i = 0; i < citys.size(); i++) {
                if (citys.get(i).getCode().equals(city)) {
                    currentPosition = i;
                    break;
                }
            }
        }
        mCityWheelView.setCurrentItem(currentPosition);
    }

    /**
     * @param city 设置城市
     */
    private void setCitySelected(Region city, int position) {
        if (city == null) {
            return;
        }
        // Unlike the string overload, this queries the database for the province at position
        // directly and adds no placeholder, whatever mIsAddDataInFirst is.
        citys = mProviceDB.findCityWithProvice(regions.get(position).getCode());
        ProviceAdapter adapter = new ProviceAdapter(mContext, citys);
        mCityWheelView.setViewAdapter(adapter);
        int currentPosition = 0;
        if (citys != null && city != null) {
            for (int i = 0; i < citys.size(); i++) {
                if (citys.get(i).getCode().equals(city.getCode())) {
                    currentPosition = i;
                    break;
                }
            }
        }
        mCityWheelView.setCurrentItem(currentPosition);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the province wheel triggers a rebuild; city wheel moves are read when the sure
        // button is pressed.
        if (wheel == mProviceWheelView) {
            updateCity();
        }
    }

    public interface OnClickListener {
        /**
         * 对话框选择点击
         *
         * @param view
         * @param provice 选取的省份
         * @param city    选取的城市
         */
        public void onClick(View view, Region provice, Region city);
    }
}
