/*
 * Fills the annotated fields of one activity by reflection, with one findViewById lookup per
 * field. It is created through get and run with inject.
 */
package com.support.util;

import android.app.Activity;

import java.lang.reflect.Field;

/**
 * 把带@InjectView的字段赋值为findViewById的结果，须在setContentView之后调用
 */
public class Injector {
	private Activity activity;

	private Injector(Activity activity) {
		this.activity = activity;
	}

	public static Injector get(Activity activity) {
		return new Injector(activity);
	}

	public void inject() {
		// getDeclaredFields covers only fields declared on the activity's runtime class, so
		// annotated fields in a superclass stay unset.
		for (Field field : activity.getClass().getDeclaredFields()) {
			InjectView injectView = field.getAnnotation(InjectView.class);
			if (injectView != null) {
				try {
					field.setAccessible(true);
					// A field whose type does not match the found view makes set throw
					// IllegalArgumentException, which is not caught here.
					field.set(activity, activity.findViewById(injectView.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
