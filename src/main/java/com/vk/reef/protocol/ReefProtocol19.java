/*
 * Holds six optional Int32Value sub-messages, fields 1 to 6, and reads and writes them in the
 * protobuf wire format through the GeneratedMessageLite base class. Values enter only through
 * Builder, whose setters call copyOnWrite and then private setters that refuse null, so null marks
 * a field as unset. The base class routes building, parsing, merging and parser lookup through
 * dynamicMethod. MERGE_FROM_STREAM fills the raw fields from tagged input, while writeTo and
 * getSerializedSize walk the same fields in number order and skip nulls. The size is cached after
 * its first computation, so fields must not change once it has been read.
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
 * Message with six sub-message fields, numbered 1 to 6, all of type Int32Value. A field holds null until it
 * is set or read, and that null is what keeps it out of the encoded output.
 */
public final class ReefProtocol19 extends GeneratedMessageLite<ReefProtocol19, ReefProtocol19.Builder>
        implements ReefProtocol24 {

    /**
     * writeTo and getSerializedSize test these raw fields rather than the getters, because the
     * getters put Int32Value.getDefaultInstance() in place of null and would hide whether a field was set.
     */
    private Int32Value fieldOne;
    private Int32Value fieldTwo;
    private Int32Value fieldThree;
    private Int32Value fieldFour;
    private Int32Value fieldFive;
    private Int32Value fieldSix;

    /**
     * Private, so instances come only from the static default, NEW_MUTABLE_INSTANCE and Builder;
     * every field starts null, that is, unset.
     */
    private ReefProtocol19() {
    }

    /**
     * Reached only through Builder.setFieldTwo after copyOnWrite. Null is refused rather than
     * stored, because a stored null would read back as unset and drop the field from the output.
     * The other five private setters keep the same rule.
     */
    private void setFieldTwo(Int32Value value) {
        if (value != null) {
            this.fieldTwo = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void setFieldThree(Int32Value value) {
        if (value != null) {
            this.fieldThree = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void setFieldFour(Int32Value value) {
        if (value != null) {
            this.fieldFour = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void setFieldFive(Int32Value value) {
        if (value != null) {
            this.fieldFive = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void setFieldOne(Int32Value value) {
        if (value != null) {
            this.fieldOne = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void setFieldSix(Int32Value value) {
        if (value != null) {
            this.fieldSix = value;
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * Setters return the builder so calls can be chained. Each one calls copyOnWrite before
     * writing to the wrapped instance, so a message already returned from build is not altered.
     * Null throws NullPointerException from the private setter after the copy.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol19, Builder> implements ReefProtocol24 {

        private Builder() {
            // Seeds the base builder from the shared immutable default; field values are written
            // only to the working instance that copyOnWrite provides.
            super(ReefProtocol19.defaultInstance);
        }

        public Builder setFieldTwo(Int32Value value) {
            this.copyOnWrite();
            ((ReefProtocol19) this.instance).setFieldTwo(value);
            return this;
        }

        public Builder setFieldThree(Int32Value value) {
            this.copyOnWrite();
            ((ReefProtocol19) this.instance).setFieldThree(value);
            return this;
        }

        public Builder setFieldFour(Int32Value value) {
            this.copyOnWrite();
            ((ReefProtocol19) this.instance).setFieldFour(value);
            return this;
        }

        public Builder setFieldFive(Int32Value value) {
            this.copyOnWrite();
            ((ReefProtocol19) this.instance).setFieldFive(value);
            return this;
        }

        /**
         * Setting a field replaces any earlier value outright; only stream parsing merges into a
         * value already held.
         */
        public Builder setFieldOne(Int32Value value) {
            this.copyOnWrite();
            ((ReefProtocol19) this.instance).setFieldOne(value);
            return this;
        }

        public Builder setFieldSix(Int32Value value) {
            this.copyOnWrite();
            ((ReefProtocol19) this.instance).setFieldSix(value);
            return this;
        }
    }

    /**
     * Shared all-unset instance, frozen by makeImmutable below; newBuilder, getParser and the
     * GET_DEFAULT_INSTANCE and IS_INITIALIZED cases all hand it out or start from it.
     */
    private static final ReefProtocol19 defaultInstance;
    static {
        defaultInstance = new ReefProtocol19();
        defaultInstance.makeImmutable();
    }

    /**
     * toBuilder on the default goes through the NEW_BUILDER case, so each call returns a fresh
     * Builder with all six fields unset.
     */
    public static Builder newBuilder() {
        return (Builder) defaultInstance.toBuilder();
    }

    /**
     * getParserForType resolves through the GET_PARSER case, so every call after the first returns
     * the same cached parser.
     */
    public static Parser<ReefProtocol19> getParser() {
        return defaultInstance.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // The base class picks the operation with methodToInvoke; a selector with no case here
        // ends in UnsupportedOperationException.
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new ReefProtocol19();
            }
            // A non-null answer reports the message as initialized; with no required fields there
            // is nothing to check, so the answer is fixed.
            case IS_INITIALIZED: {
                return defaultInstance;
            }
            // The fields hold only Int32Value references or null, so there is nothing further to
            // freeze.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // arg0 is the visitor and arg1 the other message. Each raw field, null included, is
            // passed with the matching field of other and replaced by what the visitor returns, so
            // an unset field reaches the visitor as null rather than as
            // Int32Value.getDefaultInstance().
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ReefProtocol19 other = (ReefProtocol19) arg1;
                fieldOne = (Int32Value) visitor.visitMessage(fieldOne, other.fieldOne);
                fieldTwo = (Int32Value) visitor.visitMessage(fieldTwo, other.fieldTwo);
                fieldThree = (Int32Value) visitor.visitMessage(fieldThree, other.fieldThree);
                fieldFour = (Int32Value) visitor.visitMessage(fieldFour, other.fieldFour);
                fieldFive = (Int32Value) visitor.visitMessage(fieldFive, other.fieldFive);
                fieldSix = (Int32Value) visitor.visitMessage(fieldSix, other.fieldSix);
                // Unused reference to the merge visitor
                com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeVisitor = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // arg0 is the input stream and arg1 the registry passed on to every nested read. The
            // loop runs until readTag returns 0 at end of input or skipField returns false on an
            // end-group tag. Each tag is the field number times 8 plus wire type 2 for a
            // length-delimited message: field 1 gives 1*8+2 = 10 and field 6 gives 6*8+2 = 50.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            // Unknown fields are skipped and dropped, not kept; tag 8 (field 1
                            // sent as a varint) lands here too, since only 10 matches field 1.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // If field 1 appears again, the new value merges into the one already
                            // held instead of replacing it: the old value becomes a builder, the
                            // newly read message is merged on top, and buildPartial yields the
                            // result. With no earlier value the read message is stored as is. The
                            // other five cases repeat this with their own tag and field.
                            case 10: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.fieldOne != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldOne.toBuilder();
                                }
                                this.fieldOne = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((GeneratedMessageLite) this.fieldOne);
                                    this.fieldOne = (Int32Value) builder.buildPartial();
                                }
                                break;
                            }
                            case 18: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.fieldTwo != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldTwo.toBuilder();
                                }
                                this.fieldTwo = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((GeneratedMessageLite) this.fieldTwo);
                                    this.fieldTwo = (Int32Value) builder.buildPartial();
                                }
                                break;
                            }
                            case 26: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.fieldThree != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldThree.toBuilder();
                                }
                                this.fieldThree = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((GeneratedMessageLite) this.fieldThree);
                                    this.fieldThree = (Int32Value) builder.buildPartial();
                                }
                                break;
                            }
                            case 34: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.fieldFour != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldFour.toBuilder();
                                }
                                this.fieldFour = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((GeneratedMessageLite) this.fieldFour);
                                    this.fieldFour = (Int32Value) builder.buildPartial();
                                }
                                break;
                            }
                            case 42: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.fieldFive != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldFive.toBuilder();
                                }
                                this.fieldFive = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((GeneratedMessageLite) this.fieldFive);
                                    this.fieldFive = (Int32Value) builder.buildPartial();
                                }
                                break;
                            }
                            case 50: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.fieldSix != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldSix.toBuilder();
                                }
                                this.fieldSix = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((GeneratedMessageLite) this.fieldSix);
                                    this.fieldSix = (Int32Value) builder.buildPartial();
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // dynamicMethod declares no checked exceptions, so failures leave wrapped
                        // in RuntimeException; setUnfinishedMessage(this) attaches the fields read
                        // before the failure.
                        throw new RuntimeException(exception.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return defaultInstance;
            }
            case GET_DEFAULT_INSTANCE: {
                return defaultInstance;
            }
            // Lazily creates one parser for all threads. The volatile field and the second null
            // check under the class lock let only the first caller to take the lock build it, and
            // later readers see it fully built.
            case GET_PARSER: {
                if (parser == null) {
                    synchronized (ReefProtocol19.class) {
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Fields are written in ascending field number. A null field is left out entirely rather than
     * written as Int32Value.getDefaultInstance().
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        // writeMessage writes tag 10, the body length and the body. Here the getter runs only
        // after the null check, so it returns the stored value.
        if (this.fieldOne != null) {
            output.writeMessage(1, getFieldOne());
        }
        if (this.fieldTwo != null) {
            output.writeMessage(2, getFieldTwo());
        }
        if (this.fieldThree != null) {
            output.writeMessage(3, getFieldThree());
        }
        if (this.fieldFour != null) {
            output.writeMessage(4, getFieldFour());
        }
        if (this.fieldFive != null) {
            output.writeMessage(5, getFieldFive());
        }
        if (this.fieldSix != null) {
            output.writeMessage(6, getFieldSix());
        }
    }

    private volatile static Parser<ReefProtocol19> parser;

    /**
     * Returns the cached count unless memoizedSerializedSize is -1; otherwise sums one
     * computeMessageSize per set field. Example: fieldOne holding 5 has a 2-byte body (tag 8 and
     * varint 5), so it adds 1 tag byte + 1 length byte + 2 = 4. A set field holding 0 has an empty
     * body and still adds 2.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;

        size = 0;
        if (this.fieldOne != null) {
            size += CodedOutputStream.computeMessageSize(1, getFieldOne());
        }
        if (this.fieldTwo != null) {
            size += CodedOutputStream.computeMessageSize(2, getFieldTwo());
        }
        if (this.fieldThree != null) {
            size += CodedOutputStream.computeMessageSize(3, getFieldThree());
        }
        if (this.fieldFour != null) {
            size += CodedOutputStream.computeMessageSize(4, getFieldFour());
        }
        if (this.fieldFive != null) {
            size += CodedOutputStream.computeMessageSize(5, getFieldFive());
        }
        if (this.fieldSix != null) {
            size += CodedOutputStream.computeMessageSize(6, getFieldSix());
        }
        // Nothing clears this cache, so it stays correct only while the fields stay unchanged
        // after this call.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Returns Int32Value.getDefaultInstance() for an unset field. A caller cannot tell unset from a value equal to Int32Value.getDefaultInstance()
     * except by the raw field.
     */
    public Int32Value getFieldTwo() {
        Int32Value result = this.fieldTwo;
        if (result == null) {
            result = Int32Value.getDefaultInstance();
        }
        return result;
    }

    public Int32Value getFieldThree() {
        Int32Value result = this.fieldThree;
        if (result == null) {
            result = Int32Value.getDefaultInstance();
        }
        return result;
    }

    public Int32Value getFieldFour() {
        Int32Value result = this.fieldFour;
        if (result == null) {
            result = Int32Value.getDefaultInstance();
        }
        return result;
    }

    public Int32Value getFieldFive() {
        Int32Value result = this.fieldFive;
        if (result == null) {
            result = Int32Value.getDefaultInstance();
        }
        return result;
    }

    /**
     * writeTo and getSerializedSize call this only once fieldOne has passed a null check, so there
     * it returns the stored value.
     */
    public Int32Value getFieldOne() {
        Int32Value result = this.fieldOne;
        if (result == null) {
            result = Int32Value.getDefaultInstance();
        }
        return result;
    }

    /**
     * The substitute for an unset field is the shared Int32Value default, so no new object is made
     * per call.
     */
    public Int32Value getFieldSix() {
        Int32Value result = this.fieldSix;
        if (result == null) {
            result = Int32Value.getDefaultInstance();
        }
        return result;
    }
}
