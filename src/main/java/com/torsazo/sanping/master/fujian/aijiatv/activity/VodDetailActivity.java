/*
 * Normalizes the EpisodeIndex extra to a string and then hands the intent to NewsPlayerActivity.
 * It also keeps a static reference to the live instance, which is set after super.onCreate and
 * cleared on destroy only while it still points at this activity.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import android.os.Bundle;

/**
 * 点播详情页。NewsPlayerActivity（它的日志标签就是 VodDetailActivity）按同样的 extra
 * ProgramId、CurrentColumnId、EpisodeIndex 播放一个节目：节目信息、剧集、播放地址、过检、收藏、历史、
 * 清晰度、推拉屏、分享、下载，这里就是它在调用方所用的名字下。EpisodeIndex 多数调用方给字符串，
 * 搜索结果给 int 位置，这里统一成字符串。
 */
public class VodDetailActivity extends NewsPlayerActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it holds the most recently created instance
     * that has not yet been destroyed.
     */
    public static VodDetailActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the extra as an Object because callers may put either an int or a String; with no
        // extras at all the intent is left unchanged.
        Object episode = getIntent().getExtras() == null ? null : getIntent().getExtras().get("EpisodeIndex");
        if (episode instanceof Integer) {
            // For example, an int 3 becomes "3"; this runs before super.onCreate, so the extra is
            // already a string when the parent reads it.
            getIntent().putExtra("EpisodeIndex", String.valueOf(episode));
        }
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the reference, and clearing it
        // unconditionally would drop that newer one.
        if (instance == this) {
            instance = null;
        }
    }
}
