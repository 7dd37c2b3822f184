// Stand-in for the packer runtime class com.bangcle.andJni.JniLib1589366039, which holds the hidden method bodies of
// the OAID proxies in cn.mibetia.mellerel.util.oaid.interfaces (callers: those seven files; a[last] is a selector).
// Those bodies stay hidden: this class restores and decodes nothing and loads no native library. It only lets the
// classes load, and answers no value: cL null, cZ false, cV nothing.
package com.bangcle.andJni;

public class JniLib1589366039 {

    public static Object cL(Object[] args) {
        return null;
    }

    public static boolean cZ(Object[] args) {
        return false;
    }

    public static void cV(Object[] args) {
    }
}
