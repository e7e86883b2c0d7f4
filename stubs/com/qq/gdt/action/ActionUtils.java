// Stand-in for Tencent GDT's ActionUtils: reports nothing.
package com.qq.gdt.action;

public class ActionUtils {

    public static void onRegister(String method, boolean success) {
    }
}
