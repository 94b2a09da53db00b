/*
 * Keeps rows of two integer values, actcod and usedd, in a separate SQLite database and maps them
 * to cod objects. Inserts and updates copy cod.cod and cod.used into those columns, and reads
 * rebuild cod by position: id 0, actcod 1, usedd 2. The autoincrement id is the key for lookup,
 * update and delete. A schema version change drops and recreates the table together with its rows.
 */
package com.elrotix.alma;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHandler3 extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "activer777";
    private static final String TABLE_Name = "coder777";
    private static final String KEY_id = "id";
    private static final String KEY_actcod = "actcod";
    private static final String KEY_usedd = "usedd";



    public DataBaseHandler3 (Context context) {
        super(context, DATABASE_NAME, null,DATABASE_VERSION);
    }

    /**
     * IF NOT EXISTS lets strt run this again on an existing table without error.
     */
    public void onCreate (SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Name + "("
                + KEY_id + " INTEGER PRIMARY KEY autoincrement," + KEY_actcod + " INTEGER,"
                + KEY_usedd + " INTEGER"+ ")";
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
     * The cod's id is not written; SQLite assigns a new one.
     */
    public void addCod (cod codd) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_actcod,codd.cod);
        values.put(KEY_usedd,codd.used);

        db.insert(TABLE_Name,null,values);
        db.close();
    }

    /**
     * Precondition: a row with this id exists, since the three values are read as soon as
     * moveToFirst is called.
     */
    cod getUser (int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_Name, new String[]{KEY_id, KEY_actcod,KEY_usedd}, KEY_id + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        cod cd = new cod(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2));
        return cd;
    }

    public List<cod> getAllcod (String kindpage) {
        List<cod> userlist = new ArrayList<cod>();
        // actcod has INTEGER affinity, so the text parameter is compared as a number: kindpage
        // "42" matches actcod 42. Grouping on the filtered column leaves at most one row, whose id
        // and usedd come from one of the matching rows.
        String selectQuery = "SELECT DISTINCT * FROM " + TABLE_Name + " WHERE "+KEY_actcod+"=? GROUP BY "+KEY_actcod+" ORDER BY "+KEY_id+" DESC";
        SQLiteDatabase db =this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery , new String[]{String.valueOf(kindpage)});

        if (cursor.moveToFirst()) {
            do {
                cod codd = new cod();
                codd.setID(cursor.getInt(0));
                codd.setcod(cursor.getInt(1));
                codd.setused(cursor.getInt(2));
                userlist.add(codd);
            } while (cursor.moveToNext());
        }
        db.close();
        return userlist;
    }

    /**
     * Returns every row, highest id first.
     */
    public List<cod> getAllcods () {
        List<cod> userslist = new ArrayList<cod>();
        String selectQuery = "SELECT DISTINCT * FROM " + TABLE_Name + " ORDER BY "+KEY_id+" DESC ";

        SQLiteDatabase db =this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery , null);

        if (cursor.moveToFirst()) {
            do {
                cod codd = new cod();
                codd.setID(cursor.getInt(0));
                codd.setcod(cursor.getInt(1));
                codd.setused(cursor.getInt(2));
                userslist.add(codd);
            } while (cursor.moveToNext());
        }
        db.close();
        return userslist;
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has codd's id.
     */
    public int updatecod (cod codd) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_actcod,codd.cod);
        values.put(KEY_usedd,codd.used);
        return db.update(TABLE_Name,values,KEY_id + "=?",new String[]{String.valueOf(codd.getID())});
    }

    /**
     * Deletes the row with codd's id; the other fields of codd are not used.
     */
    public void deleteUser (cod codd) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Name,KEY_id + "=?",new String[]{String.valueOf(codd.getID())});
        db.close();
    }

    /**
     * Takes the size of a cursor over all rows, so an empty table gives 0.
     */
    public int getCount() {
        String countQuery = "SELECT * FROM " + TABLE_Name;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery , null);
        int cnt = cursor.getCount();
        cursor.close();

        return cnt;
    }

}
