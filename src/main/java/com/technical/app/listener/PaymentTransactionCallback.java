/*
 * Handles the payment result Bundle for a cart payment. A "TXN_SUCCESS" status clears the stored
 * cart and has the activity redraw its count and total; any other status leaves the cart as it
 * was.
 */
package com.technical.app.listener;

import android.os.Bundle;
import android.widget.Toast;

import com.galvenor.Technical_Department_Final.activity.PdfCartActivity;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

/**
 * A paid transaction empties the cart; any other result shows the transaction's message.
 */
public class PaymentTransactionCallback implements PaytmPaymentTransactionCallback {

    private final PdfCartActivity activity;

    public PaymentTransactionCallback(PdfCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransactionResponse(Bundle response) {
        // With the constant on the left, a missing STATUS (null) counts as not paid instead of
        // throwing.
        if ("TXN_SUCCESS".equals(response.getString("STATUS"))) {
            // The cart goes first so that both update calls read the now empty preferences.
            activity.cartStore.clearCart();
            activity.updatePdfCount();
            activity.updateTotalAmount();
        } else {
            Toast.makeText(activity, response.getString("RESPMSG"), Toast.LENGTH_LONG).show();
        }
    }
}
