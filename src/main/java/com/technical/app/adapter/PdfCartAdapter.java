/*
 * Shows PdfItem rows inflated from custom_pdf with title and price. The list is a public field
 * that callers assign whole before attaching the adapter, and subclasses such as OrderPdfAdapter
 * call this binding first and then add their own click handling.
 */
package com.technical.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvenor.Technical_Department_Final.R;
import com.technical.app.model.PdfItem;

import java.util.ArrayList;

public class PdfCartAdapter extends RecyclerView.Adapter<PdfCartAdapter.Holder> {

    /**
     * The wildcard type lets a caller assign a list of any PdfItem subclass, such as OrderPdf;
     * elements read back as PdfItem, but nothing can be added through this field.
     */
    public ArrayList<? extends PdfItem> pdfList = new ArrayList<>();
    protected final Context context;

    public PdfCartAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.custom_pdf, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PdfItem pdf = pdfList.get(position);
        holder.title.setText(pdf.pdf_title);
        // The price is shown as its stored text with no parsing, e.g. "49" gives "₹ 49".
        holder.price.setText("₹ " + pdf.pdf_price);
    }

    @Override
    public int getItemCount() {
        return pdfList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row, so rebinding a recycled row skips findViewById.
         */
        final TextView title, price;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txtTitle);
            price = view.findViewById(R.id.txtPrice);
        }
    }
}
