package com.vk.reef.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares no members of its own; everything comes from MessageLiteOrBuilder.
 */
public interface ReefMessageOrBuilder extends MessageLiteOrBuilder {
}
