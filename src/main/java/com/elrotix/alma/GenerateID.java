/*
 * Returns a new random UUID string on every call to main.
 */
package com.elrotix.alma;

import java.util.UUID;

public class GenerateID {
    public String main(){
        return UUID.randomUUID().toString();
    }
}
