package com.vk.lists;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The text a paginated list shows when it has no items. */
public class DefaultEmptyView extends TextView {
    public DefaultEmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
