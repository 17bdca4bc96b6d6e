package com.prisavan.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import bm.f_2;
import bm.g_2;
import bm.i_2;
import bm.k_2;

public class XmlMapper {

    /**
     * 解析xml为map
     */
    public static Map<String, Object> parseToMap(String xml) {
        // Stays null when g_2 is thrown, so callers get null rather than an empty map.
        Map<String, Object> map = null;
        try {
            f_2 xmlDocument = i_2.a(xml);

            map = documentToMap(xmlDocument);
        } catch (g_2 e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 解析document为map
     */
    public static Map<String, Object> documentToMap(f_2 doc) {
        // A null document gives an empty map, not null.
        Map map = new HashMap();
        Iterator iter;
        if (doc == null)
            return map;
        k_2 root = doc.c();
        for (iter = root.i();
             iter.hasNext(); ) {
            // Repeated keys among the root's children overwrite each other here; only nodeToMap
            // collects repeats into lists.
            k_2 e = (k_2) iter.next();
            List list = e.h();
            if (list.size() > 0) {

                map.put(e.n(), nodeToMap(e));
            } else {
                map.put(e.n(), e.f());
                // An "Option" leaf also stores e.d("ID") under the key "OptionID".
                if ("Option".equals(e.n())) {
                    //添加选项ID
                    map.put(e.n() + "ID", e.d("ID"));
                }
            }
        }
        return map;
    }

    /**
     * 解析节点
     */
    public static Map nodeToMap(k_2 node) {
        Map map = new HashMap();
        List list = node.h();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                k_2 e1 = (k_2) list.get(i); // 获取节点元素
                List list1 = new ArrayList();
                if (e1.h().size() > 0) {
                    Map m = nodeToMap(e1);
                    /** 判断是否是多个node ，如果有两个以上相同的则作为一个list输出 */
                    if (map.get(e1.n()) != null) {
                        Object obj = map.get(e1.n());
                        // Only a value whose class is exactly java.util.ArrayList is appended to;
                        // any other value, a map included, is wrapped together with the new one.
                        if (!obj.getClass().getName().equals("java.util.ArrayList")) {
                            list1 = new ArrayList();
                            list1.add(obj);
                            list1.add(m);
                        }
                        if (obj.getClass().getName().equals("java.util.ArrayList")) {
                            list1 = (List) obj;
                            list1.add(m);
                        }
                        map.put(e1.n(), list1);
                    } else
                        map.put(e1.n(), m);
                } else {
                    //判断是否有兄弟子节点
                    if (map.get(e1.n()) != null) {
                        Object obj = map.get(e1.n());
                        if (!obj.getClass().getName().equals("java.util.ArrayList")) {
                            list1 = new ArrayList();
                            list1.add(obj);
                            list1.add(e1.f());
                        }
                        if (obj.getClass().getName().equals("java.util.ArrayList")) {
                            list1 = (List) obj;
                            list1.add(e1.f());
                        }
                        map.put(e1.n(), list1);
                    } else {
                        //仅有一个子节点
                        map.put(e1.n(), e1.f());
                    }
                }
            }
        } else {
            // A node with no children maps to one entry keyed by node.n().
            map.put(node.n(), node.f());
        }
        return map;
    }

}
