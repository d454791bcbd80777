package com.pelronia.carsharing.home.dto;

/**
 * 融云 token 返回（未使用）
 */
public class TalkDto {
}
