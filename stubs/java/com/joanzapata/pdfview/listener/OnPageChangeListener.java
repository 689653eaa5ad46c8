// Stand-in for the android-pdfview library (not served by Maven Central): only the members this app calls.
package com.joanzapata.pdfview.listener;

/**
 * Told when PDFView shows another page. page counts from 1.
 */
public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
