/*
 * Records where one chat image lives, both as an ORMLite row in the message_content table and as a
 * Parcelable. The image kind is held twice: imageType, the persisted enum ordinal, and image_type,
 * an enum copy with no database column. The setters update both, and getImage_type rebuilds the
 * enum from the ordinal so rows loaded by ORMLite report the right kind. Because the ordinal is
 * what gets stored and parcelled, reordering IMAGE_TYPE constants changes the meaning of existing
 * rows and parcels.
 */
package com.support.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "message_content")
public class ImageIndex extends DBEntity implements Parcelable{
	@DatabaseField(generatedId = true, columnName = "message_content_id")
	private int id;
	@DatabaseField
	private String storage;
	@DatabaseField
	private String remote;
	// 提示照片 类型：头像、照片、缩略图
	@DatabaseField
	private int imageType;
	// 照片类型
	private IMAGE_TYPE image_type;
	@DatabaseField
	private String note;

	public ImageIndex() {
	}

	/**
	 * imageType is derived from the enum here, so passing a null image_type throws
	 * NullPointerException.
	 */
	public ImageIndex(String storage, String remote, IMAGE_TYPE image_type,
			String note) {
		this.storage = storage;
		this.remote = remote;
		this.image_type = image_type;
		this.imageType = image_type.ordinal();
		this.note = note;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getImageType() {
		return imageType;
	}

	public void setImageType(int imageType) {
		this.imageType = imageType;
		// An ordinal outside 0 to 3 throws ArrayIndexOutOfBoundsException; for example, 2 maps to
		// IMAGE.
		this.image_type = IMAGE_TYPE.values()[imageType];
	}

	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	public String getRemote() {
		return remote;
	}

	public void setRemote(String remote) {
		this.remote = remote;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public IMAGE_TYPE getImage_type() {
		// Recomputed from imageType on every call because ORMLite fills only the annotated
		// ordinal; a loaded row with imageType 1 yields AVATAR_THUMB.
		this.image_type = IMAGE_TYPE.values()[imageType];
		return image_type;
	}

	public void setImage_type(IMAGE_TYPE image_type) {
		this.image_type = image_type;
		this.imageType = image_type.ordinal();
	}

	public enum IMAGE_TYPE {
		AVATAR, AVATAR_THUMB, IMAGE, THUMB;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeInt(this.imageType);
		dest.writeString(this.storage);
		dest.writeString(this.remote);
		dest.writeString(this.note);
	}

	public static final Parcelable.Creator<ImageIndex> CREATOR = new Parcelable.Creator<ImageIndex>() {
		@Override
		public ImageIndex createFromParcel(Parcel source) {
			int id = source.readInt();
			int imageType = source.readInt();
			String storage = source.readString();
			String remote = source.readString();
			String note = source.readString();
			// IMAGE is a placeholder that setImageType replaces at once with the parcelled
			// ordinal.
			ImageIndex mii = new ImageIndex(storage, remote,
					IMAGE_TYPE.IMAGE, note);
			mii.setImageType(imageType);
			mii.setId(id);
			return mii;
		}

		@Override
		public ImageIndex[] newArray(int size) {
			return new ImageIndex[size];
		}
	};
}
