/*
 * Holds a protobuf-lite message with an int32 status as field 1 and a UTF-8 string label as field
 * 2. It follows proto3 rules: zero and empty mean unset and are never written. Callers set values
 * through Builder, whose setters copy the shared instance and then call the private setters.
 * writeTo and getSerializedSize must agree field by field. The protobuf runtime drives creation,
 * merging, stream parsing and the lazily built parser through dynamicMethod, using the frozen
 * default instance as the prototype.
 */
package com.vk.reef.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ReefProtocol22 extends GeneratedMessageLite<ReefProtocol22, ReefProtocol22.Builder> implements ReefProtocol33 {
    /**
     * Shared prototype that the static block freezes, so it must never be mutated directly.
     */
    private static final ReefProtocol22 defaultInstance = new ReefProtocol22();
    private String label;
    private int status;

    /**
     * Starting label as the empty string keeps the isEmpty checks elsewhere from ever meeting
     * null.
     */
    private ReefProtocol22() {
        String str = "";
        this.label = str;
    }

    static {
        defaultInstance.makeImmutable();
    }

    private void setStatus(int i) {
        this.status = i;
    }

    /**
     * Rejects null; an absent label is represented by the empty string.
     */
    private void setLabel(String str) {
        if (str != null) {
            this.label = str;
            return;
        }
        throw new NullPointerException();
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Skips a zero status and an empty label, so a default message encodes to zero bytes.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        int i = this.status;
        if (i != 0) {
            codedOutputStream.writeInt32(1, i);
        }
        if (!this.label.isEmpty()) {
            codedOutputStream.writeString(2, getLabel());
        }
    }

    /**
     * Caches the result in memoizedSerializedSize, where -1 means not yet computed. Example:
     * status 5 with label "ab" gives 2 bytes for field 1 (tag plus one varint byte) and 4 for
     * field 2 (tag, length, two bytes), a total of 6. A negative status costs 11 bytes because
     * negative int32 values are encoded as ten-byte varints.
     */
    public int getSerializedSize() {
        int i = super.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = this.status;
        int size = i2 != 0 ? CodedOutputStream.computeInt32Size(1, i2) + 0 : 0;
        if (!this.label.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getLabel());
        }
        super.memoizedSerializedSize = size;
        return size;
    }

    public static ReefProtocol22 getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return (Builder) defaultInstance.toBuilder();
    }

    public static Parser<ReefProtocol22> parser() {
        return defaultInstance.getParserForType();
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ReefProtocol22();
            // A non-null result reports the message as initialized; no field here is required.
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merges obj2 into this instance through the visitor. A field counts as present only
            // when nonzero or non-empty, so under the merge visitor a zero status or empty label
            // in obj2 leaves this instance's value alone.
            case VISIT:
                Visitor visitor = (Visitor) obj;
                ReefProtocol22 reefProtocol22 = (ReefProtocol22) obj2;
                boolean otherHasStatus = false;
                boolean hasStatus = this.status != 0;
                int i = this.status;
                if (reefProtocol22.status != 0) {
                    otherHasStatus = true;
                }
                this.status = visitor.visitInt(hasStatus, i, otherHasStatus, reefProtocol22.status);
                this.label = visitor.visitString(!this.label.isEmpty(), this.label, !reefProtocol22.label.isEmpty(), reefProtocol22.label);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) obj2;
                boolean done = false;
                // Reads fields until the end tag or a field that cannot be skipped
                while (!done) {
                    try {
                        // Tag 0 marks the end of input. Tag 8 is field 1 as a varint and 18 is
                        // field 2 as length-delimited. Any other tag is skipped, and skipField
                        // returning false (an end-group tag) stops the loop.
                        int s = input.readTag();
                        if (s != 0) {
                            if (s == 8) {
                                this.status = input.readInt32();
                            } else if (s == 18) {
                                this.label = input.readStringRequireUtf8();
                            } else if (!input.skipField(s)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e2) {
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // wrapped in RuntimeException with the partly read message attached.
                        throw new RuntimeException(e2.setUnfinishedMessage(this));
                    } catch (IOException e3) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e3.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            // Breaks out to the final return of defaultInstance.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates the parser at most once,
                // even when first calls run concurrently.
                if (parser == null) {
                    synchronized (ReefProtocol22.class) {
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    /**
     * copyOnWrite runs before each setter, so messages already built from this builder keep their
     * values.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol22, Builder> implements ReefProtocol33 {
        private Builder() {
            super(ReefProtocol22.defaultInstance);
        }

        public Builder setStatus(int i) {
            copyOnWrite();
            ((ReefProtocol22) this.instance).setStatus(i);
            return this;
        }

        public Builder setLabel(String str) {
            copyOnWrite();
            ((ReefProtocol22) this.instance).setLabel(str);
            return this;
        }
    }

    private static volatile Parser<ReefProtocol22> parser;
}
