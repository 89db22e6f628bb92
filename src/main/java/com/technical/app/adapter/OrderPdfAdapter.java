/*
 * Extends the cart row binding so each order PDF row also opens PdfImagesActivity, passing that
 * PDF's page pictures as the "pdfs" extra.
 */
package com.technical.app.adapter;

import android.content.Context;
import android.content.Intent;

import com.galvenor.Technical_Department_Final.activity.PdfImagesActivity;
import com.technical.app.model.OrderPdf;

/**
 * The PDFs of an order; a tap opens the PDF's pages.
 */
public class OrderPdfAdapter extends PdfCartAdapter {

    public OrderPdfAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds only while pdfList holds OrderPdf objects, as OrderPdfCallback fills it;
        // a plain PdfItem here throws ClassCastException.
        OrderPdf pdf = (OrderPdf) pdfList.get(position);
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, PdfImagesActivity.class).putExtra("pdfs", pdf.images)));
    }
}
