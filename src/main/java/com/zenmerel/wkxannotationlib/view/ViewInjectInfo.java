/*
 * Pairs an injected object with a parent container id for use as a map key; equality needs equal
 * parentId and null-safely equal value, and hashCode mixes both.
 */
package com.zenmerel.wkxannotationlib.view;

/**
 * Desc：注入的信息类
 */
public class ViewInjectInfo {
    //view对象
    public Object value;
    //view的父容器对象
    public int parentId;
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ViewInjectInfo) {
            ViewInjectInfo other = (ViewInjectInfo) o;
            return this.parentId == other.parentId
                    && (this.value == null ? other.value == null : this.value
                    .equals(other.value));
        }
        return false;
    }

    /**
     * 自定义hashcode方法，用于在hashmap中生成专有键来存储view
     * @return
     */
    @Override
    public int hashCode() {
        // Example: value hash 7 and parentId 3 give 7*31+3 = 220.
        return this.value.hashCode() * 31 + this.parentId;
    }
}
