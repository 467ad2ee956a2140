package com.vk.reef.protocol;

import com.google.protobuf.t;

/**
 * Adds no members; implementing it requires only what t declares.
 */
public interface ReefProtocol6 extends t {
}
