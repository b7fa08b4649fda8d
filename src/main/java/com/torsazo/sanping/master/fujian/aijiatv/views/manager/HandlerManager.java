/*
 * Keeps one shared registry from an integer content id to an Android Handler, so code that knows
 * only the id can find the Handler to post to. getInstance creates the instance and its map on
 * first use, and putting the same id again replaces the earlier Handler.
 */
package com.torsazo.sanping.master.fujian.aijiatv.views.manager;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.HashMap;

public class HandlerManager {
	private static HandlerManager mHandlerManager;
	private HashMap<Integer, Handler> mMap;
	private HandlerManager() {
		super();
	}

	@SuppressLint("UseSparseArrays")
	public static HandlerManager getInstance() {
		if (mHandlerManager == null) {
			mHandlerManager = new HandlerManager();
		}
		if (mHandlerManager.mMap == null) {
			mHandlerManager.mMap = new HashMap<Integer, Handler>();
		}
		return mHandlerManager;
	}

	public void putHandler(int contentId, Handler mHandler) {
		mMap.put(contentId, mHandler);
	}

	public void removeHandler(int contentId) {
		mMap.remove(contentId);
	}

	/**
	 * Returns null when no Handler is registered under the id, including after removeHandler.
	 */
	public Handler getHandlerByContentId(int contentId) {
		return mMap.get(contentId);
	}
}
