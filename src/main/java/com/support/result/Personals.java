/*
 * BaseResult reply carrying one Personal under elements, one DynamicContent under message, an int
 * messagenum and a list of PhotoDT photos.
 */
package com.support.result;

import com.support.entity.DynamicContent;
import com.support.entity.Personal;
import com.support.entity.PhotoDT;

import java.util.ArrayList;

public class Personals extends BaseResult {

	private Personal elements;
	private DynamicContent message;
	/**
	 * messagenum defaults to 0, and the object fields stay null until their setters run.
	 */
	private int messagenum;
	private ArrayList<PhotoDT> photos;

	public ArrayList<PhotoDT> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<PhotoDT> photos) {
		this.photos = photos;
	}

	public int getMessagenum() {
		return messagenum;
	}

	public void setMessagenum(int messagenum) {
		this.messagenum = messagenum;
	}

	public DynamicContent getMessage() {
		return message;
	}

	public void setMessage(DynamicContent message) {
		this.message = message;
	}

	public Personal getElements() {
		return elements;
	}

	public void setElements(Personal elements) {
		this.elements = elements;
	}

}
