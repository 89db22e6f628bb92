/*
 * Feeds a ViewPager one ImageView per PdfImage and fills each with a bitmap that Volley fetches
 * from the image's URL. Pages are built when the pager asks for them and removed when it drops
 * them. The ImageView itself is the key object the pager tracks, which isViewFromObject relies on.
 */
package com.technical.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.technical.app.model.PdfImage;

import java.util.ArrayList;

/**
 * A page per picture of a PDF.
 */
public class PdfImagesPagerAdapter extends PagerAdapter {

    /**
     * Callers set this list before attaching the adapter; the page count is read from its size.
     */
    public ArrayList<PdfImage> pdfList = new ArrayList<>();
    private final Context context;
    private final RequestQueue queue;

    public PdfImagesPagerAdapter(Context context) {
        this.context = context;
        // One queue for the adapter, shared by every page's image request.
        queue = Volley.newRequestQueue(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        // Zero max width and height make Volley decode the image at full size; with a null error
        // listener a failed load leaves the page blank.
        queue.add(new ImageRequest(pdfList.get(position).image, page::setImageBitmap, 0, 0,
                ImageView.ScaleType.FIT_CENTER, Bitmap.Config.ARGB_8888, null));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public int getCount() {
        return pdfList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        // True only for the ImageView that instantiateItem returned as this page's key.
        return view == page;
    }
}
