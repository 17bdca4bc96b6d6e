/*
 * Converts XML text into nested HashMaps: parseToMap parses the string, documentToMap walks the
 * root's direct children, and nodeToMap recurses into any child that has children of its own.
 * Leaves become their text and branches become maps; attributes are dropped except the ID of a
 * top-level Option leaf. Inside nodeToMap, repeated sibling names are gathered into an ArrayList,
 * whereas at the top level a later element with the same name overwrites the earlier one.
 */
package com.prisavan.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class XmlMapper {

    /**
     * 解析xml为map
     */
    public static Map<String, Object> parseToMap(String xml) {
        // Stays null when DocumentException is thrown, so callers get null rather than an empty map.
        Map<String, Object> map = null;
        try {
            Document xmlDocument = DocumentHelper.parseText(xml);

            map = documentToMap(xmlDocument);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 解析document为map
     */
    public static Map<String, Object> documentToMap(Document doc) {
        // Raw map whose values are Strings for leaves and Maps from nodeToMap for branches; a null
        // document yields this empty map, while a parse failure in parseToMap yields null.
        Map map = new HashMap();
        Iterator iter;
        if (doc == null)
            return map;
        Element root = doc.getRootElement();
        for (iter = root.elementIterator();
             iter.hasNext(); ) {
            Element e = (Element) iter.next();
            List list = e.elements();
            if (list.size() > 0) {

                map.put(e.getName(), nodeToMap(e));
            } else {
                map.put(e.getName(), e.getText());
                // An "Option" leaf also stores e.attributeValue("ID") under the key "OptionID".
                if ("Option".equals(e.getName())) {
                    //添加选项ID
                    map.put(e.getName() + "ID", e.attributeValue("ID"));
                }
            }
        }
        return map;
    }

    /**
     * 解析节点
     */
    public static Map nodeToMap(Element node) {
        Map map = new HashMap();
        List list = node.elements();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Element e1 = (Element) list.get(i); // 获取节点元素
                // A fresh list per child; it is stored only when this child's name repeats among
                // its siblings.
                List list1 = new ArrayList();
                if (e1.elements().size() > 0) {
                    Map m = nodeToMap(e1);
                    /** 判断是否是多个node ，如果有两个以上相同的则作为一个list输出 */
                    if (map.get(e1.getName()) != null) {
                        // The entry counts as a list only if its runtime class name is exactly
                        // java.util.ArrayList. Since branch and leaf children append to the same
                        // entry, a name used by both ends up with a list mixing Maps and Strings.
                        Object obj = map.get(e1.getName());
                        if (!obj.getClass().getName().equals("java.util.ArrayList")) {
                            list1 = new ArrayList();
                            list1.add(obj);
                            list1.add(m);
                        }
                        if (obj.getClass().getName().equals("java.util.ArrayList")) {
                            list1 = (List) obj;
                            list1.add(m);
                        }
                        map.put(e1.getName(), list1);
                    } else
                        map.put(e1.getName(), m);
                } else {
                    //判断是否有兄弟子节点
                    if (map.get(e1.getName()) != null) {
                        // The first repeat wraps the stored value and the new text into an
                        // ArrayList, and later repeats append to it. Example:
                        // <a><b>1</b><b>2</b><b>3</b></a> passed to nodeToMap gives {b=[1, 2, 3]}.
                        Object obj = map.get(e1.getName());
                        if (!obj.getClass().getName().equals("java.util.ArrayList")) {
                            list1 = new ArrayList();
                            list1.add(obj);
                            list1.add(e1.getText());
                        }
                        if (obj.getClass().getName().equals("java.util.ArrayList")) {
                            list1 = (List) obj;
                            list1.add(e1.getText());
                        }
                        map.put(e1.getName(), list1);
                    } else {
                        //仅有一个子节点
                        map.put(e1.getName(), e1.getText());
                    }
                }
            }
        } else {
            // A node with no children maps to one entry keyed by node.getName().
            map.put(node.getName(), node.getText());
        }
        return map;
    }

}
