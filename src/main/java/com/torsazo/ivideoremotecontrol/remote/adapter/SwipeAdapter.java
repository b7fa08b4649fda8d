package com.torsazo.ivideoremotecontrol.remote.adapter;

import android.widget.BaseAdapter;

/**
 * 侧滑列表(SwipeListView)的适配器基类：每行的最后一个子视图是左滑后露出的操作区
 */
public abstract class SwipeAdapter extends BaseAdapter {
}
