/*
 * Plain holder for one row of the activation table in DataBaseHandler3.
 */
package com.elrotix.alma;

public class cod {
    int id;
    int cod;
    int used;

    // Empty constructor
    public cod(){

    }
    // constructor
    public cod(int keyId,int keycod, int keyused){
        this.id = keyId;
        this.cod = keycod;
        this.used = keyused;
    }

    // constructor
    public cod(int keycod, int keyused){
        this.cod = keycod;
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

    // setting code
    public void setcod(int keycod){
        this.cod = keycod;
    }

    // setting used
    public void setused(int keyused){
        this.used = keyused;
    }
}
