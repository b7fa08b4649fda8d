/*
 * MyChannelFavAdapter sends play requests through this interface, which its Context must
 * implement, passing the tapped channel item.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity.adapter;

public interface OnPlayCallBack {
    public void playCallBack(Object o);
}
