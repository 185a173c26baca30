package com.support.entity;

/**
 * 列表数据实体的基类
 */
public class BaseDatas {
}
