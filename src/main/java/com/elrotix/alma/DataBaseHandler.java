/*
 * Keeps product records in a single SQLite table and converts between its rows and Products
 * objects. SQLiteOpenHelper creates the table on first open, and when the stored schema version is
 * below DATABASE_VERSION it drops and recreates the table, discarding every row. Writes copy each
 * Products field into the column of the same name, and reads rebuild Products by column position,
 * so every reader's indexes depend on the column order set in onCreate. Listings collapse rows
 * with GROUP BY and return the newest id first, while lookup, update and delete key on the
 * autoincrement id. Calling removedb and then strt empties the table.
 */
package com.elrotix.alma;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open run onUpgrade, which drops the table with all stored
     * products.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "almadb";
    private static final String TABLE_Name = "product";
    private static final String KEY_id = "id";
    private static final String KEY_sid = "sid";
    private static final String KEY_title = "title";
    private static final String KEY_shortt = "shortt";
    private static final String KEY_larg = "larg";
    private static final String KEY_feat = "feat";
    private static final String KEY_prod = "prod";
    private static final String KEY_price = "price";
    private static final String KEY_image = "image";
    private static final String KEY_bid = "bid";
    private static final String KEY_daste = "daste";


    public DataBaseHandler (Context context) {
        super(context, DATABASE_NAME, null,DATABASE_VERSION);
    }

    public void onCreate (SQLiteDatabase db) {
        // This column order fixes the positions read back: id 0, sid 1, title 2, shortt 3, larg 4,
        // feat 5, prod 6, price 7, image 8, bid 9, daste 10. IF NOT EXISTS lets strt run this on
        // an existing table without error.
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_Name + "("
                + KEY_id + " INTEGER PRIMARY KEY autoincrement," + KEY_sid + " INTEGER," 
                + KEY_title + " TEXT," + KEY_shortt + " TEXT," + KEY_larg + " TEXT,"
                + KEY_feat + " TEXT," + KEY_prod + " TEXT," + KEY_price + " TEXT,"
                + KEY_image + " TEXT," + KEY_bid + " TEXT," + KEY_daste + " TEXT" + ")";
        db.execSQL(CREATE_TABLE);
    }

    public void onUpgrade (SQLiteDatabase db, int oldVersion , int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_Name);
        onCreate(db);
    }
    /**
     * Leaves the database without the product table, so queries and inserts here fail until strt
     * or a version upgrade recreates it.
     */
    public void removedb (){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_Name);
    }
    /**
     * Recreates the table through onCreate, and does nothing if the table already exists.
     */
    public void strt(){
        SQLiteDatabase db = this.getWritableDatabase();
        onCreate(db);
    }

    /**
     * Inserts one row without an id column, so SQLite assigns the next autoincrement value; that
     * id is not handed back to the caller.
     */
    public void addProducts (Products products) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_sid,products.sid);
        values.put(KEY_title,products.title);
        values.put(KEY_shortt,products.shortt);
        values.put(KEY_larg,products.larg);
        values.put(KEY_feat,products.feat);
        values.put(KEY_prod,products.prod);
        values.put(KEY_price,products.price);
        values.put(KEY_image,products.image);
        values.put(KEY_bid,products.bid);
        values.put(KEY_daste,products.daste);

        db.insert(TABLE_Name,null,values);
        // Closes the helper's cached connection; the next getReadableDatabase or
        // getWritableDatabase call reopens it.
        db.close();
    }

    /**
     * Returns null when no row has this id; the cursor indexes follow the projection, which lists
     * the columns in table order.
     */
    Products getProducts (int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_Name, new String[]{KEY_id, KEY_sid, KEY_title,
                KEY_shortt, KEY_larg,KEY_feat,KEY_prod,KEY_price,KEY_image,KEY_bid ,KEY_daste}, KEY_id + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        Products products = null;
        if (cursor != null && cursor.moveToFirst())
            products = new Products(cursor.getInt(0),cursor.getInt(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                cursor.getString(7) , cursor.getString(8) , cursor.getString(9) , cursor.getString(10));
        cursor.close();
        return products;
    }

    public List<Products> getAllProductsinner (String kindpage) {
        List<Products> productslist = new ArrayList<Products>();
        // Keeps only rows whose daste equals kindpage and returns one row per distinct title,
        // taking the other columns from whichever matching row SQLite picks. Example: rows (A, x),
        // (A, x), (B, x), (A, y) as (title, daste) with kindpage x give two entries, A and B.
        String selectQuery = "SELECT DISTINCT * FROM " + TABLE_Name + " WHERE "+KEY_daste+"=? GROUP BY "+KEY_title+" ORDER BY "+KEY_id+" DESC";
        SQLiteDatabase db =this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery , new String[]{String.valueOf(kindpage)});

        // On an empty result moveToFirst is false, so an empty list is returned rather than null.
        if (cursor.moveToFirst()) {
            do {
                Products products = new Products();
                products.setID(cursor.getInt(0));
                products.setSID(cursor.getInt(1));
                products.setTitle(cursor.getString(2));
                products.setshortt(cursor.getString(3));
                products.setlarg(cursor.getString(4));
                products.setfeat(cursor.getString(5));
                products.setprod(cursor.getString(6));
                products.setprice(cursor.getString(7));
                products.setimage(cursor.getString(8));
                products.setbid(cursor.getString(9));
                products.setdaste(cursor.getString(10));
                productslist.add(products);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return productslist;
    }

    public List<Products> getAllProducts () {
        List<Products> productslist = new ArrayList<Products>();
        // Groups the whole table by daste, giving one entry per distinct daste value rather than
        // one per product; daste values x, x, y yield two entries.
        String selectQuery = "SELECT DISTINCT * FROM " + TABLE_Name + " GROUP BY "+KEY_daste+" ORDER BY "+KEY_id+" DESC ";

        SQLiteDatabase db =this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery , null);

        if (cursor.moveToFirst()) {
            do {
                Products products = new Products();
                products.setID(cursor.getInt(0));
                products.setSID(cursor.getInt(1));
                products.setTitle(cursor.getString(2));
                products.setshortt(cursor.getString(3));
                products.setlarg(cursor.getString(4));
                products.setfeat(cursor.getString(5));
                products.setprod(cursor.getString(6));
                products.setprice(cursor.getString(7));
                products.setimage(cursor.getString(8));
                products.setbid(cursor.getString(9));
                products.setdaste(cursor.getString(10));
                productslist.add(products);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return productslist;
    }
    public List<Products> getAllProductst () {
        List<Products> productslist = new ArrayList<Products>();
        // Like getAllProductsinner without the daste filter: one entry per distinct title across
        // all rows.
        String selectQuery = "SELECT DISTINCT * FROM " + TABLE_Name + " GROUP BY "+KEY_title+" ORDER BY "+KEY_id+" DESC ";

        SQLiteDatabase db =this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery , null);

        if (cursor.moveToFirst()) {
            do {
                Products products = new Products();
                products.setID(cursor.getInt(0));
                products.setSID(cursor.getInt(1));
                products.setTitle(cursor.getString(2));
                products.setshortt(cursor.getString(3));
                products.setlarg(cursor.getString(4));
                products.setfeat(cursor.getString(5));
                products.setprod(cursor.getString(6));
                products.setprice(cursor.getString(7));
                products.setimage(cursor.getString(8));
                products.setbid(cursor.getString(9));
                products.setdaste(cursor.getString(10));
                productslist.add(products);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return productslist;
    }

    /**
     * Overwrites every column of the row whose id equals products.getID() and returns the number
     * of rows changed, 1 for a stored id and 0 otherwise.
     */
    public int updateProducts (Products products) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_sid,products.sid);
        values.put(KEY_title,products.title);
        values.put(KEY_shortt,products.shortt);
        values.put(KEY_larg,products.larg);
        values.put(KEY_feat,products.feat);
        values.put(KEY_prod,products.prod);
        values.put(KEY_price,products.price);
        values.put(KEY_image,products.image);
        values.put(KEY_bid,products.bid);
        values.put(KEY_daste,products.daste);

        return db.update(TABLE_Name,values,KEY_id + "=?",new String[]{String.valueOf(products.getID())});
    }

    /**
     * Only the id selects the row; an id that is not stored deletes nothing.
     */
    public void deleteProducts (Products products) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_Name,KEY_id + "=?",new String[]{String.valueOf(products.getID())});
        db.close();
    }

    /**
     * Loads every row into a cursor and returns its size, which is 0 for an empty table.
     */
    public int getProductsCount() {
        String countQuery = "SELECT * FROM " + TABLE_Name;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery , null);
        int cnt = cursor.getCount();
        cursor.close();

        return cnt;
    }

}
