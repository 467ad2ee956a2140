/*
 * Empty interface extending MessageLiteOrBuilder; ReefProtocol23 and its Builder implement it.
 */
package com.vk.reef.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReefProtocol31 extends MessageLiteOrBuilder {
}
