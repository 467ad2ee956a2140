/*
 * Defines a protobuf-lite message with two string fields, numbered 1 and 2, where the empty string
 * is the unset state. newBuilder() returns a Builder whose setters copy-on-write into private
 * setters that reject null, and getParser() yields a parser that fills a fresh instance through
 * the MERGE_FROM_STREAM case. writeTo and getSerializedSize skip empty strings in the same field
 * order, and the size is cached after it is first computed.
 */
package com.vk.reef.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Both the message and its Builder implement ReefProtocol3, so either one can be passed where that
 * type is expected.
 */
public final class ReefProtocol5 extends GeneratedMessageLite<ReefProtocol5, ReefProtocol5.Builder>
    implements ReefProtocol3 {

    private static final ReefProtocol5 DEFAULT_INSTANCE = new ReefProtocol5();
    private static volatile Parser<ReefProtocol5> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol5, ReefProtocol5.Builder>
        implements ReefProtocol3 {
        private Builder() {
            super(ReefProtocol5.DEFAULT_INSTANCE);
        }

        public Builder setFirstValue(String value) {
            copyOnWrite();
            ((ReefProtocol5) super.instance).setFirstValue(value);
            return this;
        }

        public Builder setSecondValue(String value) {
            copyOnWrite();
            ((ReefProtocol5) super.instance).setSecondValue(value);
            return this;
        }
    }

    /**
     * These start empty rather than null, so every isEmpty() test below holds on a fresh instance.
     * An empty value is never written, so a parsed empty string cannot be told apart from an
     * absent one.
     */
    private String firstValue = "";
    private String secondValue = "";

    /**
     * The empty string is accepted and leaves the field effectively unset. Null throws
     * NullPointerException.
     */
    private void setFirstValue(String value) {
        if (value != null) {
            this.firstValue = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSecondValue(String value) {
        if (value != null) {
            this.secondValue = value;
            return;
        }
        throw new NullPointerException();
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        boolean done = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ReefProtocol5();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ReefProtocol5 reefProtocol5 = (ReefProtocol5) arg1;
                // The has-flags are simply non-emptiness, so the visitor sees an empty string as
                // absent on either side. The second call's true ^ isEmpty() is the same negation
                // written another way.
                this.firstValue = visitor.visitString(!this.firstValue.isEmpty(), this.firstValue, !reefProtocol5.firstValue.isEmpty(), reefProtocol5.firstValue);
                this.secondValue = visitor.visitString(!this.secondValue.isEmpty(), this.secondValue, true ^ reefProtocol5.secondValue.isEmpty(), reefProtocol5.secondValue);
                GeneratedMessageLite.MergeFromVisitor visitorInstance = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // tag 0 marks the end of the input
                        if (tag != 0) {
                            if (tag == 10) {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // bytes that are not valid UTF-8, and the catch below rethrows it
                                // with this instance attached. A repeated tag replaces the earlier
                                // string instead of merging with it.
                                this.firstValue = input.readStringRequireUtf8();
                            } else if (tag == 18) {
                                this.secondValue = input.readStringRequireUtf8();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The unlocked check skips the lock once a parser exists. The recheck under the
                // lock keeps racing threads from each installing a parser.
                Parser<ReefProtocol5> parser = PARSER;
                if (parser == null) {
                    synchronized (ReefProtocol5.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Skipping empty strings here must mirror getSerializedSize, or a length prefix computed
        // from that size would not match the bytes written.
        if (!this.firstValue.isEmpty()) {
            codedOutputStream.writeString(1, getFirstValue());
        }
        if (!this.secondValue.isEmpty()) {
            codedOutputStream.writeString(2, getSecondValue());
        }
    }

    public int getSerializedSize() {
        // The value -1 means not yet computed. Nothing resets the cache, so it stays correct only
        // while the fields stay unchanged after the first call.
        int memoizedSize = super.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        if (!this.firstValue.isEmpty()) {
            // Example: firstValue "abc" costs 1 tag byte + 1 length byte + 3 UTF-8 bytes = 5. This
            // is the same five bytes that writeTo emits for that field.
            size = 0 + CodedOutputStream.computeStringSize(1, getFirstValue());
        }
        if (!this.secondValue.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getSecondValue());
        }
        super.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Returns the field directly. It is never null, because the field starts empty and the setters
     * reject null.
     */
    public String getFirstValue() {
        return this.firstValue;
    }

    public String getSecondValue() {
        return this.secondValue;
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ReefProtocol5() {
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<ReefProtocol5> getParser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
