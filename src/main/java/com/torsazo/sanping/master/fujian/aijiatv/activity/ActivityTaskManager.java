package com.torsazo.sanping.master.fujian.aijiatv.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 存活 Activity 的登记表，按类名保存，用于退出应用或切换语言时统一关闭
 */
public class ActivityTaskManager {

	private static ActivityTaskManager instance;
	private final LinkedHashMap<String, Activity> mActivities = new LinkedHashMap<String, Activity>();

	public static synchronized ActivityTaskManager getInstance() {
		if (instance == null) {
			instance = new ActivityTaskManager();
		}
		return instance;
	}

	public synchronized void putActivity(String className, Activity activity) {
		mActivities.put(className, activity);
	}

	public synchronized void removeActivity(String className) {
		mActivities.remove(className);
	}

	public synchronized void closeAllActivity() {
		for (Activity activity : new ArrayList<Activity>(mActivities.values())) {
			activity.finish();
		}
		mActivities.clear();
	}

	/**
	 * @param localClassName 保留的 Activity，取 Activity.getLocalClassName()
	 */
	public synchronized void closeAllActivityExceptOne(String localClassName) {
		for (String name : new ArrayList<String>(mActivities.keySet())) {
			Activity activity = mActivities.get(name);
			if (!activity.getLocalClassName().equals(localClassName)) {
				activity.finish();
				mActivities.remove(name);
			}
		}
	}
}
