/*
 * Adds no members; only ties a type to protobuf's MessageLiteOrBuilder contract.
 */
package com.vk.reef.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReefProtocol11 extends MessageLiteOrBuilder {
}
