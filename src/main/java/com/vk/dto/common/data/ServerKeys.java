package com.vk.dto.common.data;

/** Marks a type built from the server's JSON keys. */
public interface ServerKeys {
}
