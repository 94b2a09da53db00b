package com.elrotix.alma;

import java.util.UUID;

public class GenerateID {
    public String main(){
        UUID uniqueKey = UUID.randomUUID();
        return (uniqueKey.toString());
    }
}
