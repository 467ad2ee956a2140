package com.vk.reef.protocol;

import com.google.protobuf.t;

/**
 * Adds no members of its own and only extends t.
 */
public interface ReefProtocol2 extends t {
}
