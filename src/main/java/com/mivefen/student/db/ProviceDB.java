/*
 * Imports region rows from a bundled asset into the database and queries them by code. saveProvice
 * stores each asset line through the inherited db and marks completion in shared preferences. The
 * finders match six-character codes with LIKE patterns and return null when a query throws.
 */
package com.mivefen.student.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.mivefen.student.base.db.DaoImpl;
import com.mivefen.student.personal.model.Region;
import com.mivefen.student.utils.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 省市区加载类
 */
public class ProviceDB extends DaoImpl<Region> {

    private SharedPreferencesUtil mSharedPreferencesUtil;
    private Context mContext;

    public ProviceDB(Context context) {
        this.mContext = context;
        mSharedPreferencesUtil = SharedPreferencesUtil.newInstance(mContext);
    }

    /**
     * 保存省市区数据
     */
    public void saveProvice() {
        // Kept outside the try so that finally can close it on any outcome.
        InputStream inputStream = null;
        try {
            AssetManager am = mContext.getAssets();
            inputStream = am.open("cn_region.sql");
            InputStreamReader reader = new InputStreamReader(inputStream, "utf-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line = null;
            while((line = bufferedReader.readLine()) != null){
                // A line with fewer than two fields throws; the catch ends the import and keeps
                // the rows already saved.
                String[] fields = line.split(",");
                Region region = new Region(fields[0], fields[1]);
                db.save(region);
                Log.d("TAG", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + region.toString());
            }
            // Set only after every line was saved, so a failed import leaves the flag unset.
            mSharedPreferencesUtil.putBoolean("isSaveProvice", true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 查找所有省份信息
     */
    public List<Region> findProvices(){
        try {
            // '_' matches one character, so '__0000' selects six-character codes ending in four
            // zeros, for example 110000.
            return db.selector(Region.class).where("code", "like", "__0000")
                    .orderBy("code", false).findAll();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查找省份下的城市信息
     */
    public List<Region> findCityWithProvice(String province_code){
        try {
            // For 110000 the pattern is 11____, which matches six-character codes with the same
            // first two digits, and <> excludes 110000 itself; a null or short code throws and
            // yields null.
            return db.selector(Region.class).where("code", "like", province_code.substring(0, 2) + "____")
                    .and("code", "<>", province_code).orderBy("code", false).findAll();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据城市code查找城市信息
     */
    public Region findRegionByCode(String city_code){
        try {
            return db.selector(Region.class).where("code", "=", city_code).findFirst();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
