/*
 * Shows the PDFs saved in the cart with their count and total price, and starts payment when Pay
 * Now is tapped. Cart entries are read once from CartManager in onCreate and given to
 * PdfCartAdapter, while the count and total text always come straight from CartManager. Pay Now
 * sends the user's id, mobile, email and the cart total to the getParams endpoint, and hands this
 * activity to PaymentParamsCallback. startPayment builds the payment order only from the
 * activity's public payment fields, and this class never assigns them, so they must be set before
 * it runs.
 */
package com.galvenor.Technical_Department_Final.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.galvenor.Technical_Department_Final.R;

import com.technical.app.adapter.PdfCartAdapter;
import com.technical.app.listener.PaymentParamsCallback;
import com.technical.app.listener.PaymentTransactionCallback;
import com.technical.app.model.PdfItem;
import com.technical.app.util.ApiRequest;
import com.technical.app.util.AppUtils;
import com.technical.app.util.CartManager;
import com.technical.app.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfCartActivity extends AppCompatActivity {

    /**
     * Views and helpers are public fields, so code that is handed this activity can read and
     * change them directly.
     */
    public AppCompatTextView emptyCartText, totalPdfView, totalAmountView;
    public AppCompatButton payNowButton;
    public RecyclerView pdfRecycler;
    public RelativeLayout rootLayout, totalPayLayout;
    public RecyclerView.LayoutManager layoutManager;
    public PdfCartAdapter cartAdapter;
    public ArrayList<PdfItem> pdfList;
    public SessionManager sessionManager;
    public AppUtils helper;
    public CartManager cartStore;
    public Context context;
    public ProgressDialog progressDialog;

    /**
     * Payment values read by startPayment; they stay null until code outside this class sets them.
     */
    public String merchantId, orderId, customerId, mobileNo, email, industryTypeId, channelId;
    public String txnAmount, website, callbackUrl, checksumHash, extraParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_cart);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PDF Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = PdfCartActivity.this;

        progressDialog = d.d.b.c.d.r.d_2.a(PdfCartActivity.this);

        cartStore = new CartManager(context);
        sessionManager = new SessionManager(context);
        helper = new AppUtils();

        rootLayout = findViewById(R.id.rlRoot);
        cartAdapter = new PdfCartAdapter(context);
        emptyCartText = findViewById(R.id.txtNoCart);


        totalPdfView = findViewById(R.id.txtTotalPdf);
        totalAmountView = findViewById(R.id.txtTotalAmount);
        payNowButton = findViewById(R.id.btnPayNow);
        totalPayLayout = findViewById(R.id.rlTotalPay);

        pdfRecycler = findViewById(R.id.rvPdf);
        pdfRecycler.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        pdfRecycler.setLayoutManager(layoutManager);

        pdfList = new ArrayList<>();

        // Each cart entry must have pdf_id, pdf_title and pdf_price as strings; a missing key
        // throws JSONException, which skips the count, total and adapter setup below, so the
        // recycler gets no adapter.
        JSONArray cart = cartStore.getCartItems();

        try {
            PdfItem pdf;
            JSONObject object;
            for (int i = 0; i < cart.length(); i++) {
                object = cart.getJSONObject(i);
                pdf = new PdfItem(object.getString("pdf_id"), object.getString("pdf_title"), object.getString("pdf_price"));
                pdfList.add(pdf);
            }

            // Count and total are read from cartStore rather than worked out from pdfList.
            updatePdfCount();
            updateTotalAmount();

            // The list is given to the adapter before it is attached, so the first layout pass
            // already has the rows.
            cartAdapter.pdfList = pdfList;
            pdfRecycler.setAdapter(cartAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        payNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is shown before the request starts; nothing in this class hides it.
                progressDialog.show();
                HashMap<String, String> params = new HashMap<>();
                // getUserDetails is read once per key, and the map's userid, mobile and email
                // entries become the request parameters.
                params.put("userid", sessionManager.getUserDetails().get("userid"));
                params.put("usermobile", sessionManager.getUserDetails().get("mobile"));
                params.put("useremail", sessionManager.getUserDetails().get("email"));
                // The amount is sent as text, so a cart total of 250 goes out as "250".
                params.put("amount", String.valueOf(cartStore.getCartTotal()));

                new ApiRequest(context, "https://app-server.example/mobileapp/getParams", params,
                        new PaymentParamsCallback(PdfCartActivity.this)).execute();
            }
        });

    }

    /**
     * Puts the rupee sign before the stored total, so a total of 150 shows as "₹ 150".
     */
    public void updateTotalAmount() {
        totalAmountView.setText("₹ " + cartStore.getCartTotal());
    }

    /**
     * Shows text such as "3 PDFs"; only a count of 0 changes visibility, hiding the total and pay
     * section and showing the empty-cart message, and nothing here turns them back.
     */
    public void updatePdfCount() {
        totalPdfView.setText(cartStore.getCartCount() + " PDFs");

        if (cartStore.getCartCount() == 0) {
            totalPayLayout.setVisibility(View.GONE);
            emptyCartText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back always finishes with RESULT_OK and an empty intent, whether or not the cart changed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same path, so it also returns RESULT_OK.
        onBackPressed();
        return true;
    }

    // Starts the Paytm transaction with the parameters received from the server.
    public static void startPayment(PdfCartActivity activity) {
        PaytmPGService s = PaytmPGService.c();
        HashMap<String, String> map = new HashMap<String, String>();
        // Keys are Paytm order parameter names, and each value is copied straight from the
        // matching activity field, null included.
        map.put("MID", activity.merchantId);
        map.put("ORDER_ID", activity.orderId);
        map.put("CUST_ID", activity.customerId);
        map.put("MOBILE_NO", activity.mobileNo);
        map.put("EMAIL", activity.email);
        map.put("CHANNEL_ID", activity.channelId);
        map.put("TXN_AMOUNT", activity.txnAmount);
        map.put("WEBSITE", activity.website);
        map.put("INDUSTRY_TYPE_ID", activity.industryTypeId);
        map.put("CALLBACK_URL", activity.callbackUrl);
        map.put("CHECKSUMHASH", activity.checksumHash);
        PaytmOrder order = new PaytmOrder(map);
        s.initialize(order, null);
        // The transaction callback is given the activity, so the result can be handled against
        // this screen.
        s.startPaymentTransaction(activity, true, true, new PaymentTransactionCallback(activity));

    }
}
