/*
 * A lazily created singleton keeps registered Activities in a LinkedHashSet, so each instance is
 * stored once, in registration order. Every method synchronizes on the manager, and the close
 * methods finish Activities and drop them from the set.
 */
package com.torsazo.sanping.master.fujian.aijiatv.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * 存活 Activity 的登记表，按实例保存（同一类可有多个），用于退出应用或切换语言时统一关闭
 */
public class ActivityTaskManager {

	private static ActivityTaskManager instance;
	private final LinkedHashSet<Activity> mActivities = new LinkedHashSet<Activity>();

	public static synchronized ActivityTaskManager getInstance() {
		if (instance == null) {
			instance = new ActivityTaskManager();
		}
		return instance;
	}

	public synchronized void putActivity(String className, Activity activity) {
		mActivities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	public synchronized void closeAllActivity() {
		// Iterates over a copy, so the set can change during the loop, as the except-one variant
		// does, without a ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			activity.finish();
		}
		mActivities.clear();
	}

	/**
	 * @param localClassName 保留的 Activity，取 Activity.getLocalClassName()
	 */
	public synchronized void closeAllActivityExceptOne(String localClassName) {
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			// Matching is by local class name, so every instance of the kept class survives.
			if (!activity.getLocalClassName().equals(localClassName)) {
				activity.finish();
				mActivities.remove(activity);
			}
		}
	}
}
