/*
 * Plain holder for one product row. It has two ids, a title, several text fields, a price, an
 * image, bid and daste. Details reads sid, title, larg, price, image and bid from a row returned
 * by DataBaseHandler. The price stays a String until a payment parses it.
 */
package com.elrotix.alma;

public class Products {
    int id;
    int sid;
    String title;
    String shortt;
    String prod;
    String feat;
    String larg;
    String price;
    String image;
    String bid;
    String daste;

    // Empty constructor
    public Products(){

    }
    // constructor
    public Products(int keyId,int keysid,String keytitle,String keyshortt,String keylarg,String keyfeat,String keyprod,String keyprice,String keyimage,String keybid,String Keydaste){
        // Full constructor, including the row id.
        this.id = keyId;
        this.sid=keysid;
        this.title = keytitle;
        this.shortt = keyshortt;
        this.larg = keylarg;
        this.feat = keyfeat;this.prod = keyprod;this.price = keyprice;
        this.image = keyimage;this.bid = keybid;
        this.daste = Keydaste;
    }

    // constructor
    public Products(int keysid,String keytitle,String keyshortt,String keylarg,String keyfeat,String keyprod,String keyprice,String keyimage,String keybid,String Keydaste){
        // id stays 0 with this constructor. In both constructors larg comes before feat and prod,
        // unlike the field order, so a caller passing them in field order fills the wrong fields.
        this.sid=keysid;
        this.title=keytitle;
        this.shortt= keyshortt;
        this.larg=keylarg;
        this.feat=keyfeat;this.prod=keyprod;this.price=keyprice;
        this.image= keyimage;this.bid= keybid;
        this.daste = Keydaste;
    }

    // getting ID
    public int getID(){
        return this.id;
    }

    // setting id
    public void setID(int keyId){
        this.id = keyId;
    }

    /**
     * sid is separate from id; Details copies it into Variable.ID as text, so 42 becomes "42".
     */
    public int getSID() {
        return this.sid;
    }

    public void setSID(int sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getshortt() {
        return this.shortt;
    }

    public void setshortt(String shorttt) {
        this.shortt = shorttt;
    }


    public String getlarg() {
        return this.larg;
    }

    public void setlarg(String larg) {
        this.larg = larg;
    }

    public String getfeat() {
        return this.feat;
    }

    public void setfeat(String feat) {
        this.feat = feat;
    }

    public String getprod() {
        return this.prod;
    }

    public void setprod(String prod) {
        this.prod = prod;
    }

    /**
     * Details hands this to Long.parseLong, so it must be plain digits or the screen throws.
     */
    public String getprice() {
        return this.price;
    }

    public void setprice(String price) {
        this.price = price;
    }

    public String getimage() {
        return this.image;
    }

    public void setimage(String image) {
        this.image = image;
    }

    public String getbid() {
        return this.bid;
    }

    public void setbid(String bid) {
        this.bid = bid;
    }
    public String getdaste() {
        return this.daste;
    }

    public void setdaste(String daste) {
        this.daste = daste;
    }

}
