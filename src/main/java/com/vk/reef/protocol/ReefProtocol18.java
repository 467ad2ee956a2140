package com.vk.reef.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares no members of its own; everything it offers comes from MessageLiteOrBuilder.
 */
public interface ReefProtocol18 extends MessageLiteOrBuilder {
}
