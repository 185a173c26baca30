/*
 * Holds one chat message, persisted by ORMLite in the message table and passed between components
 * as a Parcelable. Each of the content, direction and state enums is kept twice: as the String
 * column that ORMLite stores and as an enum field with no column. Setters write both forms, and
 * the enum getters re-parse the string when it is non-empty, so objects loaded from the database,
 * where only the strings are filled, still return enums. An attached ImageIndex is stored as a
 * foreign row joined on its message_content_id column. isShowTime travels only through the parcel,
 * not the database.
 */
package com.support.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 聊天记录
 * 
 */
@DatabaseTable(tableName = "message")
public class Message extends DBEntity implements Parcelable {
	/**
	 * Generated by ORMLite on insert; on a new message it stays 0 until the message is saved.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String messageId; // 消息id
	@DatabaseField
	private String yfid; // 好友id
	@DatabaseField
	private long time; // 消息发送时间
	@DatabaseField
	private String contentTypeString; // 内容类型：文本、图片
	/**
	 * Has no database column; getContentType rebuilds it from contentTypeString.
	 */
	private CONTENT_TYPE contentType;// 类型
	@DatabaseField
	private String messageTypeString; // 消息类型：接受、发送
	private MESSAGE_TYPE messageType;// 类型
	@DatabaseField
	private String messageStateString; // 消息状态：发送中、发送成功、发送失败
	private MESSAGE_STATE messageState;// 状态
	@DatabaseField
	private String myid; // 当前用户的id

	// 内容信息
	@DatabaseField
	private String content;
	// 照片
	@DatabaseField(foreign = true, foreignAutoCreate = true, foreignColumnName = "message_content_id")
	private ImageIndex imageIndex;
	
	/**
	 * Each enum parcels itself as its ordinal and reads back through values()[ordinal]. Reordering
	 * constants therefore shifts the meaning of parcelled values, and an out-of-range int throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public enum CONTENT_TYPE implements Parcelable {
		TEXT, IMAGE, VOICE, EMOTION, MAP, PRESENT, MIX,COMPLETE,NEWS;
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.ordinal());
		}

		public static final Parcelable.Creator<CONTENT_TYPE> CREATOR = new Parcelable.Creator<CONTENT_TYPE>() {
			@Override
			public CONTENT_TYPE createFromParcel(Parcel source) {
				return CONTENT_TYPE.values()[source.readInt()];
			}

			@Override
			public CONTENT_TYPE[] newArray(int size) {
				return new CONTENT_TYPE[size];
			}
		};
	}

	public enum MESSAGE_TYPE implements Parcelable {
		RECEIVER, SEND;
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.ordinal());
		}

		public static final Parcelable.Creator<MESSAGE_TYPE> CREATOR = new Parcelable.Creator<MESSAGE_TYPE>() {
			@Override
			public MESSAGE_TYPE createFromParcel(Parcel source) {
				return MESSAGE_TYPE.values()[source.readInt()];
			}

			@Override
			public MESSAGE_TYPE[] newArray(int size) {
				return new MESSAGE_TYPE[size];
			}
		};
	}

	public enum MESSAGE_STATE implements Parcelable {
		/**
		 * The database keeps these names as text, so renaming a constant makes valueOf throw
		 * IllegalArgumentException for rows saved under the old name.
		 */
		SENDING, SENDED, ERROR, READED,NOTFRIEND;
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.ordinal());
		}

		public static final Parcelable.Creator<MESSAGE_STATE> CREATOR = new Parcelable.Creator<MESSAGE_STATE>() {
			@Override
			public MESSAGE_STATE createFromParcel(Parcel source) {
				return MESSAGE_STATE.values()[source.readInt()];
			}

			@Override
			public MESSAGE_STATE[] newArray(int size) {
				return new MESSAGE_STATE[size];
			}
		};
	}

	@DatabaseField
	private String presentName;
	/**
	 * Parcelled but not a database field, so a message reloaded from the database has isShowTime
	 * 0.
	 */
	private int isShowTime;

	/**
	 * Fills both the enum and string forms of content and message type. messageState and its
	 * string stay null until set, and a null contentType or messageType throws
	 * NullPointerException on toString.
	 */
	public Message(String yfid, long time, CONTENT_TYPE contentType,
			MESSAGE_TYPE messageType, String myid) {
		super();
		this.yfid = yfid;
		this.time = time;
		this.contentType = contentType;
		this.messageType = messageType;
		this.contentTypeString = contentType.toString();
		this.messageTypeString = messageType.toString();
		this.myid = myid;
	}

	public Message() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getYfid() {
		return yfid;
	}

	public void setYfid(String yfid) {
		this.yfid = yfid;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public CONTENT_TYPE getContentType() {
		// Only a non-empty string overrides the cached enum; with a null or empty string the enum
		// field, which may be null, is returned unchanged.
		if (!TextUtils.isEmpty(contentTypeString)) {
			contentType = CONTENT_TYPE.valueOf(contentTypeString);
		}
		return contentType;
	}

	public void setContentType(CONTENT_TYPE contentType) {
		this.contentType = contentType;
		this.contentTypeString = contentType.toString();
	}

	public MESSAGE_STATE getMessageState() {
		if (!TextUtils.isEmpty(messageStateString)) {
			messageState = MESSAGE_STATE.valueOf(messageStateString);
		}
		return messageState;
	}

	public void setMessageState(MESSAGE_STATE messageState) {
		this.messageState = messageState;
		this.messageStateString = messageState.toString();
	}

	public MESSAGE_TYPE getMessageType() {
		if (!TextUtils.isEmpty(messageTypeString)) {
			messageType = MESSAGE_TYPE.valueOf(messageTypeString);
		}
		return messageType;
	}

	public void setMessageType(MESSAGE_TYPE messageType) {
		this.messageType = messageType;
		this.messageTypeString = messageType.toString();
	}

	public String getContentTypeString() {
		return contentTypeString;
	}

	public void setContentTypeString(String contentTypeString) {
		this.contentTypeString = contentTypeString;
		// valueOf is case-sensitive: "TEXT" gives TEXT, while "text" throws
		// IllegalArgumentException and a null name throws NullPointerException.
		this.contentType = CONTENT_TYPE.valueOf(contentTypeString);
	}

	public String getMessageTypeString() {
		return messageTypeString;
	}

	public void setMessageTypeString(String messageTypeString) {
		this.messageTypeString = messageTypeString;
		this.messageType = MESSAGE_TYPE.valueOf(messageTypeString);
	}

	public String getMessageStateString() {
		return messageStateString;
	}

	public void setMessageStateString(String messageStateString) {
		this.messageStateString = messageStateString;
		this.messageState = MESSAGE_STATE.valueOf(messageStateString);
	}

	public String getMyid() {
		return myid;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}

	public ImageIndex getImageIndex() {
		return imageIndex;
	}

	public void setImageIndex(ImageIndex imageIndex) {
		this.imageIndex = imageIndex;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPresentName() {
		return presentName;
	}

	public void setPresentName(String presentName) {
		this.presentName = presentName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The read order in CREATOR must mirror these twelve writes, with id written last.
		dest.writeString(this.yfid);
		dest.writeString(this.messageId);
		dest.writeLong(this.time);
		dest.writeString(this.contentTypeString);
		dest.writeString(this.messageTypeString);
		dest.writeString(this.messageStateString);
		dest.writeString(this.myid);
		// writeParcelable records the class name ahead of the data, and a null imageIndex is
		// written so that readParcelable returns null.
		dest.writeParcelable(this.imageIndex, flags);
		dest.writeString(this.content);
		dest.writeString(presentName);
		dest.writeInt(this.isShowTime);
		dest.writeInt(this.id);
	}

	public int getIsShowTime() {
		return isShowTime;
	}

	public void setIsShowTime(int isShowTime) {
		this.isShowTime = isShowTime;
	}

	public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
		@Override
		public Message createFromParcel(Parcel source) {
			String yfid = source.readString();
			String messageId = source.readString();
			long time = source.readLong();
			String contentTypeString = source.readString();
			String messageTypeString = source.readString();
			String messageStateString = source.readString();
			String myid = source.readString();
			// ImageIndex's class loader is passed so unparcelling can resolve that class's
			// CREATOR.
			ImageIndex imageIndex = source.readParcelable(ImageIndex.class
					.getClassLoader());
			String content = source.readString();
			String presentName = source.readString();
			int isShowTime=source.readInt();
			int id = source.readInt();
			// The constructor is given TEXT and SEND as defaults, and each is replaced only if its
			// parcelled string is non-empty. A message parcelled with a null contentTypeString
			// therefore comes back as TEXT, not null.
			Message m = new Message(yfid, time, CONTENT_TYPE.TEXT,
					MESSAGE_TYPE.SEND, myid);
			// An empty messageStateString leaves both state fields null, since the constructor
			// never sets state.
			if (!TextUtils.isEmpty(messageStateString)) {
				m.setMessageStateString(messageStateString);
			}
			if (!TextUtils.isEmpty(contentTypeString)) {
				m.setContentTypeString(contentTypeString);
			}
			if (!TextUtils.isEmpty(messageTypeString)) {
				m.setMessageTypeString(messageTypeString);
			}
			m.setImageIndex(imageIndex);
			m.setContent(content);
			m.setPresentName(presentName);
			m.setMessageId(messageId);
			m.setIsShowTime(isShowTime);
			m.setId(id);
			return m;
		}

		@Override
		public Message[] newArray(int size) {
			return new Message[size];
		}
	};
}
