/*
 * Turns a server result code, given as a numeric string, into a user-facing Chinese message. The
 * string is parsed to an int and matched against a fixed table. A numeric code with no match is
 * returned unchanged, and a string that cannot be parsed is also returned unchanged unless it is
 * null or empty, which yields a generic undefined-error message.
 */
package com.support.util;

import android.text.TextUtils;

public class ResultUtil {
	/**
	 * Example: "1007" returns the wrong-password message, "42" returns "42", "abc" returns "abc",
	 * and null or "" returns the undefined-error message.
	 */
	public static String convertCode2Message(String code) {
		try {
			// parseInt throws on null, empty or non-numeric input, sending control to the catch
			// block with code untouched.
			switch (Integer.parseInt(code)) {
			// Code 1 means the call succeeded; it is still turned into a message like the error
			// codes.
			case 1:
				code = "调用成功";
				break;
			case 1001:
				code = "secret错误";
				break;
			case 1002:
				code = "用户名(手机号)已经存在";
				break;
			case 1003:
				code = "请求的参数为空或者格式不正确";
				break;
			case 1004:
				code = "请求的参数类型不存在";
				break;
			case 1005:
				code = "手机号码非法";
				break;
			case 1006:
				code = "手机号不存在";
				break;
			case 1007:
				code = "密码错误";
				break;
			case 1008:
				code = "生日时间错误";
				break;
			case 1009:
				code = "注册用户昵称不能为空";
				break;
			case 1010:
				code = "密码错误";
				break;
			case 1011:
				code = "生日类型错误";
				break;
			case 1012:
				code = "生日错误";
				break;
			case 1013:
				code = "性别错误";
				break;
			case 1014:
				code = "短信发送失败";
				break;
			case 1015:
				code = "验证码错误";
				break;
			case 1017:
				code = "用户登入密码错误";
				break;
			case 1018:
				code = "规定时间内不能重复发送短信!";
				break;
			case 1019:
				code = "修改绑定手机,新手机号已注册";
				break;
			case 1020:
				code = "同生缘账号已存在或格式有误";
				break;
			case 1021:
				code = "新增设备，参数信息不全";
				break;
			case 1022:
				code = "验证码 验证类型错误";
				break;
			case 1023:
				code = "原手机号错误";
				break;
			case 1024:
				code = "该账号已被封号";
				break;
			case 1025:
				code = "短信今日发送数量已超!";
				break;
			case 1026:
				code = "手机号码不存在";
				break;
			case 1029:
				code = "新手机号已被绑定";
				break;
			case 1030:
				code = "含有敏感信息内容，请重新修改";
				break;
			case 9999:
				code = "未知异常";
				break;
			// Code 0 means the request was handled but returned no data, which is distinct from
			// success code 1.
			case 0:
				code = "请求正常,无数据返回";
				break;
			case 2000:
				code = "请求类型type错误";
				break;
			case 2001:
				code = "用户账号错误";
				break;
			case 2002:
				code = "好友账号错误";
				break;
			case 2003:
				code = "好友账号在黑名单中";
				break;
			case 2004:
				code = "好友处理结果类型错误";
				break;
			case 2005:
				code = "修改好友名称，名称不能为空";
				break;
			case 2006:
				code = "导入通讯录不能为空或者格式不对";
				break;
			case 2007:
				code = "用户账号跟好友账号不能相同";
				break;
			case 2010:
				code = "已关注!";
				break;
			case 2012:
				code = "请先从黑名单中移除";
				break;
			case 2016:
				code = "由于对方的设置，你不能关注对方";
				break;
			case 3000:
				code = "性别非法";
				break;
			case 3001:
				code = "请求参数年龄段异常";
				break;
			case 3002:
				code = "参数星座有误";
				break;
			case 3003:
				code = "参数职业有误";
				break;
			case 3004:
				code = "经纬度不能为空";
				break;
			case 3005:
				code = "分页信息不能为空";
				break;
			case 3006:
				code = "隐身字段值不能为空只能为1或者0";
				break;
			case 3007:
				code = "用户修改sql不能为空或者错误";
				break;
			case 3008:
				code = "密码不能为空";
				break;
			case 3009:
				code = "生日类型跟生日不一致";
				break;
			case 3010:
				code = "情感状态值有误";
				break;
			case 3011:
				code = "血型值有误";
				break;
			case 3012:
				code = "属相值有误";
				break;
			case 3013:
				code = "隐身年龄字段值不能为空只能为1或者0";
				break;
			case 3014:
				code = "查询类型不能为空或只能为1,2,3";
				break;
			case 4000:
				code = "内容content字段值不能为空";
				break;
			case 5000:
				code = "充值记录的充值策略id有误";
				break;
			case 5001:
				code = "产品id不正确";
				break;
			case 5002:
				code = "赠送礼物-发送者用户账号错误";
				break;
			case 5003:
				code = "赠送礼物-接收者用户账号错误";
				break;
			case 5004:
				code = "充值策略是否有效值错误";
				break;
			case 5014:
				code = "糖果数量不足,请充值!";
				break;
			case 5015:
				code = "兑换信息不全";
				break;
			case 7000:
				code = "不支持当前图片格式";
				break;
			case 7002:
				code = "用户图片数量已超过上限";
				break;
			case 7004:
				code = "最后一张图片不能删除";
				break;
			}
		} catch (Exception e) {
			// The original code is kept when it has text, so the caller still sees what the server
			// sent.
			if (TextUtils.isEmpty(code))
				code = "未定义异常";
		}
		return code;
	}

}
