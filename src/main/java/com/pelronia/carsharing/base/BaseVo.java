package com.pelronia.carsharing.base;

/**
 * 请求参数基类，ApiManager把子类的非空字段按字段名转成请求参数
 */
public class BaseVo {
}
