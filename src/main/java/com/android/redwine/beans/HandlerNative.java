/*
 * Loads native-lib when the class initialises and declares native calls that set up hooking and
 * replace one Java method with another.
 */
package com.android.redwine.beans;

import java.lang.reflect.Method;

public class HandlerNative {

    static {
        System.loadLibrary("native-lib");
    }


    /**
     * 加载hook，初始化运行环境
     */
    public static native void init(int api);

    /**
     * hook java方法
     */
    public static native void replaceMethod(Method origin,Method hook);
}
