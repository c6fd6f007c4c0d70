/*
 * Opens the article list and contact screens from MainActivity's side menu and checks what they
 * load and how they leave. Page screens host a WebView whose loading is driven by calling its
 * WebViewClient directly, since ShadowWebView loads nothing. Leaving through back or the up icon
 * finishes the screen only after the looper has advanced, which covers the fade-out.
 */
package com.solsabex.letitgoforgiveness.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsabex.letitgoforgiveness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PageScreensTest extends Screens {

    @Test
    public void eachArticleSectionOpensItsPage() throws Exception {
        BlogActivity blog = openFromMenu(R.id.sm_ligf, BlogActivity.class);
        int[] sections = {R.id.ll_blog_header, R.id.ll_blog_tips, R.id.ll_blog_quotes, R.id.ll_blog_stories, R.id.ll_blog_mm};
        // paths are paired with sections by index; the header opens the site root, so its path is
        // empty.
        String[] paths = {"", "tips/", "quotes/", "stories/", "miracle-moments/"};
        for (int i = 0; i < sections.length; i++) {
            blog.findViewById(sections[i]).performClick();
            // follow takes the intent each click started, so a wrong target fails here before the
            // URL check.
            LetItGoForgivenessActivity page = follow(blog, LetItGoForgivenessActivity.class);
            WebView webView = (WebView) page.findViewById(R.id.webview);
            assertEquals("http://website.example/" + paths[i], shadowOf(webView).getLastLoadedUrl());
        }
        // Back on the list does not finish it at once; it finishes only once the looper has
        // advanced.
        blog.onBackPressed();
        idle(1100);
        assertTrue(blog.isFinishing());
    }

    @Test
    public void aPageShowsProgressStepsBackThenFadesOutAndLeaves() throws Exception {
        BlogActivity blog = openFromMenu(R.id.sm_ligf, BlogActivity.class);
        blog.findViewById(R.id.ll_blog_tips).performClick();
        LetItGoForgivenessActivity page = follow(blog, LetItGoForgivenessActivity.class);
        WebView webView = (WebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        View progress = page.findViewById(R.id.ab_progress);

        // The progress indicator is shown by onPageStarted and hidden again by onPageFinished.
        shadow.getWebViewClient().onPageStarted(webView, "http://website.example/tips/", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebViewClient().onPageFinished(webView, "http://website.example/tips/");
        assertEquals(View.GONE, progress.getVisibility());

        // Two history entries let the web view go back, so the back key is consumed by one goBack
        // call instead of leaving the screen.
        shadow.pushEntryToHistory("http://website.example/tips/");
        shadow.pushEntryToHistory("http://website.example/tips/one");
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.iv_nav_up).performClick();
        assertFalse(page.isFinishing());
        idle(1100);
        assertTrue(page.isFinishing());
    }

    @Test
    public void contactShowsItsTextAndLeavesAfterFadingOut() throws Exception {
        ContactActivity contact = openFromMenu(R.id.sm_contact, ContactActivity.class);
        TextView text = (TextView) contact.findViewById(R.id.tv_contact_text);
        assertTrue(text.getText().toString().contains("@website.example"));
        // The text must yield exactly one link span.
        assertEquals(1, text.getUrls().length);
        contact.findViewById(R.id.iv_nav_up).performClick();
        assertFalse(contact.isFinishing());
        idle(1100);
        assertTrue(contact.isFinishing());
    }
}
