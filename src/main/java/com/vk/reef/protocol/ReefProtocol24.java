/*
 * Empty interface extending MessageLiteOrBuilder without declaring any members.
 */
package com.vk.reef.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReefProtocol24 extends MessageLiteOrBuilder {
}
