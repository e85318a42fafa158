/*
 * Abstract response callback: the constructor stores in mType the type a subclass gives T, for
 * code in this package to read.
 */
package com.talrovik.framesdk.utils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * 网络请求回调：onUi、onFailed都在主线程执行；返回内容按T解析
 */
public abstract class ObjectCallback<T> {
    /**
     * 子类声明的T的类型
     */
    final Type mType;

    public ObjectCallback() {
        // Only the direct superclass is read: new ObjectCallback<List<Foo>>(){} gives List<Foo>,
        // while a raw subclass gives Object.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            mType = Object.class;
        }
    }

    public abstract void onUi(T response);

    public abstract void onFailed(Call call, IOException e);
}
