/*
 * Describes one photo in a selection and editing flow: its position, its original and filtered
 * paths, its resource id, and flags for selection, camera origin, filtering and cropping. It is
 * passed between components as a Parcelable. The private Parcel constructor must read the fields
 * in exactly the order writeToParcel writes them.
 */
package com.support.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单张照片实体对象
 */
public class PhotoBean implements Parcelable {
	
	/**位置*/
	private int index;
	/**路径*/
	private String path;
	/**滤镜过的路径*/
	private String filtedPath;
	/**滤镜过路径之后生成一套新的路径集合*/
	private String handledPathMovie;
	/**是否执行过滤镜*/
	private boolean filted;
	/**是否执行过裁剪*/
	private boolean cropped;
	public boolean isCropped() {
		return cropped;
	}
	public void setCropped(boolean cropped) {
		this.cropped = cropped;
	}
	public String getFiltedPath() {
		return filtedPath;
	}
	public void setFiltedPath(String filtedPath) {
		this.filtedPath = filtedPath;
	}
	public boolean isFilted() {
		return filted;
	}
	public void setFilted(boolean filted) {
		this.filted = filted;
	}
	public String getHandledPathMovie() {
		return handledPathMovie;
	}
	public void setHandledPathMovie(String handledPathMovie) {
		this.handledPathMovie = handledPathMovie;
	}
	/**资源Id*/
	private int resId;
	/**是否被选中*/
	private boolean isSelect;
	/**==============PS相关==========================*/
	/** 滤镜类型 */
	private int filterType;
	/** 是否是拍照的 */
	private boolean isCamera;
	public boolean isCamera() {
		return isCamera;
	}

	public void setCamera(boolean isCamera) {
		this.isCamera = isCamera;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getFilterType() {
		return filterType;
	}

	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}

	/**
	 * Only index, path, resId and isSelect are set here. The filtered paths stay null, filterType
	 * stays 0, and the camera, filtered and cropped flags stay false.
	 */
	public PhotoBean(int index, String path, int resId, boolean isSelect) {
		super();
		this.index = index;
		this.path = path;
		this.resId = resId;
		this.isSelect = isSelect;
	}
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	

	public PhotoBean() {
		super();
	}

	/**======================parcel======================*/
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeString(path);
		dest.writeString(filtedPath);
		dest.writeInt(resId);
		// Booleans are written as the ints 1 or 0, because this code writes them through writeInt.
		dest.writeInt(isSelect?1:0);
		dest.writeInt(filterType);
		dest.writeInt(isCamera?1:0);
		dest.writeString(handledPathMovie);
		dest.writeInt(filted?1:0);
		dest.writeInt(cropped?1:0);
	}
	
	/**
	 * This is reachable only through CREATOR, and it reads fields in the same order writeToParcel
	 * writes them. For example, reading filterType before isSelect would swap those two ints.
	 */
	private PhotoBean(Parcel source) {
		index = source.readInt();
		path = source.readString();
		filtedPath = source.readString();
		resId = source.readInt();
		// Only the value 1 becomes true, so any other stored int, including 0, reads back as
		// false.
		isSelect = (source.readInt() == 1)?true:false;
		filterType = source.readInt();
		isCamera = (source.readInt() == 1)?true:false;
		handledPathMovie = source.readString();
		filted = (source.readInt() == 1)?true:false;
		cropped = (source.readInt() == 1)?true:false;
	}
	
	public static final Parcelable.Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {

		@Override
		public PhotoBean createFromParcel(Parcel source) {
			return new PhotoBean(source);
		}

		@Override
		public PhotoBean[] newArray(int size) {
			return new PhotoBean[size];
		}
	};

}
