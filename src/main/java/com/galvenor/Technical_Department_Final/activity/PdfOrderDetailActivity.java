/*
 * Opens the details of one PDF order by asking the getOrderPdf endpoint for it, using the order id
 * from the "id" extra and the user id from the session. The activity only prepares views, an empty
 * list and an OrderPdfAdapter, shows the progress bar and sends the request, passing itself to
 * OrderPdfCallback. It does not attach the adapter, fill the totals or hide the progress bar
 * itself.
 */
package com.galvenor.Technical_Department_Final.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvenor.Technical_Department_Final.R;

import com.technical.app.adapter.OrderPdfAdapter;
import com.technical.app.listener.OrderPdfCallback;
import com.technical.app.model.OrderPdf;
import com.technical.app.util.ApiRequest;
import com.technical.app.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class PdfOrderDetailActivity extends AppCompatActivity {

    public AppCompatTextView totalPdfView, totalAmountView, errorView;
    public ProgressBar progressBar;
    public RecyclerView orderRecycler;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<OrderPdf> orderList;
    public OrderPdfAdapter orderAdapter;
    public SessionManager sessionManager;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_order_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Order Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = PdfOrderDetailActivity.this;

        sessionManager = new SessionManager(PdfOrderDetailActivity.this);

        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.errorTextView);

        totalPdfView = findViewById(R.id.txtTotalPDF);
        totalAmountView = findViewById(R.id.txtTotalAmount);

        orderList = new ArrayList<>();
        orderRecycler = findViewById(R.id.rvOrderPdf);
        orderRecycler.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        orderRecycler.setLayoutManager(layoutManager);

        orderAdapter = new OrderPdfAdapter(context);

        // The progress bar is made visible before the request is sent.
        progressBar.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", sessionManager.getUserDetails().get("userid"));
        // The order id is taken as-is from the "id" extra and is null if the caller did not set
        // it.
        params.put("order_id", getIntent().getStringExtra("id"));

        // OrderPdfCallback is given this activity, so the response is handled against its public
        // fields.
        new ApiRequest(context, "https://app-server.example/mobileapp/getOrderPdf", params, new OrderPdfCallback(PdfOrderDetailActivity.this)).execute();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The home arrow goes through the back dispatcher, and the super result is still returned.
        if(menuItem.getItemId() == android.R.id.home)
            getOnBackPressedDispatcher().onBackPressed();

        return super.onOptionsItemSelected(menuItem);
    }

}
