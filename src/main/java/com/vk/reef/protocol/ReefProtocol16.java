/*
 * Holds a repeated list of ReefProtocol.Event messages as field 1 and converts it to and from the
 * protocol buffer wire format through GeneratedMessageLite. Builder.addAllEvents runs
 * copyOnWrite() and then appends to the instance's list. ensureEventsIsMutable first swaps that
 * list for a modifiable copy when needed. Parsing appends one event per tag 10. writeTo and
 * getSerializedSize walk the list in order and emit each element as its own field-1 entry.
 */
package com.vk.reef.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ReefProtocol16 extends GeneratedMessageLite<ReefProtocol16, ReefProtocol16.Builder> implements ReefProtocol10 {

    /**
     * Its events list is the shared empty list, and the static block makes the whole instance
     * immutable.
     */
    private static final ReefProtocol16 DEFAULT_INSTANCE = new ReefProtocol16();

    private static volatile Parser<ReefProtocol16> PARSER;

    /**
     * Before any add, this list is replaced by the result of GeneratedMessageLite.mutableCopy whenever isModifiable()
     * returns false.
     */
    private Internal.ProtobufList<ReefProtocol.Event> events = GeneratedMessageLite.emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol16, Builder> implements ReefProtocol10 {
        private Builder() {
            super(ReefProtocol16.DEFAULT_INSTANCE);
        }

        /**
         * Appends after any events already present and never replaces them. Elements are added in
         * the iteration order of the argument.
         */
        public Builder addAllEvents(Iterable<? extends ReefProtocol.Event> iterable) {
            copyOnWrite();
            ((ReefProtocol16) this.instance).addAllEvents(iterable);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ReefProtocol16() {
    }

    private void addAllEvents(Iterable<? extends ReefProtocol.Event> iterable) {
        ensureEventsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(iterable, this.events);
    }

    private void ensureEventsIsMutable() {
        // Must run before every add, so the add goes to the list returned by
        // GeneratedMessageLite.mutableCopy whenever isModifiable() is false.
        if (!this.events.isModifiable()) {
            this.events = GeneratedMessageLite.mutableCopy(this.events);
        }
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ReefProtocol16();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list, so any later add must first go through mutableCopy. This is
                // the only field here that needs freezing.
                this.events.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // The visitor combines this list with the list in other, and the result replaces
                // events.
                this.events = ((GeneratedMessageLite.Visitor) firstArg).visitList(this.events, ((ReefProtocol16) secondArg).events);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) firstArg;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) secondArg;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    // Same check as ensureEventsIsMutable, done inline. Adding to
                                    // an unmodifiable ProtobufList throws, and the initial empty
                                    // list is one.
                                    if (!this.events.isModifiable()) {
                                        this.events = GeneratedMessageLite.mutableCopy(this.events);
                                    }
                                    // Each tag 10 appends one element, so repeated occurrences
                                    // accumulate rather than merge as a singular message field
                                    // would.
                                    this.events.add((ReefProtocol.Event) input.readMessage(ReefProtocol.Event.parser(), registry));
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ReefProtocol16.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes each element as a separate field-1 entry in list order. An empty list writes
        // nothing.
        for (int index = 0; index < this.events.size(); index++) {
            output.writeMessage(1, this.events.get(index));
        }
    }

    @Override
    public int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        // Example: two events whose bodies serialize to 3 and 0 bytes give (1+1+3) + (1+1+0) = 7.
        // Each entry costs one tag byte, one length byte and its body.
        for (int index = 0; index < this.events.size(); index++) {
            size += CodedOutputStream.computeMessageSize(1, this.events.get(index));
        }
        // Cached, so later calls take the early return above.
        this.memoizedSerializedSize = size;
        return size;
    }
}
