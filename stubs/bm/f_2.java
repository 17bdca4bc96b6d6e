// Stand-in for the XML library's document (obfuscated name as the app calls it); wraps a dom4j
// Document.
package bm;

import org.dom4j.Document;

public class f_2 {

    private final Document document;

    public f_2(Document document) {
        this.document = document;
    }

    /** The root element. */
    public k_2 c() {
        return new k_2(document.getRootElement());
    }
}
