package com.vk.reef.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.k;

import java.io.IOException;

/**
 * Message with seven optional sub-message fields of type k, numbered 1 to 7 on the wire. A null
 * field means unset, and unset fields are neither written nor counted in the size.
 */
public final class ReefProtocol4 extends GeneratedMessageLite<ReefProtocol4, ReefProtocol4.Builder>
    implements ReefProtocol28 {

    /**
     * Shared empty instance. It backs getDefaultInstance, the parser and every new Builder.
     */
    private static final ReefProtocol4 DEFAULT_INSTANCE = new ReefProtocol4();
    /**
     * Volatile so that a parser published under the lock in GET_PARSER is seen fully built by
     * other threads.
     */
    private static volatile Parser<ReefProtocol4> PARSER;

    /**
     * Each setter forwards to the private setter of the same name on the message the builder
     * holds. A null argument therefore throws NullPointerException from the builder call too.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol4, ReefProtocol4.Builder>
        implements ReefProtocol28 {
        private Builder() {
            super(ReefProtocol4.DEFAULT_INSTANCE);
        }

        public Builder setSecondMessage(k value) {
            c();
            ((ReefProtocol4) super.b).setSecondMessage(value);
            return this;
        }

        public Builder setFirstMessage(k value) {
            c();
            ((ReefProtocol4) super.b).setFirstMessage(value);
            return this;
        }

        public Builder setSixthMessage(k value) {
            c();
            ((ReefProtocol4) super.b).setSixthMessage(value);
            return this;
        }

        public Builder setFourthMessage(k value) {
            c();
            ((ReefProtocol4) super.b).setFourthMessage(value);
            return this;
        }

        public Builder setFifthMessage(k value) {
            c();
            ((ReefProtocol4) super.b).setFifthMessage(value);
            return this;
        }

        public Builder setSeventhMessage(k value) {
            c();
            ((ReefProtocol4) super.b).setSeventhMessage(value);
            return this;
        }

        public Builder setThirdMessage(k value) {
            c();
            ((ReefProtocol4) super.b).setThirdMessage(value);
            return this;
        }
    }

    /**
     * Null means the field was never set. The setters reject null, so a field cannot be cleared
     * back to unset through them.
     */
    private k firstMessage;
    private k secondMessage;
    private k thirdMessage;
    private k fourthMessage;
    private k fifthMessage;
    private k sixthMessage;
    private k seventhMessage;

    /**
     * Rejects null so that a set field is never confused with an unset one.
     */
    private void setSecondMessage(k value) {
        if (value != null) {
            this.secondMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setFirstMessage(k value) {
        if (value != null) {
            this.firstMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSixthMessage(k value) {
        if (value != null) {
            this.sixthMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setFourthMessage(k value) {
        if (value != null) {
            this.fourthMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setFifthMessage(k value) {
        if (value != null) {
            this.fifthMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSeventhMessage(k value) {
        if (value != null) {
            this.seventhMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setThirdMessage(k value) {
        if (value != null) {
            this.thirdMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Single entry point that the protobuf-lite runtime dispatches on. arg0 and arg1 mean
     * different things per case: visitor and other message for VISIT, stream and extension
     * registry for MERGE_FROM_STREAM.
     */
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        boolean done = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ReefProtocol4();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ReefProtocol4 reefProtocol4 = (ReefProtocol4) arg1;
                // Each field is combined with the same field of the other message through the
                // visitor, in field-number order.
                this.firstMessage = (k) visitor.visitMessage(this.firstMessage, reefProtocol4.firstMessage);
                this.secondMessage = (k) visitor.visitMessage(this.secondMessage, reefProtocol4.secondMessage);
                this.thirdMessage = (k) visitor.visitMessage(this.thirdMessage, reefProtocol4.thirdMessage);
                this.fourthMessage = (k) visitor.visitMessage(this.fourthMessage, reefProtocol4.fourthMessage);
                this.fifthMessage = (k) visitor.visitMessage(this.fifthMessage, reefProtocol4.fifthMessage);
                this.sixthMessage = (k) visitor.visitMessage(this.sixthMessage, reefProtocol4.sixthMessage);
                this.seventhMessage = (k) visitor.visitMessage(this.seventhMessage, reefProtocol4.seventhMessage);
                GeneratedMessageLite.h visitorInstance = GeneratedMessageLite.h.a;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tag by tag until end of input or an end-group tag. Unknown field numbers
                // are skipped, so input from a schema with extra fields still parses.
                while (!done) {
                    try {
                        int tag = input.s();
                        // tag 0 marks the end of the input
                        if (tag != 0) {
                            // A tag is the field number shifted left by 3, ORed with the wire
                            // type. Field 1, length-delimited (wire type 2): 1 << 3 | 2 = 10.
                            // Fields 2 to 7 give 18, 26, 34, 42, 50, 58.
                            if (tag == 10) {
                                // A field that appears more than once is not simply replaced. When
                                // a value is already held, the newly read message is merged into a
                                // builder taken from the current value, and the result is stored.
                                com.vk.reef.protocol.Builder subBuilder = this.firstMessage != null ? (com.vk.reef.protocol.Builder) this.firstMessage.b() : null;
                                k message = (k) input.readMessage(k.m(), extensionRegistry);
                                this.firstMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.firstMessage = (k) subBuilder.b();
                                }
                            } else if (tag == 18) {
                                com.vk.reef.protocol.Builder subBuilder = this.secondMessage != null ? (com.vk.reef.protocol.Builder) this.secondMessage.b() : null;
                                k message = (k) input.readMessage(k.m(), extensionRegistry);
                                this.secondMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.secondMessage = (k) subBuilder.b();
                                }
                            } else if (tag == 26) {
                                com.vk.reef.protocol.Builder subBuilder = this.thirdMessage != null ? (com.vk.reef.protocol.Builder) this.thirdMessage.b() : null;
                                k message = (k) input.readMessage(k.m(), extensionRegistry);
                                this.thirdMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.thirdMessage = (k) subBuilder.b();
                                }
                            } else if (tag == 34) {
                                com.vk.reef.protocol.Builder subBuilder = this.fourthMessage != null ? (com.vk.reef.protocol.Builder) this.fourthMessage.b() : null;
                                k message = (k) input.readMessage(k.m(), extensionRegistry);
                                this.fourthMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.fourthMessage = (k) subBuilder.b();
                                }
                            } else if (tag == 42) {
                                com.vk.reef.protocol.Builder subBuilder = this.fifthMessage != null ? (com.vk.reef.protocol.Builder) this.fifthMessage.b() : null;
                                k message = (k) input.readMessage(k.m(), extensionRegistry);
                                this.fifthMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.fifthMessage = (k) subBuilder.b();
                                }
                            } else if (tag == 50) {
                                com.vk.reef.protocol.Builder subBuilder = this.sixthMessage != null ? (com.vk.reef.protocol.Builder) this.sixthMessage.b() : null;
                                k message = (k) input.readMessage(k.m(), extensionRegistry);
                                this.sixthMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.sixthMessage = (k) subBuilder.b();
                                }
                            } else if (tag == 58) {
                                com.vk.reef.protocol.Builder subBuilder = this.seventhMessage != null ? (com.vk.reef.protocol.Builder) this.seventhMessage.b() : null;
                                k message = (k) input.readMessage(k.m(), extensionRegistry);
                                this.seventhMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.seventhMessage = (k) subBuilder.b();
                                }
                            } else if (!input.skipField(tag)) {
                                // skipField returns false for an end-group tag, which ends this
                                // message just like tag 0.
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // wrapped. The partly filled message is attached for the caller to
                        // inspect.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O failure is turned into InvalidProtocolBufferException
                        // first, so callers see one exception type either way.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked creation. The local copy avoids a second volatile read on the
                // fast path, and the re-check under the lock keeps a single parser instance.
                Parser<ReefProtocol4> parser = PARSER;
                if (parser == null) {
                    synchronized (ReefProtocol4.class) {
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

    /**
     * Writes set fields in ascending field number. This must emit exactly what c() counts, or a
     * length prefix computed from c() would not match the bytes written.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.firstMessage != null) {
            codedOutputStream.writeMessage(1, getFirstMessage());
        }
        if (this.secondMessage != null) {
            codedOutputStream.writeMessage(2, getSecondMessage());
        }
        if (this.thirdMessage != null) {
            codedOutputStream.writeMessage(3, getThirdMessage());
        }
        if (this.fourthMessage != null) {
            codedOutputStream.writeMessage(4, getFourthMessage());
        }
        if (this.fifthMessage != null) {
            codedOutputStream.writeMessage(5, getFifthMessage());
        }
        if (this.sixthMessage != null) {
            codedOutputStream.writeMessage(6, getSixthMessage());
        }
        if (this.seventhMessage != null) {
            codedOutputStream.writeMessage(7, getSeventhMessage());
        }
    }

    /**
     * Serialized size, cached after the first call. -1 means not yet computed.
     */
    public int c() {
        int memoizedSize = super.c;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        if (this.firstMessage != null) {
            // Each term covers the tag, the length prefix and the body. For a field number up to
            // 15 the tag takes one byte.
            size = 0 + CodedOutputStream.computeMessageSize(1, getFirstMessage());
        }
        if (this.secondMessage != null) {
            size += CodedOutputStream.computeMessageSize(2, getSecondMessage());
        }
        if (this.thirdMessage != null) {
            size += CodedOutputStream.computeMessageSize(3, getThirdMessage());
        }
        if (this.fourthMessage != null) {
            size += CodedOutputStream.computeMessageSize(4, getFourthMessage());
        }
        if (this.fifthMessage != null) {
            size += CodedOutputStream.computeMessageSize(5, getFifthMessage());
        }
        if (this.sixthMessage != null) {
            size += CodedOutputStream.computeMessageSize(6, getSixthMessage());
        }
        if (this.seventhMessage != null) {
            size += CodedOutputStream.computeMessageSize(7, getSeventhMessage());
        }
        // The cached value is returned from now on without rechecking the fields.
        super.c = size;
        return size;
    }

    /**
     * writeTo and c() test the field itself, not this getter. A value returned here for an unset
     * field is therefore never serialized.
     */
    public k getSecondMessage() {
        k message = this.secondMessage;
        return message == null ? k.k() : message;
    }

    public k getFirstMessage() {
        k message = this.firstMessage;
        return message == null ? k.k() : message;
    }

    public k getSixthMessage() {
        k message = this.sixthMessage;
        return message == null ? k.k() : message;
    }

    public k getFourthMessage() {
        k message = this.fourthMessage;
        return message == null ? k.k() : message;
    }

    public k getFifthMessage() {
        k message = this.fifthMessage;
        return message == null ? k.k() : message;
    }

    public k getSeventhMessage() {
        k message = this.seventhMessage;
        return message == null ? k.k() : message;
    }

    public k getThirdMessage() {
        k message = this.thirdMessage;
        return message == null ? k.k() : message;
    }

    static {
        ((GeneratedMessageLite) DEFAULT_INSTANCE).g();
    }

    /**
     * Private, so instances come only from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE and parsing.
     */
    private ReefProtocol4() {
    }

    public static ReefProtocol4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) ((GeneratedMessageLite) DEFAULT_INSTANCE).b();
    }

    public static Parser<ReefProtocol4> getParser() {
        return ((GeneratedMessageLite) DEFAULT_INSTANCE).d();
    }
}
