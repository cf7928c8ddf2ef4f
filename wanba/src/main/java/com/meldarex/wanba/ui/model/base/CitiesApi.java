package com.meldarex.wanba.ui.model.base;

/**
 * 描述:cities api
 * <p>
 */
public interface CitiesApi {
}
