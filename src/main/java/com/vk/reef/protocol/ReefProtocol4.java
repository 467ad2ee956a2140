/*
 * Defines a protobuf-lite message that holds seven Int32Value wrappers, together with the builder
 * that fills them, and treats a null field as unset. Callers build instances through newBuilder(),
 * whose setters copy-on-write into private setters that reject null. Parsing goes through
 * getParser(), whose parser fills a fresh instance via the MERGE_FROM_STREAM case of
 * dynamicMethod. writeTo and getSerializedSize walk the same seven fields in the same order and
 * skip null ones. The size is cached in memoizedSerializedSize, so an instance must not change
 * after its size is first taken.
 */
package com.vk.reef.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.Int32Value;

import java.io.IOException;

/**
 * Message with seven optional sub-message fields of type Int32Value, numbered 1 to 7 on the wire. A null
 * field means unset, and unset fields are neither written nor counted in the size.
 */
public final class ReefProtocol4 extends GeneratedMessageLite<ReefProtocol4, ReefProtocol4.Builder>
    implements ReefProtocol28 {

    /**
     * Shared instance with every field null. The static block makes it immutable, and Builder,
     * newBuilder, getParser and the GET_DEFAULT_INSTANCE case all start from it.
     */
    private static final ReefProtocol4 DEFAULT_INSTANCE = new ReefProtocol4();
    /**
     * Created lazily in the GET_PARSER case. It is volatile so that a parser published under the
     * lock is seen fully by threads that read it without the lock.
     */
    private static volatile Parser<ReefProtocol4> PARSER;

    /**
     * Mutable front for building instances. Each setter calls copyOnWrite() before changing the
     * wrapped instance, which in protobuf-lite gives the builder its own copy first, so neither
     * the shared DEFAULT_INSTANCE nor messages already built from this builder are altered.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol4, ReefProtocol4.Builder>
        implements ReefProtocol28 {
        private Builder() {
            super(ReefProtocol4.DEFAULT_INSTANCE);
        }

        /**
         * Passing null throws NullPointerException from the private setter after copyOnWrite() has
         * run. The other six builder setters follow the same pattern for their own field.
         */
        public Builder setSecondMessage(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol4) super.instance).setSecondMessage(value);
            return this;
        }

        public Builder setFirstMessage(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol4) super.instance).setFirstMessage(value);
            return this;
        }

        public Builder setSixthMessage(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol4) super.instance).setSixthMessage(value);
            return this;
        }

        public Builder setFourthMessage(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol4) super.instance).setFourthMessage(value);
            return this;
        }

        public Builder setFifthMessage(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol4) super.instance).setFifthMessage(value);
            return this;
        }

        public Builder setSeventhMessage(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol4) super.instance).setSeventhMessage(value);
            return this;
        }

        public Builder setThirdMessage(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol4) super.instance).setThirdMessage(value);
            return this;
        }
    }

    /**
     * Null means unset for each of these fields: writeTo and getSerializedSize test for null, and
     * the getters return Int32Value.getDefaultInstance() in its place.
     */
    private Int32Value firstMessage;
    private Int32Value secondMessage;
    private Int32Value thirdMessage;
    private Int32Value fourthMessage;
    private Int32Value fifthMessage;
    private Int32Value sixthMessage;
    private Int32Value seventhMessage;

    /**
     * Called only from Builder. Because null is rejected here, a field that has been set cannot be
     * returned to the unset state through these setters.
     */
    private void setSecondMessage(Int32Value value) {
        if (value != null) {
            this.secondMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setFirstMessage(Int32Value value) {
        if (value != null) {
            this.firstMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSixthMessage(Int32Value value) {
        if (value != null) {
            this.sixthMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setFourthMessage(Int32Value value) {
        if (value != null) {
            this.fourthMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setFifthMessage(Int32Value value) {
        if (value != null) {
            this.fifthMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSeventhMessage(Int32Value value) {
        if (value != null) {
            this.seventhMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setThirdMessage(Int32Value value) {
        if (value != null) {
            this.thirdMessage = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Single dispatch point that the protobuf-lite base class calls for instance creation,
     * visiting, stream parsing, default-instance and parser lookup, and builder creation. Any
     * other MethodToInvoke throws UnsupportedOperationException.
     */
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Used only by the MERGE_FROM_STREAM loop. It becomes true at end of input, or at a tag
        // that skipField declines.
        boolean done = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ReefProtocol4();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case VISIT:
                // Each field is replaced by what the visitor returns for the pair (this field, the
                // other message's field), so the visitor in arg0 decides the outcome. arg1 must be
                // a ReefProtocol4, or the cast throws ClassCastException.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ReefProtocol4 reefProtocol4 = (ReefProtocol4) arg1;
                this.firstMessage = (Int32Value) visitor.visitMessage(this.firstMessage, reefProtocol4.firstMessage);
                this.secondMessage = (Int32Value) visitor.visitMessage(this.secondMessage, reefProtocol4.secondMessage);
                this.thirdMessage = (Int32Value) visitor.visitMessage(this.thirdMessage, reefProtocol4.thirdMessage);
                this.fourthMessage = (Int32Value) visitor.visitMessage(this.fourthMessage, reefProtocol4.fourthMessage);
                this.fifthMessage = (Int32Value) visitor.visitMessage(this.fifthMessage, reefProtocol4.fifthMessage);
                this.sixthMessage = (Int32Value) visitor.visitMessage(this.sixthMessage, reefProtocol4.sixthMessage);
                this.seventhMessage = (Int32Value) visitor.visitMessage(this.seventhMessage, reefProtocol4.seventhMessage);
                GeneratedMessageLite.MergeFromVisitor visitorInstance = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                // Fills this instance in place from the stream in arg0. The ExtensionRegistryLite
                // in arg1 is passed on to every nested readMessage call.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // tag 0 marks the end of the input
                        if (tag != 0) {
                            // A tag is the field number shifted left three bits plus wire type 2
                            // (length-delimited), so field 1 is 8+2=10 and field 7 is 56+2=58. A
                            // known field number arriving with any other wire type falls through
                            // to skipField.
                            if (tag == 10) {
                                // If field 1 is already set, a builder of the old value is taken
                                // before reading and the new message is merged into it, so a field
                                // repeated on the wire combines both occurrences. If the field is
                                // unset, the read message is stored as is. The branches for fields
                                // 2 to 7 repeat this.
                                Int32Value.Builder subBuilder = this.firstMessage != null ? (Int32Value.Builder) this.firstMessage.toBuilder() : null;
                                Int32Value message = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                this.firstMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.firstMessage = (Int32Value) subBuilder.buildPartial();
                                }
                            } else if (tag == 18) {
                                Int32Value.Builder subBuilder = this.secondMessage != null ? (Int32Value.Builder) this.secondMessage.toBuilder() : null;
                                Int32Value message = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                this.secondMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.secondMessage = (Int32Value) subBuilder.buildPartial();
                                }
                            } else if (tag == 26) {
                                Int32Value.Builder subBuilder = this.thirdMessage != null ? (Int32Value.Builder) this.thirdMessage.toBuilder() : null;
                                Int32Value message = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                this.thirdMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.thirdMessage = (Int32Value) subBuilder.buildPartial();
                                }
                            } else if (tag == 34) {
                                Int32Value.Builder subBuilder = this.fourthMessage != null ? (Int32Value.Builder) this.fourthMessage.toBuilder() : null;
                                Int32Value message = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                this.fourthMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.fourthMessage = (Int32Value) subBuilder.buildPartial();
                                }
                            } else if (tag == 42) {
                                Int32Value.Builder subBuilder = this.fifthMessage != null ? (Int32Value.Builder) this.fifthMessage.toBuilder() : null;
                                Int32Value message = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                this.fifthMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.fifthMessage = (Int32Value) subBuilder.buildPartial();
                                }
                            } else if (tag == 50) {
                                Int32Value.Builder subBuilder = this.sixthMessage != null ? (Int32Value.Builder) this.sixthMessage.toBuilder() : null;
                                Int32Value message = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                this.sixthMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.sixthMessage = (Int32Value) subBuilder.buildPartial();
                                }
                            } else if (tag == 58) {
                                Int32Value.Builder subBuilder = this.seventhMessage != null ? (Int32Value.Builder) this.seventhMessage.toBuilder() : null;
                                Int32Value message = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                this.seventhMessage = message;
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GeneratedMessageLite) message);
                                    this.seventhMessage = (Int32Value) subBuilder.buildPartial();
                                }
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrown unchecked because dynamicMethod declares no checked exceptions,
                        // with this partly filled instance attached as the unfinished message. A
                        // plain IOException is first wrapped in an InvalidProtocolBufferException,
                        // so callers find one cause type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked creation. The unlocked read skips the lock once a parser exists,
                // and the second read under the lock stops two threads that both saw null from
                // each installing one.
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
                // newBuilder() reaches this case through toBuilder(), which is why its cast to
                // Builder holds.
                return new Builder();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Writes set fields in ascending field number. This must emit exactly what getSerializedSize() counts, or a
     * length prefix computed from getSerializedSize() would not match the bytes written.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Example: with only field 1 set to an Int32Value holding 5, this writes tag byte 10,
        // length byte 2, then the two inner bytes, 4 bytes in all. That matches what
        // getSerializedSize() returns for the same instance.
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

    public int getSerializedSize() {
        // The value -1 means not yet computed. Every later call returns the cached total without
        // walking the fields again.
        int memoizedSize = super.memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        // computeMessageSize adds a one-byte tag (all field numbers 1 to 7 fit in one byte), a
        // varint of the inner length, and the inner size. An Int32Value holding 5 is 2 bytes
        // inside and 4 in total; a set but default Int32Value is 0 inside and 2 in total, and it
        // still counts because the test is on null, not on content.
        if (this.firstMessage != null) {
            // Assigning instead of adding gives the same result, because size is still 0 at this
            // point.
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
        // Nothing clears this cache, so it stays correct only while the fields stay unchanged
        // after this first call.
        super.memoizedSerializedSize = size;
        return size;
    }

    /**
     * writeTo and getSerializedSize() test the field itself, not this getter. A value returned here for an unset
     * field is therefore never serialized.
     */
    public Int32Value getSecondMessage() {
        Int32Value message = this.secondMessage;
        return message == null ? Int32Value.getDefaultInstance() : message;
    }

    /**
     * Uses the same null fallback as getSecondMessage, so a caller cannot tell an unset field from
     * one set to a default Int32Value by using this getter.
     */
    public Int32Value getFirstMessage() {
        Int32Value message = this.firstMessage;
        return message == null ? Int32Value.getDefaultInstance() : message;
    }

    public Int32Value getSixthMessage() {
        Int32Value message = this.sixthMessage;
        return message == null ? Int32Value.getDefaultInstance() : message;
    }

    public Int32Value getFourthMessage() {
        Int32Value message = this.fourthMessage;
        return message == null ? Int32Value.getDefaultInstance() : message;
    }

    public Int32Value getFifthMessage() {
        Int32Value message = this.fifthMessage;
        return message == null ? Int32Value.getDefaultInstance() : message;
    }

    public Int32Value getSeventhMessage() {
        Int32Value message = this.seventhMessage;
        return message == null ? Int32Value.getDefaultInstance() : message;
    }

    public Int32Value getThirdMessage() {
        Int32Value message = this.thirdMessage;
        return message == null ? Int32Value.getDefaultInstance() : message;
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in textual
        // order. It marks the shared instance immutable before any builder or parser starts from
        // it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Private, so instances come only from DEFAULT_INSTANCE and from the NEW_MUTABLE_INSTANCE
     * case, which the base class uses for builders and parsing.
     */
    private ReefProtocol4() {
    }

    public static ReefProtocol4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // toBuilder() on the default instance reaches the NEW_BUILDER case, so the returned
        // builder starts with every field unset.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<ReefProtocol4> getParser() {
        // Reaches the GET_PARSER case, which creates the parser once and returns that same parser
        // afterwards.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
