// Stand-in for Meituan Robust's PatchedClassInfo: one class a patch replaces.
package com.meituan.robust;

public class PatchedClassInfo {
    public String patchedClassName;
    public String patchClassName;
}
