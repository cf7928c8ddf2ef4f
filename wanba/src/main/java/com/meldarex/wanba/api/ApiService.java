package com.meldarex.wanba.api;

/**
 * 服务配置
 */
public interface ApiService {
}
