/*
 * Adds no members to the protobuf-lite MessageLiteOrBuilder contract it extends.
 */
package com.vk.reef.protocol;

public interface ReefProtocol9 extends
	com.google.protobuf.MessageLiteOrBuilder {
}
