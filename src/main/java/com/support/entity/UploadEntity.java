/*
 * Pairs a path with a compressed path, both set and read through plain getters and setters.
 */
package com.support.entity;

public class UploadEntity {
	private String compresspath;
	private String path;
	
	public String getCompresspath() {
		return compresspath;
	}
	public void setCompresspath(String compresspath) {
		this.compresspath = compresspath;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
}
