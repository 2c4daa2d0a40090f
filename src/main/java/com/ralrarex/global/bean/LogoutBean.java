package com.ralrarex.global.bean;

/**
 * 用于 EventBus 传递消息的实体类
 */
public class LogoutBean {
}
