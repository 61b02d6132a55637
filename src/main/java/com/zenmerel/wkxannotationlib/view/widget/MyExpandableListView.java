/*
 * ExpandableListView subclass offering only the Context constructor, for creation in code rather
 * than XML inflation.
 */
package com.zenmerel.wkxannotationlib.view.widget;

import android.content.Context;
import android.widget.ExpandableListView;

public class MyExpandableListView extends ExpandableListView {
    //在代码中直接实例化调用
    public MyExpandableListView(Context context) {
        super(context);
    }
}
