/*
 * Keeps the category grid's binding and image loading from PostCategoryAdapter and replaces only
 * what a tap does, through the open() hook.
 */
package com.technical.app.adapter;

import android.content.Context;
import android.content.Intent;

import com.galvenor.Technical_Department_Final.activity.PdfCategoryActivity;
import com.technical.app.model.Category;

/**
 * The e-book grid: a tap opens the category's childs; the list of a category without childs is not in this app.
 */
public class PdfCategoryAdapter extends PostCategoryAdapter {

    public PdfCategoryAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    protected void open(Category category) {
        // A tapped leaf starts no activity at all, which the test pdfCategoriesGridOpensOnlyChilds
        // checks with a null next Intent.
        if (category.childs != null)
            context.startActivity(new Intent(context, PdfCategoryActivity.class).putExtra("childs", category.childs.toString()));
    }
}
