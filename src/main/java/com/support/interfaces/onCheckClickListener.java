/*
 * Click callback that reports a single boolean, isShow, to its listener.
 */
package com.support.interfaces;

public interface onCheckClickListener {
	void checkClick(boolean isShow);

}
