package org.cocos2dx.javascript;

// 全局保存的一些常量信息
public class SdkContext {
    // 初始化信息 填写自己的账号和appid
    final static String buglyId = "BUGLY_APP_ID_PLACEHOLDER";//buglyId

}
