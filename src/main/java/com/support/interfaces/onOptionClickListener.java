/*
 * Click callback that reports the chosen option by an int id.
 */
package com.support.interfaces;

public interface onOptionClickListener {
	void optionClick(int id);
}
