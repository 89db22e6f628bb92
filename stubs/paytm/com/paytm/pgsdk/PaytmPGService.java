// Stand-in for the Paytm SDK's payment service (a billing service, not rebuilt here): no money moves, and every
// transaction answers unpaid (TXN_FAILURE) unless a test has called setPaid(true).
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

public class PaytmPGService {
    private static final PaytmPGService service = new PaytmPGService();
    private static boolean paid;

    public static PaytmPGService c() {
        return service;
    }

    public static void setPaid(boolean paid) {
        PaytmPGService.paid = paid;
    }

    public void initialize(PaytmOrder order, Object certificate) {
    }

    /**
     * Answers at once on the caller's thread, while the Paytm SDK opens its payment page first.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksum, PaytmPaymentTransactionCallback callback) {
        Bundle response = new Bundle();
        response.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        response.putString("RESPMSG", paid ? "Txn Success" : "Payment not completed");
        callback.onTransactionResponse(response);
    }
}
