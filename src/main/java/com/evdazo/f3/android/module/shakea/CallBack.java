/*
 * Abstract hook whose doCallBack receives one untyped Object argument.
 */
package com.evdazo.f3.android.module.shakea;

public abstract class CallBack {
    public abstract void doCallBack(Object params);
}
