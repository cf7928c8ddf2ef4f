/*
 * Callback pair a model reports through: onSuccess with a T result, onFailure with the error.
 */
package com.meldarex.wanba.base.model;

/**
 * 描述：所有Model类都需要实现该接口。
 */
public interface BaseModel<T> {

    void onSuccess(T t);

    void onFailure(Throwable throwable);
}
