package com.support.entity;

/**
 * 照片列表中的一项
 */
public class PhotoDT {
}
