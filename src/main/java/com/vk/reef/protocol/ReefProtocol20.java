/*
 * Holds seven optional Int32Value sub-messages, fields 1 to 7, and reads and writes them in the
 * protobuf wire format through the GeneratedMessageLite base class. Callers change values only
 * through Builder, whose setters call copyOnWrite and then private setters that reject null, so
 * null on a raw field means unset. dynamicMethod answers the base class's requests for new
 * instances, builders, visiting, stream merging and the parser. writeTo and getSerializedSize walk
 * fields 1 to 7 in order and skip nulls, and the size is cached after first use, so fields must
 * stay fixed once it has been read.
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
 * Message with seven sub-message fields, numbered 1 to 7, all of type Int32Value. An unset field is held as
 * null and produces no bytes on output.
 */
public final class ReefProtocol20 extends GeneratedMessageLite<ReefProtocol20, ReefProtocol20.Builder>
        implements ReefProtocol21 {

    /**
     * Serialization checks these fields directly for null. Going through the getters would never
     * see null, since they return Int32Value.getDefaultInstance() instead.
     */
    private Int32Value fieldOne;
    private Int32Value fieldTwo;
    private Int32Value fieldThree;
    private Int32Value fieldFour;
    private Int32Value fieldFive;
    private Int32Value fieldSix;
    private Int32Value fieldSeven;

    /**
     * Private, so instances come only from the static default, NEW_MUTABLE_INSTANCE and Builder;
     * all seven fields start null, that is, unset.
     */
    private ReefProtocol20() {
    }

    /**
     * Called only from Builder.setFieldSeven after copyOnWrite. Storing null is refused with
     * NullPointerException, because a null would read back as unset and leave field 7 out of the
     * output. The other six private setters follow the same rule.
     */
    private void setFieldSeven(Int32Value value) {
        if (value != null) {
            this.fieldSeven = value;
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

    private void setFieldOne(Int32Value value) {
        if (value != null) {
            this.fieldOne = value;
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

    private void setFieldSix(Int32Value value) {
        if (value != null) {
            this.fieldSix = value;
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * Each setter returns the builder for chaining and calls copyOnWrite before writing, so a
     * message already produced by build keeps its values. A null argument throws
     * NullPointerException after that copy.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol20, Builder> implements ReefProtocol21 {

        private Builder() {
            // Starts from the shared frozen default; field writes go only to the working instance
            // that copyOnWrite provides.
            super(ReefProtocol20.defaultInstance);
        }

        public Builder setFieldSeven(Int32Value value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldSeven(value);
            return this;
        }

        public Builder setFieldFive(Int32Value value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldFive(value);
            return this;
        }

        public Builder setFieldTwo(Int32Value value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldTwo(value);
            return this;
        }

        public Builder setFieldThree(Int32Value value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldThree(value);
            return this;
        }

        /**
         * A new value replaces the old one for that field; merging into an existing value happens
         * only while parsing a stream.
         */
        public Builder setFieldOne(Int32Value value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldOne(value);
            return this;
        }

        public Builder setFieldFour(Int32Value value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldFour(value);
            return this;
        }

        public Builder setFieldSix(Int32Value value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldSix(value);
            return this;
        }
    }

    /**
     * Single shared instance with every field unset, frozen by makeImmutable below; it is returned
     * by getDefaultInstance and the GET_DEFAULT_INSTANCE case and is where newBuilder and
     * getParser start.
     */
    private static final ReefProtocol20 defaultInstance;
    static {
        defaultInstance = new ReefProtocol20();
        defaultInstance.makeImmutable();
    }

    /**
     * Returns the one shared frozen instance, not a copy. All seven getters on it return
     * Int32Value.getDefaultInstance(), and it serializes to zero bytes.
     */
    public static ReefProtocol20 getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * toBuilder on the default runs the NEW_BUILDER case, so every call returns a separate Builder
     * with all seven fields unset.
     */
    public static Builder newBuilder() {
        return (Builder) defaultInstance.toBuilder();
    }

    /**
     * Resolves through the GET_PARSER case, so after the first call the same parser object is
     * returned each time.
     */
    public static Parser<ReefProtocol20> getParser() {
        return defaultInstance.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // The base class selects the operation with methodToInvoke and passes up to two arguments;
        // a selector not handled below reaches UnsupportedOperationException.
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new ReefProtocol20();
            }
            // Any non-null answer marks the message as initialized; there are no required fields
            // to check, so the answer does not depend on the field values.
            case IS_INITIALIZED: {
                return defaultInstance;
            }
            // The fields are Int32Value references or null, so nothing further needs freezing.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // arg0 is the visitor and arg1 the other message of the same type. All seven raw
            // fields are handed over with their counterparts, null included, and each is replaced
            // by the visitor's result, so the visitor sees unset fields as null.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ReefProtocol20 other = (ReefProtocol20) arg1;
                fieldOne = (Int32Value) visitor.visitMessage(fieldOne, other.fieldOne);
                fieldTwo = (Int32Value) visitor.visitMessage(fieldTwo, other.fieldTwo);
                fieldThree = (Int32Value) visitor.visitMessage(fieldThree, other.fieldThree);
                fieldFour = (Int32Value) visitor.visitMessage(fieldFour, other.fieldFour);
                fieldFive = (Int32Value) visitor.visitMessage(fieldFive, other.fieldFive);
                fieldSix = (Int32Value) visitor.visitMessage(fieldSix, other.fieldSix);
                fieldSeven = (Int32Value) visitor.visitMessage(fieldSeven, other.fieldSeven);
                // Unused reference to the merge visitor
                com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeVisitor = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // arg0 is the stream and arg1 the registry forwarded to each nested readMessage. The
            // loop stops when readTag returns 0 at end of input or skipField returns false on an
            // end-group tag. Every known tag is the field number times 8 plus wire type 2, so
            // fields 1 to 7 arrive as 10, 18, 26, 34, 42, 50 and 58.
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
                            // Any other tag is skipped and its data discarded; for example tag 56
                            // (field 7 sent as a varint) is dropped, since field 7 is accepted
                            // only as tag 58.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // When field 1 occurs more than once, the later value merges into the
                            // earlier one: the held value becomes a builder, the newly read
                            // message is merged on top, and buildPartial gives the result. With no
                            // earlier value the read message is stored directly. Cases 18 to 58
                            // apply the same steps to their own fields.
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
                            // Field 7: 7*8+2 = 58, a length-delimited message.
                            case 58: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.fieldSeven != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldSeven.toBuilder();
                                }
                                this.fieldSeven = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom((GeneratedMessageLite) this.fieldSeven);
                                    this.fieldSeven = (Int32Value) builder.buildPartial();
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // dynamicMethod declares no checked exceptions, so errors leave as
                        // RuntimeException; setUnfinishedMessage(this) attaches the fields parsed
                        // so far. An IOException is first turned into an
                        // InvalidProtocolBufferException with the same message.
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
            // Builds the shared parser once. The volatile field makes a finished parser visible to
            // all threads, and the second null check inside the class lock stops two threads that
            // both saw null from each creating one.
            case GET_PARSER: {
                if (parser == null) {
                    synchronized (ReefProtocol20.class) {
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
     * Emits fields 1 to 7 in order and skips each null one. A null field is never written as
     * Int32Value.getDefaultInstance().
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each writeMessage emits the tag (10 for field 1), the body length, then the body.
        // Because of the null check just before, the getter returns the stored value, not a
        // substitute.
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
        if (this.fieldSeven != null) {
            output.writeMessage(7, getFieldSeven());
        }
    }

    private volatile static Parser<ReefProtocol20> parser;

    /**
     * Returns the cached count unless memoizedSerializedSize is -1, otherwise adds one
     * computeMessageSize per set field. Example: fieldOne holding 300 has a 3-byte body (tag 8
     * plus the 2-byte varint of 300), so it adds 1 + 1 + 3 = 5; fieldSeven set to a value of 0 has
     * an empty body and adds 2; total 7.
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
        if (this.fieldSeven != null) {
            size += CodedOutputStream.computeMessageSize(7, getFieldSeven());
        }
        // Nothing resets this cache, so the stored count matches the encoding only while no field
        // changes afterward.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Substitutes Int32Value.getDefaultInstance() for an unset field instead of returning null. Only the raw field
     * distinguishes "unset" from "set to Int32Value.getDefaultInstance()".
     */
    public Int32Value getFieldSeven() {
        // Reads the field once into a local, so the null test and the returned value refer to the
        // same reference.
        Int32Value result = this.fieldSeven;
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

    /**
     * In writeTo and getSerializedSize this runs only after fieldOne has passed a null check, so
     * there it returns the stored value.
     */
    public Int32Value getFieldOne() {
        Int32Value result = this.fieldOne;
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

    /**
     * An unset field yields the shared Int32Value default instead of a new object, and the call
     * never returns null.
     */
    public Int32Value getFieldSix() {
        Int32Value result = this.fieldSix;
        if (result == null) {
            result = Int32Value.getDefaultInstance();
        }
        return result;
    }
}
