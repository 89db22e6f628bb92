/*
 * Launches each screen in Robolectric with Intents and stored preferences, against a local HTTPS
 * server that AppServer starts fresh for every test, and checks the rows, started Intents, toasts
 * and cart state that result. Network answers are delivered to the main looper, so tests pump it
 * with idleUntil until a condition holds. The payment service's static paid flag is reset after
 * each test so payment tests do not affect each other.
 */
package com.galvenor.Technical_Department_Final.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import appserver.AppServer;
import com.galvenor.Technical_Department_Final.R;
import com.paytm.pgsdk.PaytmPGService;
import com.sun.net.httpserver.HttpsServer;
import com.technical.app.model.PdfImage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Prefix of the image URLs in test data, so category and page images are fetched over HTTPS
     * like the screens' own data.
     */
    static final String SERVER = "https://app-server.example/images/";
    /**
     * Two items priced 49 and 99, so the cart shows 2 PDFs and ₹ 148; org.json accepts the single
     * quotes.
     */
    static final String CART = "[{'pdf_id':'101','pdf_title':'Circuit basics','pdf_price':'49'},{'pdf_id':'102','pdf_title':'Motor control','pdf_price':'99'}]";
    HttpsServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees the server before the next test starts its own.
        server.stop(0);
        // The flag is static, so without this reset a paid run would leak into the next test.
        PaytmPGService.setPaid(false);
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 15 s, idling the main looper every 10 ms so that posted Volley
        // deliveries run; the final assert fails the test when the condition never held.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() drives the activity through create, start and resume to visible, so
        // RecyclerViews lay out rows that getChildAt can find.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static void store(String cart, String userid) {
        // commit writes synchronously, so the screen launched next already sees the cart and the
        // session keys.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("cart", cart).putString("userid", userid).putString("mobile", "9000000000").putString("email", "a@b.in").commit();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
    /**
     * Builds a category's JSON, e.g. category("11", "2", null) gives c_id '11', name 'C11', the
     * shared image URL, parent '0' and menu '2', with no childs key; a non-null third argument
     * becomes the childs array.
     */
    static String category(String id, String menu, String childs) {
        return "{'c_id':'" + id + "','category':'C" + id + "','image':'" + SERVER + "category.png','parent':'0','menu':'" + menu + "'"
                + (childs == null ? "}" : ",'childs':[" + childs + "]}");
    }

    /**
     * Categories 1 and 11 have menu "2" and categories 4 and 5 have menu "4"; 1 and 4 have one
     * child each (3 and 6), 11 and 5 are leaves. The tests expect each grid to show just two of
     * the four.
     */
    static final String CHILDS = "[" + category("1", "2", category("3", "2", null)) + "," + category("11", "2", null) + ","
            + category("4", "4", category("6", "4", null)) + "," + category("5", "4", null) + "]";

    @Test
    public void postCategoriesGridOpensChildsOrPosts() throws Exception {
        PostCategoryActivity screen = launch(PostCategoryActivity.class, new Intent().putExtra("childs", CHILDS));
        RecyclerView grid = screen.categoryRecycler;
        // Two cells: the menu "2" categories 1 and 11, in order.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("C11", text(grid.getChildAt(1), R.id.txtCategory));
        ImageView image = grid.getChildAt(0).findViewById(R.id.imgCategory);
        // The bitmap arrives on a later looper pass, so the test waits for the drawable before
        // checking its width.
        idleUntil(() -> image.getDrawable() != null);
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Category 1 has childs, so its tap opens another category screen whose list begins with
        // child 3.
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", new JSONArray(next.getStringExtra("childs")).getJSONObject(0).getString("c_id"));
        // Leaf 11 opens the post list with its c_id as the "category" extra.
        grid.getChildAt(1).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("category"));
    }

    @Test
    public void pdfCategoriesGridOpensOnlyChilds() throws Exception {
        PdfCategoryActivity screen = launch(PdfCategoryActivity.class, new Intent().putExtra("childs", CHILDS));
        RecyclerView grid = screen.categoryRecycler;
        assertEquals(2, grid.getAdapter().getItemCount());
        // The first PDF cell is category 4, whose only child is 6.
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdfCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", new JSONArray(next.getStringExtra("childs")).getJSONObject(0).getString("c_id"));
        // Leaf 5 starts nothing, so no Intent is queued.
        grid.getChildAt(1).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void postsLoadRefreshAndShowFailure() throws Exception {
        PostActivity screen = launch(PostActivity.class, new Intent().putExtra("category", "11"));
        idleUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals("Kirchhoff's laws", text(screen.postRecycler.getChildAt(1), R.id.txtTitle));
        // SwipeRefreshLayout has no getter for its listener, so the test reads the private field
        // to trigger a refresh as a swipe would.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(screen.refreshLayout, "mListener");
        refresh.onRefresh();
        idleUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        // Still two rows after a reload, so a refresh replaces the list instead of appending to
        // it.
        assertEquals(2, screen.postRecycler.getAdapter().getItemCount());
        // From here this handler answers getPost, so the next refresh gets a body whose first post
        // is "Lenz".
        server.createContext("/mobileapp/getPost", exchange -> {
            byte[] body = "{'post':[{'id':'4','post_title':'Lenz','post_description':'','post_description_2':'','post_description_3':'','pdf':'','date':''},{'id':'5'}]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refresh.onRefresh();
        idleUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals("Lenz", text(screen.postRecycler.getChildAt(0), R.id.txtTitle));
        // With the server gone, the next refresh fails with a connection error.
        server.stop(0);
        // Set by hand so the test can wait for the screen to turn refreshing off after the
        // failure.
        screen.refreshLayout.setRefreshing(true);
        refresh.onRefresh();
        idleUntil(() -> !screen.refreshLayout.isRefreshing());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        // The refused connection has no response, so ApiRequest falls back to the exception text,
        // which names ConnectException.
        assertTrue(screen.errorView.getText().toString().contains("ConnectException"));
    }

    @Test
    public void cartShowsRowsCountTotalOrEmptyMessage() {
        store(CART, "7");
        PdfCartActivity screen = launch(PdfCartActivity.class, new Intent());
        assertEquals("Motor control", text(screen.pdfRecycler.getChildAt(1), R.id.txtTitle));
        assertEquals("2 PDFs", screen.totalPdfView.getText().toString());
        assertEquals("₹ 148", screen.totalAmountView.getText().toString());
        // A second launch builds a new activity that reads the now empty cart.
        store("[]", "7");
        screen = launch(PdfCartActivity.class, new Intent());
        assertEquals(View.VISIBLE, screen.emptyCartText.getVisibility());
        assertEquals(View.GONE, screen.totalPayLayout.getVisibility());
    }

    @Test
    public void payNowStartsPaymentWithServerParams() throws Exception {
        store(CART, "7");
        PdfCartActivity screen = launch(PdfCartActivity.class, new Intent());
        screen.payNowButton.performClick();
        // The dialog closes once the payment fields arrive from the server, before the payment
        // starts.
        idleUntil(() -> !screen.progressDialog.isShowing());
        // TXN_AMOUNT from the server matches the cart total 49 + 99.
        assertEquals("148", screen.txnAmount);
        // With paid unset the payment answers TXN_FAILURE, so the toast shows its RESPMSG and the
        // cart keeps both items.
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, screen.cartStore.getCartCount());
        // A paid answer makes PaymentTransactionCallback clear the cart, which the empty-cart
        // message then shows.
        PaytmPGService.setPaid(true);
        screen.payNowButton.performClick();
        idleUntil(() -> screen.cartStore.getCartCount() == 0);
        assertEquals(View.VISIBLE, screen.emptyCartText.getVisibility());
    }

    @Test
    public void orderDetailListsUsersPdfsAndOpensPages() throws Exception {
        store("[]", "7");
        // Order 501 belongs to user 7, stored above, so two PDFs totalling ₹ 148 are listed.
        PdfOrderDetailActivity screen = launch(PdfOrderDetailActivity.class, new Intent().putExtra("id", "501"));
        idleUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals("2 PDFs", screen.totalPdfView.getText().toString());
        assertEquals("₹ 148", screen.totalAmountView.getText().toString());
        screen.orderRecycler.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdfImagesActivity.class.getName(), next.getComponent().getClassName());
        // The extra arrives as the serialized ArrayList of PdfImage from the first order row.
        List<PdfImage> pages = (List<PdfImage>) next.getSerializableExtra("pdfs");
        assertEquals(SERVER + "page2.png", pages.get(1).image);

        PdfOrderDetailActivity other = launch(PdfOrderDetailActivity.class, new Intent().putExtra("id", "502"));
        idleUntil(() -> other.progressBar.getVisibility() == View.GONE);
        // The text the server sends for another user's order ends up in errorView.
        assertEquals("Order 502 is not an order of this user", other.errorView.getText().toString());
    }

    @Test
    public void imagesPagerOpensAtPosition() throws Exception {
        ArrayList<PdfImage> pages = new ArrayList<>();
        for (int i = 1; i <= 3; i++)
            pages.add(new PdfImage(SERVER + "page" + i + ".png"));
        // Position 1 makes the pager open on the second of the three pages.
        PdfImagesActivity screen = launch(PdfImagesActivity.class, new Intent().putExtra("pdfs", pages).putExtra("position", 1));
        assertEquals(3, screen.pager.getAdapter().getCount());
        assertEquals(1, screen.pager.getCurrentItem());
        // Waits until some instantiated page has decoded a 32-pixel-wide bitmap from the server.
        idleUntil(() -> {
            for (int i = 0; i < screen.pager.getChildCount(); i++)
                if (((ImageView) screen.pager.getChildAt(i)).getDrawable() instanceof BitmapDrawable page
                        && page.getBitmap().getWidth() == 32)
                    return true;
            return false;
        });
    }

    @Test
    public void upArrowGoesBackAndCartAnswersOk() {
        Activity screen = null;
        // Each screen gets both the "childs" and "pdfs" extras, so any screen that needs one of
        // them can start.
        for (Class<? extends Activity> type : List.of(PostCategoryActivity.class, PdfCategoryActivity.class, PostActivity.class,
                PdfOrderDetailActivity.class, PdfImagesActivity.class, PdfCartActivity.class)) {
            screen = launch(type, new Intent().putExtra("childs", "[]").putExtra("pdfs", new ArrayList<PdfImage>()));
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(type.getName(), screen.isFinishing());
        }
        // The cart screen comes last in the list, so this checks that its up arrow sets RESULT_OK
        // before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
