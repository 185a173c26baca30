/*
 * Parcelable comment carrying only the four inherited fields. writeToParcel and the private Parcel
 * constructor must keep the same order (number, name, sex, path), since strings are read back by
 * position. CREATOR lets Intents and Bundles rebuild instances.
 */
package com.support.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态的评论
 */
public class DynamicComment extends BaseComment implements Parcelable {

	public DynamicComment() {
	}

	private DynamicComment(Parcel source) {
		setFatenum(source.readString());
		setName(source.readString());
		setSex(source.readString());
		setPath(source.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getFatenum());
		dest.writeString(getName());
		dest.writeString(getSex());
		dest.writeString(getPath());
	}

	public static final Parcelable.Creator<DynamicComment> CREATOR = new Parcelable.Creator<DynamicComment>() {
		@Override
		public DynamicComment createFromParcel(Parcel source) {
			return new DynamicComment(source);
		}

		@Override
		public DynamicComment[] newArray(int size) {
			return new DynamicComment[size];
		}
	};
}
