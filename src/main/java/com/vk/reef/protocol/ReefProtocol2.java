package com.vk.reef.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Adds no members of its own and only extends MessageLiteOrBuilder.
 */
public interface ReefProtocol2 extends MessageLiteOrBuilder {
}
