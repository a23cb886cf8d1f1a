/*
 * Opens the promo tab and checks the view and share buttons of a link, a video and a PDF. It also
 * checks that a PDF arriving after the user has left the tab is only saved to Downloads and opens
 * nothing. promo finds an item by its title, and started takes the next intent the main activity
 * started, unwrapping a chooser to the intent it carries.
 */
package com.zentatra.dsr_client.ui.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zentatra.dsr_client.AppHarness;
import com.zentatra.dsr_client.R;
import com.zentatra.dsr_client.ui.main.MainActivity;

import java.io.File;

import org.junit.Test;

public class PromoContentFragmentTest extends AppHarness {

    private MainActivity main;

    private View promo(String name) {
        return item(withText(main.getWindow().getDecorView(), name));
    }

    private Intent started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Sharing goes through a chooser, so the intent under EXTRA_INTENT is returned. Any other
        // intent is returned as it is.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void linksVideosAndPdfsAreViewedAndShared() {
        main = signIn(SALES_EMAIL, SALES_PASSWORD);
        click(main.findViewById(R.id.nav_promo));
        waitUntil(() -> withText(main.getWindow().getDecorView(), "Product Brochure") != null);

        click(promo("Company Website").findViewById(R.id.view));
        Intent link = started();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/", link.getDataString());
        click(promo("Company Website").findViewById(R.id.share));
        // Sharing a link sends its address inside the text extra.
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).contains("https://www.example.com/"));

        click(promo("Product Walkthrough").findViewById(R.id.view));
        assertEquals("https://www.example.com/videos/tour.mp4", started().getDataString());
        click(promo("Product Walkthrough").findViewById(R.id.share));
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT).contains("videos/tour.mp4"));

        click(promo("Product Brochure").findViewById(R.id.view));
        // The PDF is downloaded before anything starts, so the test waits for an intent. peek
        // leaves that intent queued for started to take.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pdf = started();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        // The file is offered through a content URI of the app's provider, and the read-grant flag
        // lets the receiving app open it.
        assertEquals("content://com.zentatra.dsr_client/downloads/brochure.pdf", pdf.getDataString());
        assertTrue((pdf.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "brochure.pdf");
        // The downloaded file is kept in the public Downloads folder and must not be empty.
        assertTrue(saved.length() > 0);

        click(promo("Product Brochure").findViewById(R.id.share));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing the PDF attaches the same content URI as a stream.
        assertEquals(Uri.parse("content://com.zentatra.dsr_client/downloads/brochure.pdf"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aPdfThatComesAfterTheScreenIsLeftIsOnlySaved() {
        main = signIn(SALES_EMAIL, SALES_PASSWORD);
        click(main.findViewById(R.id.nav_promo));
        waitUntil(() -> withText(main.getWindow().getDecorView(), "Product Brochure") != null);

        // the brochure is asked for, and home is opened before it comes
        promo("Product Brochure").findViewById(R.id.view).performClick();
        // Home is opened while the download is still pending.
        click(main.findViewById(R.id.nav_home));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "brochure.pdf");
        // Once the file is written and pending work has run, no viewer may have been started for
        // it.
        waitUntil(() -> saved.length() > 0);
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
