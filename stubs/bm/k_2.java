// Stand-in for the XML library's element (obfuscated name as the app calls it); wraps a dom4j
// Element.
package bm;

import org.dom4j.Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class k_2 {

    private final Element element;

    public k_2(Element element) {
        this.element = element;
    }

    /** The child elements, in order. */
    public Iterator<k_2> i() {
        return h().iterator();
    }

    /** The child elements, in order. */
    public List<k_2> h() {
        List<k_2> children = new ArrayList<>();
        for (Element child : element.elements()) {
            children.add(new k_2(child));
        }
        return children;
    }

    /** The element's name. */
    public String n() {
        return element.getName();
    }

    /** The element's text. */
    public String f() {
        return element.getText();
    }

    /** The value of the named attribute, or null when it has none. */
    public String d(String name) {
        return element.attributeValue(name);
    }
}
