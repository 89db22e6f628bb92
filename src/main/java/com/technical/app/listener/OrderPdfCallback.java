/*
 * Parses the "pdf" array of the answer into OrderPdf objects, one PdfImage per URL in each
 * "images" array, and appends them to the activity's orderList while summing the prices. After a
 * full parse it writes the count and total, hands the list to the order adapter, attaches it and
 * hides the progress bar. Any JSON error goes to onError instead, which hides the progress bar and
 * shows the message in errorView.
 */
package com.technical.app.listener;

import android.view.View;

import com.galvenor.Technical_Department_Final.activity.PdfOrderDetailActivity;
import com.technical.app.model.OrderPdf;
import com.technical.app.model.PdfImage;
import com.technical.app.util.ApiCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists getOrderPdf's answer on the order screen with its count and total.
 */
public class OrderPdfCallback implements ApiCallback {

    private final PdfOrderDetailActivity activity;

    public OrderPdfCallback(PdfOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // A whole-rupee sum; only the prices of entries that parsed fully before a failure are
        // ever added.
        int total = 0;
        try {
            JSONArray pdfs = new JSONObject(response).getJSONArray("pdf");
            for (int i = 0; i < pdfs.length(); i++) {
                JSONObject pdf = pdfs.getJSONObject(i);
                JSONArray urls = pdf.getJSONArray("images");
                ArrayList<PdfImage> images = new ArrayList<>();
                for (int j = 0; j < urls.length(); j++)
                    images.add(new PdfImage(urls.getString(j)));
                // getString requires pdf_id, pdf_title and pdf_price, so one missing field aborts
                // the whole answer; rows added before it stay in orderList but are never shown.
                activity.orderList.add(new OrderPdf(pdf.getString("pdf_id"), pdf.getString("pdf_title"), pdf.getString("pdf_price"), images));
                // optInt turns a numeric string such as "49" into 49 and gives 0 for a missing or
                // non-numeric price; e.g. "49" and "99" total 148, shown as "₹ 148".
                total += pdf.optInt("pdf_price");
            }
        } catch (JSONException e) {
            onError(e.getMessage());
            return;
        }
        // The count comes from orderList, which this method appends to without clearing it first.
        activity.totalPdfView.setText(activity.orderList.size() + " PDFs");
        activity.totalAmountView.setText("₹ " + total);
        // The adapter gets the activity's own list object, not a copy.
        activity.orderAdapter.pdfList = activity.orderList;
        activity.orderRecycler.setAdapter(activity.orderAdapter);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        activity.progressBar.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.errorView.setText(message);
    }
}
