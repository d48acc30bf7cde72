/*
 * Swaps the link spans in styled text for ones that keep URLSpan's URL and click handling but draw
 * with no underline.
 */
package com.veltania.exposystems.misc;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link span drawn without an underline.
 */
public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super, which sets the link colour and the underline, so only the underline is
        // switched off again.
        ds.setUnderlineText(false);
    }

    /**
     * Replaces every URLSpan in the text with one that has the same URL and no underline.
     */
    public static void removeUnderlines(Spannable text) {
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            final int start = text.getSpanStart(span);
            final int end = text.getSpanEnd(span);
            text.removeSpan(span);
            // start and end are read before removeSpan because they are lost once the span is
            // gone. Flags 0 are passed, so the old span's flags are not carried over.
            text.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
    }
}
