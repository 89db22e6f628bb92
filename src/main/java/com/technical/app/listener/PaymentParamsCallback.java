/*
 * Copies the eleven payment fields of the JSON answer into public fields of PdfCartActivity. It
 * then dismisses the progress dialog and calls PdfCartActivity.startPayment, which reads those
 * fields from the activity. Every field is required: a missing key makes getString throw, onError
 * dismisses the dialog and toasts the message, and no payment starts.
 */
package com.technical.app.listener;

import android.widget.Toast;

import com.galvenor.Technical_Department_Final.activity.PdfCartActivity;
import com.technical.app.util.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads getParams' answer into the cart's payment fields and starts the payment.
 */
public class PaymentParamsCallback implements ApiCallback {

    private final PdfCartActivity activity;

    public PaymentParamsCallback(PdfCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject params = new JSONObject(response);
            // Fields are written one by one, so a failure partway leaves the earlier ones set from
            // this answer.
            activity.merchantId = params.getString("MID");
            activity.orderId = params.getString("ORDER_ID");
            activity.customerId = params.getString("CUST_ID");
            activity.mobileNo = params.getString("MOBILE_NO");
            activity.email = params.getString("EMAIL");
            activity.industryTypeId = params.getString("INDUSTRY_TYPE_ID");
            activity.channelId = params.getString("CHANNEL_ID");
            activity.txnAmount = params.getString("TXN_AMOUNT");
            activity.website = params.getString("WEBSITE");
            activity.callbackUrl = params.getString("CALLBACK_URL");
            activity.checksumHash = params.getString("CHECKSUMHASH");
        } catch (JSONException e) {
            onError(e.getMessage());
            return;
        }
        // Every field must be set before startPayment runs, which is why the call comes only after
        // the try block completes.
        activity.progressDialog.dismiss();
        PdfCartActivity.startPayment(activity);
    }

    @Override
    public void onError(String message) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
