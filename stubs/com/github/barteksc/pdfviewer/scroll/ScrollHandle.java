// Stand-in for the PDF viewer library's scroll handle; the app only passes null of it.
package com.github.barteksc.pdfviewer.scroll;

/**
 * Empty here, whereas the library's interface declares the handle's methods.
 */
public interface ScrollHandle {
}
