/*
 * Serializable so that an ArrayList of these can travel as an Intent extra to PdfImagesActivity.
 */
package com.technical.app.model;

import java.io.Serializable;

/**
 * One page picture of a PDF.
 */
public class PdfImage implements Serializable {

    public String image;

    public PdfImage(String image) {
        this.image = image;
    }
}
