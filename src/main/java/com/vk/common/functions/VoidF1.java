package com.vk.common.functions;

/** A one-argument action. */
public interface VoidF1<T> {
    void accept(T t);
}
