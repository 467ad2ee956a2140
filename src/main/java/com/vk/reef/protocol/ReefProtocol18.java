package com.vk.reef.protocol;

import com.google.protobuf.t;

/**
 * Declares no members of its own; everything it offers comes from t.
 */
public interface ReefProtocol18 extends t {
}
