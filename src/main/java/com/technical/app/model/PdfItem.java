/*
 * Holds a PDF's id, title and price as strings; the price stays text and callers convert it when
 * summing.
 */
package com.technical.app.model;

public class PdfItem {

    public String pdf_id, pdf_title, pdf_price;

    public PdfItem(String pdf_id, String pdf_title, String pdf_price) {
        this.pdf_id = pdf_id;
        this.pdf_title = pdf_title;
        this.pdf_price = pdf_price;
    }
}
