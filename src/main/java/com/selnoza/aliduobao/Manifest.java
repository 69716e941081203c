/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.selnoza.aliduobao;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.example.shopapp.permission.JPUSH_MESSAGE";
    }
}
