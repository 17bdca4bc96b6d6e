// Stand-in for the XML library's parser entry (obfuscated name as the app calls it); hands on
// to dom4j.
package bm;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;

public class i_2 {

    /** Parses an XML text into a document. */
    public static f_2 a(String xml) throws g_2 {
        try {
            return new f_2(DocumentHelper.parseText(xml));
        } catch (DocumentException e) {
            throw new g_2(e);
        }
    }
}
