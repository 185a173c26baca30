package com.support.result;

/**
 * 好友列表接口的返回
 */
public class Contacts extends BaseResult {
}
