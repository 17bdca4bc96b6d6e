// Stand-in for the XML library's parse exception (obfuscated name as the app calls it); wraps
// dom4j's DocumentException.
package bm;

public class g_2 extends Exception {

    public g_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
