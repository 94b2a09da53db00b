/*
 * Stand-in for ZarinPal's SDK, a billing service that is not served: only what Details calls.
 * There is nothing to pay with here: startPayment hands back a payment page to open, and every
 * payment is reported unpaid unless a test's own call to setPaid says otherwise.
 */
package com.zarinpal.ewallets.purchase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ZarinPal {
    private static final ZarinPal purchase = new ZarinPal();
    private static boolean paid;
    private PaymentRequest request;

    public static ZarinPal getPurchase(Context context) {
        return purchase;
    }

    public static PaymentRequest getPaymentRequest() {
        return new PaymentRequest();
    }

    // For tests only: how the gateway reports the payments that follow.
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Calls the listener at once, on the caller's thread, with status 100 and an authority built
     * from the clock, and contacts no gateway; ZarinPal's SDK instead sends the request to
     * ZarinPal's server first.
     */
    public void startPayment(PaymentRequest payment, OnCallbackRequestPaymentListener listener) {
        request = payment;
        String authority = String.format("%036d", System.nanoTime());
        Uri page = Uri.parse("https://gateway.zarinpal.example/pay/" + authority + "?amount=" + payment.amount);
        listener.onCallbackResultPaymentRequest(100, authority, page, new Intent(Intent.ACTION_VIEW, page));
    }

    public void verificationPayment(Uri uri, OnCallbackVerificationPaymentListener listener) {
        if (uri == null || request == null || !uri.toString().startsWith(request.callbackURL)) {
            return;
        }
        listener.onCallbackResultVerificationPayment(paid, paid ? String.valueOf(System.nanoTime()) : null, request);
    }
}
