/*
 * Groups ImageItem entries under a bucket name with a separately kept count.
 */
package com.support.entity;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
	public boolean takePhoto;
}
