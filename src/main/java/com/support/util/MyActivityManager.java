/*
 * Keeps a process-wide stack of live activities, so code can look one up by exact class or finish
 * them all at once. Callers push on creation and pop on destruction, and insertion order is kept.
 */
package com.support.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理：BaseActivity 创建时入栈，销毁时出栈
 */
public class MyActivityManager {
	private static MyActivityManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private MyActivityManager() {
	}

	public static MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	public void pushOneActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void popOneActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 查找栈中该类的Activity，没有时返回null
	 */
	public Activity isActivityInStack(Class<?> cls) {
		for (Activity activity : activityStack) {
			// Exact class match, so a subclass instance is not returned, and the oldest matching
			// entry wins.
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

	/** 结束栈中所有Activity */
	public void finishAllActivity() {
		// Iterates over a copy because the Stack's fail-fast iterator would throw if an activity
		// were removed from it during the loop.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}
}
