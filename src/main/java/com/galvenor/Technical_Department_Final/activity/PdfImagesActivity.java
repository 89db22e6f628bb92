/*
 * Shows a swipeable pager of PdfImage pages passed in the serializable "pdfs" extra, opening at
 * the page given by the "position" extra. The list is given to PdfImagesPagerAdapter before the
 * adapter is set on the ViewPager.
 */
package com.galvenor.Technical_Department_Final.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.galvenor.Technical_Department_Final.R;

import com.technical.app.adapter.PdfImagesPagerAdapter;
import com.technical.app.model.PdfImage;

import java.util.ArrayList;

public class PdfImagesActivity extends AppCompatActivity {

    public ViewPager pager;
    public Context context;
    public ArrayList<PdfImage> pdfs;

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The home arrow goes through the back dispatcher, and the super result is still returned.
        if(menuItem.getItemId() == android.R.id.home)
            getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_images);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("E-Book");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = PdfImagesActivity.this;

        // Unchecked cast of the serialized list; if the extra is absent, null is what the adapter
        // receives.
        pdfs = (ArrayList<PdfImage>) getIntent().getSerializableExtra("pdfs");
        pager = findViewById(R.id.viewPager);
        PdfImagesPagerAdapter pdfPagerAdapter = new PdfImagesPagerAdapter(context);
        pdfPagerAdapter.pdfList = pdfs;
        pager.setAdapter(pdfPagerAdapter);
        // position is zero-based and defaults to 0, so a value of 3 opens the fourth page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
