// Stand-in for the PDF viewer library's load listener: told the page count when a document is
// shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
