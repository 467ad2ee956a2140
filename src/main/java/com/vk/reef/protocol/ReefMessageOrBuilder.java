package com.vk.reef.protocol;

import com.google.protobuf.t;

/**
 * Declares no members of its own; everything comes from t.
 */
public interface ReefMessageOrBuilder extends t {
}
