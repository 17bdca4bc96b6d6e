/*
 * Reuses CollectionAdapter unchanged for wrong-answer topics, passing "错" as its third argument.
 */
package adapter;

import android.content.Context;

import com.prisavan.bean.WrongTopics;

/**
 * 错题列表适配器
 */
public class WrongTopicsAdapter extends CollectionAdapter {

    public WrongTopicsAdapter(Context context, WrongTopics wrongTopics) {
        super(context, wrongTopics, "错");
    }
}
