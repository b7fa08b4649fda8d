/*
 * A RelativeLayout subclass with the context-only and XML-attribute constructors; it adds no
 * behaviour of its own.
 */
package com.torsazo.ivideoremotecontrol.remote.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ViewPageItem extends RelativeLayout {
    public ViewPageItem(Context context) {
        super(context);
    }

    public ViewPageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
