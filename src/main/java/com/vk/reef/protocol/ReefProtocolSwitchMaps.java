/*
 * Builds two int tables, filled once at class load, that turn an enum constant's runtime ordinal
 * into a fixed case number for switch statements in this package. One covers the signal-info
 * details cases and the other covers the protobuf lite MethodToInvoke steps. Every write sits in
 * its own try block, so a constant missing from the loaded enum only leaves its slot at 0 instead
 * of stopping class initialization.
 */
package com.vk.reef.protocol;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Ordinal lookup tables for switches over protobuf enums used by the reef protocol.
 */
class ReefProtocolSwitchMaps {
    /**
     * Declared final without an initializer; the static block assigns it exactly once, after the
     * details table is filled.
     */
    static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;
    static final int[] $SwitchMap$com$vk$reef$protocol$ReefProtocol$SignalInfo$DetailsCase = new int[ReefProtocol.SignalInfo.DetailsCase.values().length];

    static {
        // Indexing by ordinal() keeps the labels stable if constants are reordered: if GSMDETAILS
        // were ordinal 2, slot 2 would hold 1 and a switch reading it would still jump to case 1.
        try {
            $SwitchMap$com$vk$reef$protocol$ReefProtocol$SignalInfo$DetailsCase[ReefProtocol.SignalInfo.DetailsCase.GSMDETAILS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vk$reef$protocol$ReefProtocol$SignalInfo$DetailsCase[ReefProtocol.SignalInfo.DetailsCase.LTEDETAILS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vk$reef$protocol$ReefProtocol$SignalInfo$DetailsCase[ReefProtocol.SignalInfo.DetailsCase.DETAILS_NOT_SET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Must be allocated before the writes below, which would otherwise throw
        // NullPointerException on the still-null array.
        $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke = new int[GeneratedMessageLite.MethodToInvoke.values().length];
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
