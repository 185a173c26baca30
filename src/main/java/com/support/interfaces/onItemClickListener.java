/*
 * Click callback that reports the clicked item by an int tag.
 */
package com.support.interfaces;

public interface onItemClickListener {
	void itemClick(int tag);
}
