/*
 * Holds one slide row: an id, an image URL and its description text. Main builds instances with
 * the two-argument constructor from server JSON. It then reads them back from DataBaseHandler4 to
 * fill the slider; id stays 0 unless set.
 */
package com.elrotix.alma;

public class Pic {
    int id;
    String pic;
    String toz;


    // Empty constructor
    public Pic(){

    }
    // constructor
    public Pic(int keyId,String keypic, String keytoz){
        this.id = keyId;
        this.pic = keypic;
        this.toz = keytoz;
    }

    // constructor
    public Pic(String keypic, String keytoz){
        this.pic = keypic;
        this.toz = keytoz;
    }
    // getting ID
    public int getID(){
        return this.id;
    }

    // setting id
    public void setID(int keyId){
        this.id = keyId;
    }


    // getting picture
    public String getpic(){
        return this.pic;
    }

    // setting picture
    public void setpic(String keypic){
        this.pic = keypic;
    }




    // getting description
    public String gettoz(){
        return this.toz;
    }

    // setting description
    public void settoz(String keytoz){
        this.toz = keytoz;
    }
}
