/*
 * Empty interface extending MessageLiteOrBuilder; ReefProtocol22 and its Builder implement it.
 */
package com.vk.reef.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReefProtocol33 extends MessageLiteOrBuilder {
}
