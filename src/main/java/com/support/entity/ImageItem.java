/*
 * Serializable record of one picked image's id, paths and selection flag.
 */
package com.support.entity;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
