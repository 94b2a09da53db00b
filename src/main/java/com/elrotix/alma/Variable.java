package com.elrotix.alma;

/**
 * Static fields that carry values between activities and services.
 */
public class Variable {
    // product chosen in DasteShow, read by Details
    public static int IIDD;
    // the purchase that TempService sends
    public static String ID, Title, Price, UniqueId;
    // this device
    public static String IdentifierMobile, PhoneNumber, SimSerial;
}
