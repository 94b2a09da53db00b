/*
 * Stores User records in their own SQLite database, in one table whose rows map field by field
 * onto User objects. Inserts and updates copy the User fields into columns, reads rebuild User by
 * column position, and the autoincrement id is the key for lookup, update and delete. A schema
 * version change drops and recreates the table, losing its rows, and removedb followed by strt
 * empties it on demand.
 */
package com.elrotix.alma;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHandler2 extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "userdbb";
    private static final String TABLE_Name = "usertbb";
    private static final String KEY_id = "id";
    private static final String KEY_sid1 = "sid1";
    private static final String KEY_sid2 = "sid2";
    private static final String KEY_title = "title";
    private static final String KEY_price = "price";
    private static final String KEY_uniqueid = "uniqueid";
    private static final String KEY_used = "used";


    public DataBaseHandler2 (Context context) {
        super(context, DATABASE_NAME, null,DATABASE_VERSION);
    }

    public void onCreate (SQLiteDatabase db) {
        // Reads follow this order: id 0, sid1 1, sid2 2, title 3, price 4, uniqueid 5, used 6.
        // sid1, sid2 and used are INTEGER columns and are read back with getInt.
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Name + "("
                + KEY_id + " INTEGER PRIMARY KEY autoincrement," + KEY_sid1 + " INTEGER,"
                + KEY_sid2 + " INTEGER," + KEY_title + " TEXT," + KEY_price + " TEXT,"
                + KEY_uniqueid + " TEXT," + KEY_used + " INTEGER"+ ")";
        db.execSQL(CREATE_TABLE);
    }

    public void onUpgrade (SQLiteDatabase db, int oldVersion , int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_Name);
        onCreate(db);
    }

    /**
     * Drops usertbb; until strt recreates it, every method below that touches the table fails.
     */
    public void removedb (){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_Name);
    }
    public void strt(){
        SQLiteDatabase db = this.getWritableDatabase();
        onCreate(db);
    }

    /**
     * Adds a new row with a fresh autoincrement id; any id already set on user is not written.
     */
    public void addUser (User user) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_sid1,user.sid1);
        values.put(KEY_sid2,user.sid2);
        values.put(KEY_title,user.title);
        values.put(KEY_price,user.price);
        values.put(KEY_uniqueid,user.uniqueid);
        values.put(KEY_used,user.used);

        db.insert(TABLE_Name,null,values);
        db.close();
    }

    /**
     * Returns null when no row has this id.
     */
    User getUser (int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_Name, new String[]{KEY_id, KEY_sid1, KEY_sid2,
                KEY_title, KEY_price,KEY_uniqueid,KEY_used}, KEY_id + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        User user = null;
        if (cursor != null && cursor.moveToFirst())
            user = new User(cursor.getInt(0),cursor.getInt(1), cursor.getInt(2),
                cursor.getString(3), cursor.getString(4), cursor.getString(5),
                cursor.getInt(6));
        cursor.close();
        return user;
    }

    public List<User> getAllUser (String title) {
        List<User> userlist = new ArrayList<User>();
        // Filters and groups on the same column, so at most one row comes back: the group whose
        // title equals the one given. Its other columns come from an unspecified one of the matching
        // rows. A null title is bound as the text "null".
        String selectQuery = "SELECT DISTINCT * FROM " + TABLE_Name + " WHERE "+KEY_title+"=? GROUP BY "+KEY_title+" ORDER BY "+KEY_id+" DESC";
        SQLiteDatabase db =this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery , new String[]{String.valueOf(title)});

        // An empty result skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                User user = new User();
                user.setID(cursor.getInt(0));
                user.setSID1(cursor.getInt(1));
                user.setSID2(cursor.getInt(2));
                user.setTitle(cursor.getString(3));
                user.setprice(cursor.getString(4));
                user.setuniqueid(cursor.getString(5));
                user.setused(cursor.getInt(6));
                userlist.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return userlist;
    }

    public List<User> getAllUsers () {
        List<User> userslist = new ArrayList<User>();
        // Returns every row, highest id first; id is unique, so no two full rows are equal.
        String selectQuery = "SELECT DISTINCT * FROM " + TABLE_Name + " ORDER BY "+KEY_id+" DESC ";

        SQLiteDatabase db =this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery , null);

        if (cursor.moveToFirst()) {
            do {
                User user = new User();
                user.setID(cursor.getInt(0));
                user.setSID1(cursor.getInt(1));
                user.setSID2(cursor.getInt(2));
                user.setTitle(cursor.getString(3));
                user.setprice(cursor.getString(4));
                user.setuniqueid(cursor.getString(5));
                user.setused(cursor.getInt(6));
                userslist.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return userslist;
    }

    /**
     * Rewrites all columns of the row with user's id and returns the number of rows changed, 0
     * when that id is not stored.
     */
    public int updateUser (User user) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_sid1,user.sid1);
        values.put(KEY_sid2,user.sid2);
        values.put(KEY_title,user.title);
        values.put(KEY_price,user.price);
        values.put(KEY_uniqueid,user.uniqueid);
        values.put(KEY_used,user.used);

        return db.update(TABLE_Name,values,KEY_id + "=?",new String[]{String.valueOf(user.getID())});
    }

    /**
     * Only user.getID() selects the row; a missing id deletes nothing.
     */
    public void deleteUser (User user) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Name,KEY_id + "=?",new String[]{String.valueOf(user.getID())});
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
