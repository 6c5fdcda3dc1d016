/*
 * One factory instance, created lazily by the holder class on the first getInstance call; each
 * getter returns a new DAO object per call.
 */
package com.mivefen.student.db;

import android.content.Context;

/**
 * 数据库工厂类
 * 由于数据库方法均是按照模块分开的，故将获取数据库的方法也按照模块编写，以方便调用
 */
public class DBFactory {
	private DBFactory(){}

	public static DBFactory getInstance(){
		return DBFactoryHolder.dbFactory;
	}

	private static class DBFactoryHolder {
		final static DBFactory dbFactory = new DBFactory();
	}

	public UserInfoDb getUserInfoDb(){
		return new UserInfoDb();
	}

	public ProviceDB getProviceDb(Context context){
		return new ProviceDB(context);
	}
}
