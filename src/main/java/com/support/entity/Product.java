/*
 * Describes one product in the candy store, with its images, descriptions, candy price, id,
 * priority and material fields. It is passed between components as a Parcelable. writeToParcel
 * writes the ten fields in the constructor's parameter order, and CREATOR reads them back in that
 * same order into locals before calling the constructor. Adding a field therefore means changing
 * the constructor, the writer and the reader together at the same position.
 */
package com.support.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 陌糖商城某一产品对象
 */
public class Product implements Parcelable {
	/**产品介绍图*/
	private String picture;
	/**产品大图*/
	private String bigpicture;
	/**产品描述*/
	private String des;
	/**需要陌糖果额*/
	private int candynum;
	/**产品Id*/
	private String productid;
	/**权重*/
	private int priority;
	/**产品名称*/
	private String name;
	/**材质*/
	private String property;
	/**兑换描述*/
	private String dhdes;
	/**材料*/
	private String materialtype;
	@Override
	public int describeContents() {
		return 0;
	}
	public String getDhdes() {
		return dhdes;
	}
	public void setDhdes(String dhdes) {
		this.dhdes = dhdes;
	}
	
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public int getCandynum() {
		return candynum;
	}
	public void setCandynum(int candynum) {
		this.candynum = candynum;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getProperty() {
		return property;
	}
	public void setProperty(String property) {
		this.property = property;
	}
	public String getMaterialtype() {
		return materialtype;
	}
	public void setMaterialtype(String materialtype) {
		this.materialtype = materialtype;
	}
	public String getBigpicture() {
		return bigpicture;
	}
	public void setBigpicture(String bigpicture) {
		this.bigpicture = bigpicture;
	}
	/**
	 * The parameter order here is the order in which writeToParcel writes and CREATOR reads the
	 * fields. Reordering the parameters without changing both of those would mix up the strings,
	 * for example swapping picture and bigpicture.
	 */
	public Product(String picture, String bigpicture, String des,
			int candynum, String productid, int priority, String name,
			String property, String dhdes, String materialtype) {
		super();
		this.picture = picture;
		this.bigpicture = bigpicture;
		this.des = des;
		this.candynum = candynum;
		this.productid = productid;
		this.priority = priority;
		this.name = name;
		this.property = property;
		this.dhdes = dhdes;
		this.materialtype = materialtype;
	}
	/**
	 * All fields start as null or 0 and are filled through the setters.
	 */
	public Product() {
		super();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(picture);
		dest.writeString(bigpicture);
		dest.writeString(des);
		// Candynum and priority are ints placed between strings. A reader that drifts by one
		// position would read a string slot as an int.
		dest.writeInt(candynum);
		dest.writeString(productid);
		dest.writeInt(priority);
		dest.writeString(name);
		dest.writeString(property);
		dest.writeString(dhdes);
		dest.writeString(materialtype);
	}
	
	public static final Parcelable.Creator<Product> CREATOR = new Creator<Product>() {
		
		@Override
		public Product[] newArray(int size) {
			return new Product[size];
		}
		
		@Override
		public Product createFromParcel(Parcel source) {
			// Reading into locals fixes the read order independently of how the arguments are
			// later evaluated, so the reads line up with the writes above.
			String picture = source.readString();
			String bigpicture = source.readString();
			String des = source.readString();
			int candynum = source.readInt();
			String productid = source.readString();
			int priority = source.readInt();
			String name = source.readString();
			String property = source.readString();
			String dhdes = source.readString();
			String materialtype = source.readString();
			Product p = new Product(picture, bigpicture, des, candynum, productid, priority, name, property, dhdes,
					materialtype);
			return p;
		}
	};
}
