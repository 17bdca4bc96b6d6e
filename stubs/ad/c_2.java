// Stand-in for a listener of the PDF viewer library (obfuscated name as the app calls it): told
// the page number when a document is shown.
package ad;

public interface c_2 {
    void a(int page);
}
