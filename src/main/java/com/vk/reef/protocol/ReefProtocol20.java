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
 * Message with seven sub-message fields, numbered 1 to 7, all of type k. An unset field is held as
 * null and produces no bytes on output.
 */
public final class ReefProtocol20 extends GeneratedMessageLite<ReefProtocol20, ReefProtocol20.Builder>
        implements ReefProtocol21 {

    /**
     * Serialization checks these fields directly for null. Going through the getters would never
     * see null, since they return k.k() instead.
     */
    private k fieldOne;
    private k fieldTwo;
    private k fieldThree;
    private k fieldFour;
    private k fieldFive;
    private k fieldSix;
    private k fieldSeven;

    private ReefProtocol20() {
    }

    /**
     * Throws NullPointerException on null, so no setter can clear a field once it is set. The
     * other six setters behave the same way.
     */
    private void setFieldSeven(k value) {
        if (value != null) {
            this.fieldSeven = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void setFieldFive(k value) {
        if (value != null) {
            this.fieldFive = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void setFieldTwo(k value) {
        if (value != null) {
            this.fieldTwo = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void setFieldThree(k value) {
        if (value != null) {
            this.fieldThree = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void setFieldOne(k value) {
        if (value != null) {
            this.fieldOne = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void setFieldFour(k value) {
        if (value != null) {
            this.fieldFour = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void setFieldSix(k value) {
        if (value != null) {
            this.fieldSix = value;
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * copyOnWrite runs before every change, so the instance being edited is never one already
     * shared, such as the default instance. The null check happens in the private setter.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol20, Builder> implements ReefProtocol21 {

        private Builder() {
            super(ReefProtocol20.defaultInstance);
        }

        public Builder setFieldSeven(k value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldSeven(value);
            return this;
        }

        public Builder setFieldFive(k value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldFive(value);
            return this;
        }

        public Builder setFieldTwo(k value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldTwo(value);
            return this;
        }

        public Builder setFieldThree(k value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldThree(value);
            return this;
        }

        public Builder setFieldOne(k value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldOne(value);
            return this;
        }

        public Builder setFieldFour(k value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldFour(value);
            return this;
        }

        public Builder setFieldSix(k value) {
            this.copyOnWrite();
            ((ReefProtocol20) this.instance).setFieldSix(value);
            return this;
        }
    }

    /**
     * Made immutable in the static block before any Builder or parser can use it.
     */
    private static final ReefProtocol20 defaultInstance;
    static {
        defaultInstance = new ReefProtocol20();
        defaultInstance.makeImmutable();
    }

    /**
     * Returns the shared immutable instance, so the same object comes back on every call. New
     * values have to be built through newBuilder.
     */
    public static ReefProtocol20 getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return (Builder) defaultInstance.b();
    }

    public static Parser<ReefProtocol20> getParser() {
        return defaultInstance.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // An action with no case here reaches the UnsupportedOperationException at the end.
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new ReefProtocol20();
            }
            case IS_INITIALIZED: {
                return defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Each field is replaced by what the visitor returns for the pair. All seven must
            // appear here, or the missing one would be skipped.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ReefProtocol20 other = (ReefProtocol20) arg1;
                fieldOne = (k) visitor.visitMessage(fieldOne, other.fieldOne);
                fieldTwo = (k) visitor.visitMessage(fieldTwo, other.fieldTwo);
                fieldThree = (k) visitor.visitMessage(fieldThree, other.fieldThree);
                fieldFour = (k) visitor.visitMessage(fieldFour, other.fieldFour);
                fieldFive = (k) visitor.visitMessage(fieldFive, other.fieldFive);
                fieldSix = (k) visitor.visitMessage(fieldSix, other.fieldSix);
                fieldSeven = (k) visitor.visitMessage(fieldSeven, other.fieldSeven);
                // Unused reference to the merge visitor
                com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeVisitor = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Stops on tag 0, which readTag returns at end of input, or when skipField returns
                // false for an end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            // Unrecognised tags are skipped without being stored, so writeTo,
                            // which knows only fields 1 to 7, will not reproduce them. Case order
                            // does not matter in a Java switch.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // A tag equals (field number << 3) | 2 for a length-delimited field.
                            // That gives 10 for field 1, rising by 8 per field up to 7<<3|2 = 58
                            // for field 7.
                            case 10: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                // builder exists only when the field already holds a value. In
                                // that case the old value and the one just read are combined
                                // through it, following the protobuf rule that a repeated message
                                // field merges rather than overwrites. On a first occurrence the
                                // value read is stored directly.
                                if (this.fieldOne != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldOne.b();
                                }
                                this.fieldOne = (k) input.readMessage(k.m(), extensionRegistry);
                                if (builder != null) {
                                    builder.b((GeneratedMessageLite) this.fieldOne);
                                    this.fieldOne = (k) builder.b();
                                }
                                break;
                            }
                            case 18: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.fieldTwo != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldTwo.b();
                                }
                                this.fieldTwo = (k) input.readMessage(k.m(), extensionRegistry);
                                if (builder != null) {
                                    builder.b((GeneratedMessageLite) this.fieldTwo);
                                    this.fieldTwo = (k) builder.b();
                                }
                                break;
                            }
                            case 26: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.fieldThree != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldThree.b();
                                }
                                this.fieldThree = (k) input.readMessage(k.m(), extensionRegistry);
                                if (builder != null) {
                                    builder.b((GeneratedMessageLite) this.fieldThree);
                                    this.fieldThree = (k) builder.b();
                                }
                                break;
                            }
                            case 34: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.fieldFour != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldFour.b();
                                }
                                this.fieldFour = (k) input.readMessage(k.m(), extensionRegistry);
                                if (builder != null) {
                                    builder.b((GeneratedMessageLite) this.fieldFour);
                                    this.fieldFour = (k) builder.b();
                                }
                                break;
                            }
                            case 42: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.fieldFive != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldFive.b();
                                }
                                this.fieldFive = (k) input.readMessage(k.m(), extensionRegistry);
                                if (builder != null) {
                                    builder.b((GeneratedMessageLite) this.fieldFive);
                                    this.fieldFive = (k) builder.b();
                                }
                                break;
                            }
                            case 50: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.fieldSix != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldSix.b();
                                }
                                this.fieldSix = (k) input.readMessage(k.m(), extensionRegistry);
                                if (builder != null) {
                                    builder.b((GeneratedMessageLite) this.fieldSix);
                                    this.fieldSix = (k) builder.b();
                                }
                                break;
                            }
                            case 58: {
                                com.google.protobuf.GeneratedMessageLite.Builder builder = null;
                                if (this.fieldSeven != null) {
                                    builder = (com.google.protobuf.GeneratedMessageLite.Builder) this.fieldSeven.b();
                                }
                                this.fieldSeven = (k) input.readMessage(k.m(), extensionRegistry);
                                if (builder != null) {
                                    builder.b((GeneratedMessageLite) this.fieldSeven);
                                    this.fieldSeven = (k) builder.b();
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // The method signature allows no checked exceptions, so the failure is
                        // wrapped in a RuntimeException. The message read so far is attached to
                        // it.
                        throw new RuntimeException(exception.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        // Other IOExceptions are recast as InvalidProtocolBufferException first,
                        // so every parse failure has the same shape.
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return defaultInstance;
            }
            case GET_DEFAULT_INSTANCE: {
                return defaultInstance;
            }
            case GET_PARSER: {
                // The first check avoids taking the lock once a parser exists. The second check,
                // under the lock, keeps a parser from being created twice.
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
     * k.k().
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.fieldOne != null) {
            output.a(1, getFieldOne());
        }
        if (this.fieldTwo != null) {
            output.a(2, getFieldTwo());
        }
        if (this.fieldThree != null) {
            output.a(3, getFieldThree());
        }
        if (this.fieldFour != null) {
            output.a(4, getFieldFour());
        }
        if (this.fieldFive != null) {
            output.a(5, getFieldFive());
        }
        if (this.fieldSix != null) {
            output.a(6, getFieldSix());
        }
        if (this.fieldSeven != null) {
            output.a(7, getFieldSeven());
        }
    }

    /**
     * Volatile so that a thread passing the unlocked check in GET_PARSER sees a completely
     * constructed parser.
     */
    private volatile static Parser<ReefProtocol20> parser;

    public int getSerializedSize() {
        // -1 is the "not computed" marker; once computed, the size is cached in
        // memoizedSerializedSize. The null tests below must stay identical to those in writeTo so
        // the size matches the bytes written.
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;

        size = 0;
        if (this.fieldOne != null) {
            size += CodedOutputStream.b(1, getFieldOne());
        }
        if (this.fieldTwo != null) {
            size += CodedOutputStream.b(2, getFieldTwo());
        }
        if (this.fieldThree != null) {
            size += CodedOutputStream.b(3, getFieldThree());
        }
        if (this.fieldFour != null) {
            size += CodedOutputStream.b(4, getFieldFour());
        }
        if (this.fieldFive != null) {
            size += CodedOutputStream.b(5, getFieldFive());
        }
        if (this.fieldSix != null) {
            size += CodedOutputStream.b(6, getFieldSix());
        }
        if (this.fieldSeven != null) {
            size += CodedOutputStream.b(7, getFieldSeven());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Substitutes k.k() for an unset field instead of returning null. Only the raw field
     * distinguishes "unset" from "set to k.k()".
     */
    public k getFieldSeven() {
        k result = this.fieldSeven;
        if (result == null) {
            result = k.k();
        }
        return result;
    }

    public k getFieldFive() {
        k result = this.fieldFive;
        if (result == null) {
            result = k.k();
        }
        return result;
    }

    public k getFieldTwo() {
        k result = this.fieldTwo;
        if (result == null) {
            result = k.k();
        }
        return result;
    }

    public k getFieldThree() {
        k result = this.fieldThree;
        if (result == null) {
            result = k.k();
        }
        return result;
    }

    public k getFieldOne() {
        k result = this.fieldOne;
        if (result == null) {
            result = k.k();
        }
        return result;
    }

    public k getFieldFour() {
        k result = this.fieldFour;
        if (result == null) {
            result = k.k();
        }
        return result;
    }

    public k getFieldSix() {
        k result = this.fieldSix;
        if (result == null) {
            result = k.k();
        }
        return result;
    }
}
