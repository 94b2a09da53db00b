/*
 * Stores Pic records, each an id with two text columns pic and toz, in a separate SQLite database.
 * Writes copy the Pic fields into those columns, and reads rebuild Pic by position: id 0, pic 1,
 * toz 2. The id is the key for lookup, update and delete. Listings group on pic so each distinct
 * pic value appears once, newest id first. A schema version change drops and recreates the table
 * together with its rows.
 */
package com.elrotix.alma;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHandler4 extends SQLiteOpenHelper {
	
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "slider2";
	private static final String TABLE_Name = "picture";
    private static final String KEY_id = "id";
    private static final String KEY_pic = "pic";
    private static final String KEY_toz = "toz";
	

	public DataBaseHandler4 (Context context) {
		super(context, DATABASE_NAME, null,DATABASE_VERSION);
	}

	public void onCreate (SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Name + "("
				+ KEY_id + " INTEGER PRIMARY KEY autoincrement,"+KEY_pic+" TEXT,"+KEY_toz+" TEXT"+ ")";
		db.execSQL(CREATE_TABLE);
	}
	
	public void onUpgrade (SQLiteDatabase db, int oldVersion , int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_Name);
		onCreate(db);
	}
	
    public void removedb (){
		SQLiteDatabase db = this.getWritableDatabase();
		  db.execSQL("DROP TABLE IF EXISTS "+TABLE_Name);
    }
	public void strt(){
		SQLiteDatabase db = this.getWritableDatabase();
		onCreate(db);
	}
	
	/**
	 * The id comes from autoincrement and is never taken from pic.
	 */
	public void addPic (Pic pic) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_pic,pic.pic);
        values.put(KEY_toz,pic.toz);
		
		db.insert(TABLE_Name,null,values);
		db.close();       
	}
	
	/**
	 * Returns null when no row has this id.
	 */
	Pic getPic (int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(TABLE_Name, new String[]{ KEY_id, KEY_pic,KEY_toz}, KEY_id + "=?",
				new String[]{String.valueOf(id)}, null, null, null, null);
		Pic pic = null;
		if (cursor != null && cursor.moveToFirst())
			pic = new Pic(cursor.getInt(0),cursor.getString(1),cursor.getString(2));
		cursor.close();
		return pic;    
	}
	
	public List<Pic> getAllPic (int id) {
		List<Pic> piclist = new ArrayList<Pic>();
		// The id goes into the SQL text as a quoted literal; the id column's integer affinity
		// turns '5' into 5 for the comparison, so id 5 matches row 5. Because id is unique, at
		// most one row comes back.
		String selectQuery = "SELECT DISTINCT * FROM " + TABLE_Name + " WHERE "+KEY_id+"='"+id+"' GROUP BY "+KEY_pic+" ORDER BY "+KEY_id+" DESC";
        SQLiteDatabase db =this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery , null);

        if (cursor.moveToFirst()) {
            do {
            	Pic pic = new Pic();
            	pic.setID(cursor.getInt(0));
            	pic.setpic(cursor.getString(1));
                pic.settoz(cursor.getString(2));
                piclist.add(pic);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
		return piclist;
	}
	
	public List<Pic> getAllPics () {
		List<Pic> picslist = new ArrayList<Pic>();
		// Returns one row per distinct pic value. If the same pic was added three times, only one
		// entry comes back, with its id and toz taken from one of those rows.
		String selectQuery = "SELECT DISTINCT * FROM " + TABLE_Name + " GROUP BY "+KEY_pic+" ORDER BY "+KEY_id+" DESC";

        SQLiteDatabase db =this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery , null);

        if (cursor.moveToFirst()) {
            do {
            	Pic pic = new Pic();
            	pic.setID(cursor.getInt(0));
            	pic.setpic(cursor.getString(1));
                pic.settoz(cursor.getString(2));
                picslist.add(pic);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
		return picslist;    
	}
	
	/**
	 * Returns how many rows changed, which is 0 when pic's id is not stored.
	 */
	public int updatePic (Pic pic) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_pic,pic.pic);
        values.put(KEY_toz,pic.toz);
		return db.update(TABLE_Name,values,KEY_id + "=?",new String[]{String.valueOf(pic.getID())});
	}
	
	/**
	 * Only pic.getID() selects the row; pic and toz are ignored.
	 */
	public void deletePic (Pic pic) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_Name,KEY_id + "=?",new String[]{String.valueOf(pic.getID())});
		db.close();
	}
	
	/**
	 * Takes the size of a cursor over all rows, so an empty table gives 0.
	 */
	public int getCount() {
        String countQuery = "SELECT  * FROM " + TABLE_Name;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery , null);
        int cnt = cursor.getCount();
        cursor.close();
        
        return cnt;
	}

}
