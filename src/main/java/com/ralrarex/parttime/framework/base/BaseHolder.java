package com.ralrarex.parttime.framework.base;

/**
 * Description: Holder 的基类
 */
public abstract class BaseHolder<HOLDERBEANTYPE> {
}
