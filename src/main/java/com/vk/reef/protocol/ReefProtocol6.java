package com.vk.reef.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Adds no members; implementing it requires only what MessageLiteOrBuilder declares.
 */
public interface ReefProtocol6 extends MessageLiteOrBuilder {
}
