/*
 * Plain holder for one purchase row of DataBaseHandler2. ShowUser builds it from the server's
 * answer and reads title, price, uniqueid and used directly, because those fields are
 * package-private and have no getters.
 */
package com.elrotix.alma;

public class User {
    int id;
    /**
     * Filled from the answer's pid by ShowUser.
     */
    int sid1;
    /**
     * Filled from the answer's id by ShowUser.
     */
    int sid2;
    String title;
    String price;
    String uniqueid;
    int used;

    // Empty constructor
    public User(){

    }
    // constructor
    public User(int keyId,int keysid1,int keysid2,String keytitle,String keyprice,String keyuniqueid,int keyused){
        this.id = keyId;
        this.sid1 = keysid1;
        this.sid2 = keysid2;
        this.title = keytitle;
        this.price = keyprice;
        this.uniqueid = keyuniqueid;
        this.used = keyused;
    }

    // getting ID
    public int getID(){
        return this.id;
    }

    // setting id
    public void setID(int keyId){
        this.id = keyId;
    }

    public void setSID1(int sid1) {
        this.sid1 = sid1;
    }

    public void setSID2(int sid2) {
        this.sid2 = sid2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setprice(String price) {
        this.price = price;
    }

    public void setuniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void setused(int used) {
        this.used = used;
    }
}
