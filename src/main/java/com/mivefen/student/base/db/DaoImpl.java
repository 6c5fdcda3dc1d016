/*
 * Implements the generic DAO over one xUtils database, configured with a fixed name and schema
 * version 3. Each method wraps the matching DbManager call. Failures are always printed. After
 * that, save and update rethrow them unchecked, delete swallows them, and both finders return
 * null.
 */
package com.mivefen.student.base.db;

import android.util.Log;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public class DaoImpl<T> implements Dao<T> {

    /**
     * Every DaoImpl builds its own config, but all of them name the same database file; raising
     * the version makes the listener run, and it only logs.
     */
    DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("mivefen.db")
            .setDbVersion(3)
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    if (newVersion > oldVersion) {
                        Log.e("DaoImpl", "数据库更新");
                    }
                }
            });
    /**
     * This runs after daoConfig's initializer because Java initializes fields in declaration
     * order; placing it above daoConfig would pass null.
     */
    protected DbManager db = x.getDb(daoConfig);


    @Override
    public void save(T entity) {
        // Errors are printed and rethrown unchecked, so a failed save is visible to the caller.
        try {
            db.save(entity);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void delete(T entity) {
        // Delete failures are only printed, so the caller gets no signal that the row survived.
        try {
            db.delete(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public T findById(Class<T> tClass, int id) {
        try {
            // On any exception the caller receives null, so a null result must be handled.
            return db.findById(tClass, id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void update(T entity) {
        try {
            db.update(entity);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<T> findAll(Class<T> tClass) {
        try {
            return db.findAll(tClass);
        } catch (Exception e) {
            // Falls through to the null return below, so null here means the query threw.
            e.printStackTrace();
        }
        return null;
    }
}
