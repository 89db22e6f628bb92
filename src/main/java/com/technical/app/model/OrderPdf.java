/*
 * OrderPdfAdapter hands this images list as a Serializable extra to the page viewer.
 */
package com.technical.app.model;

import java.util.ArrayList;

/**
 * A PDF of an order, with its page pictures.
 */
public class OrderPdf extends PdfItem {

    public ArrayList<PdfImage> images;

    public OrderPdf(String pdf_id, String pdf_title, String pdf_price, ArrayList<PdfImage> images) {
        super(pdf_id, pdf_title, pdf_price);
        this.images = images;
    }
}
