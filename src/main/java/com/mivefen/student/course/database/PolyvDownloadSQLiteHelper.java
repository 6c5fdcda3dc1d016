/*
 * Stores download records in a single SQLite table keyed by the pair vid and bitrate, through one
 * process-wide helper. getInstance builds the helper lazily from the application context under a
 * class lock, so all callers share one database file. insert, update and delete address a row by
 * vid and bitrate, isAdd checks whether such a row exists, and getCids and getAll read the table
 * back. A schema version change drops the table and every stored record before recreating it.
 */
package com.mivefen.student.course.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivefen.student.course.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {

	private static final String DATABASENAME = "downloads.db";

	private static final int VERSION=1;

	private static PolyvDownloadSQLiteHelper sqLiteHelper;
	
	/**
	 * The check is double: the outer test skips the lock once the helper is built, and the inner
	 * test stops two threads that both saw null from each creating a helper. The application
	 * context avoids holding on to an activity.
	 */
	public static PolyvDownloadSQLiteHelper getInstance(Context context){
		if(sqLiteHelper==null){
			synchronized (PolyvDownloadSQLiteHelper.class) {
				if(sqLiteHelper==null){
					sqLiteHelper=new PolyvDownloadSQLiteHelper(context.getApplicationContext(), 
							DATABASENAME, null, VERSION);
				}
			}
		}
		return sqLiteHelper;
	}
	private PolyvDownloadSQLiteHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// percent and total default to 0 because insert does not set them; bitrate is part of the
		// key, so one vid can have a row per bitrate.
		db.execSQL(
				"create table if not exists downloads("
						+ "isvoice varchar(20),"
						+ "accoutid varchar(50),"
						+ "vid varchar(20),"
						+ "title varchar(100),"
						+ "duration varchar(20),"
						+ "mid varchar(20),"
						+ "cid varchar(20),"
						+ "ctitle varchar(100),"
						+ "imageurl varchar(100),"
						+ "isdownloading varchar(20),"
						+ "isfinish varchar(20),"
						+ "filesize int,"
						+ "bitrate int,"
						+ "percent int default 0,"
						+ "total int default 0,"
						+ "primary key (vid, bitrate)" + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists downloads");
		onCreate(db);
	}

	public void insert(DownloadInfo downloadInfo) {
		// The mid column is filled from getId. A second insert with the same vid and bitrate
		// breaks the primary key, and execSQL throws an SQLException.
		getWritableDatabase()
				.execSQL(
						"insert into downloads(isvoice,accoutid,vid,title,duration,mid,cid,ctitle,imageurl,isdownloading,isfinish,filesize,bitrate) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { downloadInfo.getIsvoice(),downloadInfo.getAccoutId(),downloadInfo.getVid(),downloadInfo.getTitle(),
								downloadInfo.getDuration(),
								downloadInfo.getId(), downloadInfo.getcId(),
								downloadInfo.getcTitle(),
								downloadInfo.getImageUrl(),
								downloadInfo.getIsDownloading(),
								downloadInfo.getIsFinished(),
								downloadInfo.getFilesize(),
								downloadInfo.getBitrate() });
	}

	public void delete(DownloadInfo downloadInfo) {
		getWritableDatabase()
				.execSQL(
						"delete from downloads where vid=? and bitrate=?",
						new Object[] { downloadInfo.getVid(),
								downloadInfo.getBitrate() });
	}

	/**
	 * The progress fields are replaced for the row matching vid and bitrate; when no row matches,
	 * nothing changes and no error is raised.
	 */
	public void update(DownloadInfo downloadInfo,long percent ,long total,String isDownloading,String isFinished) {
		getWritableDatabase()
				.execSQL(
						"update downloads set percent=?,total=?,isdownloading=?,isfinish=? where vid=? and bitrate=?",
						new Object[] {percent,total,isDownloading,isFinished,
								downloadInfo.getVid(),
								downloadInfo.getBitrate() });
	}
	public boolean isAdd(DownloadInfo downloadInfo) {
		boolean isAdd = false;
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = null;
		try {
			// The bitrate is turned into text because rawQuery takes only String arguments; the
			// int column's affinity still lets "2" match 2.
			cursor = database
					.rawQuery(
							"select vid ,duration,filesize,bitrate from downloads where vid=? and bitrate=?",
							new String[] { downloadInfo.getVid(),
									downloadInfo.getBitrate() + "" });
			int count = cursor.getCount();
			// The primary key allows at most one row, so a count of 1 means present and 0 means
			// absent.
			isAdd = (count == 1);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return isAdd;
	}

	public List<String> getCids(){
		List<String> list=new ArrayList<String>();
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = null;
		try{
			cursor = database.rawQuery("select cid from downloads",null);
			while (cursor.moveToNext()) {
				list.add(cursor.getString(cursor.getColumnIndex("cid")));
			}
			// The HashSet drops duplicate cids, so two videos of one course give one entry; the
			// list then follows the set's iteration order, not the table's.
			HashSet<String> mHashSet=new HashSet<>(list);
			list.clear();
			list.addAll(mHashSet);
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	
	public LinkedList<DownloadInfo> getAll() {

		LinkedList<DownloadInfo> linkedlist = new LinkedList<DownloadInfo>();

		SQLiteDatabase database = getWritableDatabase();

		Cursor cursor = null;

		try {

			cursor = database
					.rawQuery(
							"select isvoice,accoutid,vid,title,duration,mid,cid,ctitle,imageurl,isdownloading,isfinish,filesize,bitrate,percent,total from downloads",
							null);
			while (cursor.moveToNext()) {
				String isvoice=cursor.getString(cursor.getColumnIndex("isvoice"));
				String accoutId = cursor.getString(cursor.getColumnIndex("accoutid"));
				String vid = cursor.getString(cursor.getColumnIndex("vid"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String duration = cursor.getString(cursor.getColumnIndex("duration"));       
				String mid = cursor.getString(cursor.getColumnIndex("mid"));
				String cid = cursor.getString(cursor.getColumnIndex("cid"));
				String ctitle = cursor.getString(cursor.getColumnIndex("ctitle"));
				String imageurl = cursor.getString(cursor.getColumnIndex("imageurl"));
				String isDownloading = cursor.getString(cursor.getColumnIndex("isdownloading"));
				String isFinished = cursor.getString(cursor.getColumnIndex("isfinish"));
				long filesize = cursor.getInt(cursor.getColumnIndex("filesize"));
				int bitrate = cursor.getInt(cursor.getColumnIndex("bitrate"));
				int percent = cursor.getInt(cursor.getColumnIndex("percent"));
				int total = cursor.getInt(cursor.getColumnIndex("total"));

				// The constructor takes six fields; the rest, including progress, are set
				// afterwards from the same row.
				DownloadInfo mDownloadInfo = new DownloadInfo(vid, duration,
						filesize, bitrate, title, mid);
				mDownloadInfo.setIsvoice(isvoice);
				mDownloadInfo.setAccoutId(accoutId);
				mDownloadInfo.setImageUrl(imageurl);
				mDownloadInfo.setcId(cid);
				mDownloadInfo.setcTitle(ctitle);
				mDownloadInfo.setIsDownloading(isDownloading);
				mDownloadInfo.setIsFinished(isFinished);
				mDownloadInfo.setPercent(percent);
				mDownloadInfo.setTotal(total);
				// Rows keep the order in which the query returned them, since no ORDER BY is
				// given.
				linkedlist.addLast(mDownloadInfo);

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return linkedlist;

	}
}
