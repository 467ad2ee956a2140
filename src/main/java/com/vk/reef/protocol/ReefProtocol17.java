/*
 * Defines a protobuf-lite message with nine fields and its builder: a string, four wrapped-integer
 * submessages, two doubles, a 64-bit integer and a 32-bit integer. Values arrive in one of two
 * ways: through the Builder, whose setters copy the instance on write and forward to the private
 * setters, or through dynamicMethod's parsing branch, which reads wire tags from a
 * CodedInputStream into the same fields. writeTo and getSerializedSize emit and measure only
 * fields that differ from their defaults, and the size is cached after the first computation. A
 * shared default instance, made immutable in the static initializer, serves as the builder
 * prototype and the parser source.
 */
package com.vk.reef.protocol;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Int32Value;
import com.google.protobuf.Int64Value;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Also implements ReefProtocol2, so callers can use either the message or its builder through that
 * interface.
 */
public final class ReefProtocol17 extends GeneratedMessageLite<ReefProtocol17, ReefProtocol17.Builder> implements ReefProtocol2 {
    /**
     * Shared prototype that newBuilder(), parser() and the dynamicMethod branches return or copy;
     * it must never be mutated once the static block runs.
     */
    private static final ReefProtocol17 DEFAULT_INSTANCE = new ReefProtocol17();
    /**
     * Scalar fields count as unset while zero and are then skipped on the wire; the four message
     * fields count as unset while null.
     */
    private int count_;
    private Int32Value header_;
    /**
     * Starts as the empty string and setLabel rejects null, so label_ is never null and isEmpty()
     * checks are safe here.
     */
    private String label_ = "";
    private Int32Value summary_;
    private Int64Value primaryItem_;
    private long timestamp_;
    private double score_;
    private Int64Value secondaryItem_;
    private double ratio_;
    /**
     * Volatile so the double-checked locking in dynamicMethod publishes a fully built parser to
     * other threads.
     */
    private static volatile Parser<ReefProtocol17> PARSER;

    /**
     * Mutates a private copy of the message; each setter returns this so calls can be chained.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol17, Builder> implements ReefProtocol2 {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setScore(double value) {
            // copyOnWrite() gives the builder its own instance before the change, so a message
            // already built from this builder keeps its old values.
            copyOnWrite();
            this.instance.setScore(value);
            return this;
        }

        public Builder setCount(int value) {
            copyOnWrite();
            this.instance.setCount(value);
            return this;
        }

        public Builder setTimestamp(long value) {
            copyOnWrite();
            this.instance.setTimestamp(value);
            return this;
        }

        public Builder setHeader(Int32Value value) {
            copyOnWrite();
            this.instance.setHeader(value);
            return this;
        }

        public Builder setSecondaryItem(Int64Value value) {
            copyOnWrite();
            this.instance.setSecondaryItem(value);
            return this;
        }

        public Builder setLabel(String value) {
            copyOnWrite();
            this.instance.setLabel(value);
            return this;
        }

        public Builder setRatio(double value) {
            copyOnWrite();
            this.instance.setRatio(value);
            return this;
        }

        public Builder setSummary(Int32Value value) {
            copyOnWrite();
            this.instance.setSummary(value);
            return this;
        }

        public Builder setPrimaryItem(Int64Value value) {
            copyOnWrite();
            // Passing null here reaches the private setter, which throws NullPointerException; no
            // builder setter clears a message field back to unset.
            this.instance.setPrimaryItem(value);
            return this;
        }
    }

    private ReefProtocol17() {
    }

    private void setScore(double d) {
        // Storing 0.0 (or -0.0, which compares equal to 0.0) makes the field count as unset, so
        // writeTo omits it.
        this.score_ = d;
    }

    private void setCount(int i) {
        this.count_ = i;
    }

    private void setTimestamp(long j) {
        this.timestamp_ = j;
    }

    private void setHeader(Int32Value value) {
        // Null is rejected rather than treated as "unset"; a field stays null only if it was never
        // set.
        if (value != null) {
            this.header_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSecondaryItem(Int64Value value) {
        if (value != null) {
            this.secondaryItem_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setLabel(String str) {
        if (str != null) {
            this.label_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setRatio(double d) {
        this.ratio_ = d;
    }

    private void setSummary(Int32Value value) {
        if (value != null) {
            this.summary_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setPrimaryItem(Int64Value value) {
        if (value != null) {
            this.primaryItem_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static ReefProtocol17 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<ReefProtocol17> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object firstArgument, Object secondArgument) {
        // The ordinal of methodToInvoke is translated through a shared switch map, so the case
        // numbers below follow that map, not the enum order.
        switch (ReefProtocolSwitchMaps.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[methodToInvoke.ordinal()]) {
            case 1:
                return new ReefProtocol17();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 4:
                return new Builder();
            case 5:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArgument;
                ReefProtocol17 other = (ReefProtocol17) secondArgument;
                // For each field, the visitor receives a presence flag for both sides (non-empty
                // string, non-zero number) plus both values, and returns the value to keep.
                this.label_ = visitor.visitString(!this.label_.isEmpty(), this.label_, !other.label_.isEmpty(), other.label_);
                // Message fields pass only the two references; the visitor infers presence from
                // null.
                this.header_ = (Int32Value) visitor.visitMessage(this.header_, other.header_);
                this.ratio_ = visitor.visitDouble(this.ratio_ != 0.0d, this.ratio_, other.ratio_ != 0.0d, other.ratio_);
                this.timestamp_ = visitor.visitLong(this.timestamp_ != 0, this.timestamp_, other.timestamp_ != 0, other.timestamp_);
                this.score_ = visitor.visitDouble(this.score_ != 0.0d, this.score_, other.score_ != 0.0d, other.score_);
                this.summary_ = (Int32Value) visitor.visitMessage(this.summary_, other.summary_);
                this.primaryItem_ = (Int64Value) visitor.visitMessage(this.primaryItem_, other.primaryItem_);
                this.secondaryItem_ = (Int64Value) visitor.visitMessage(this.secondaryItem_, other.secondaryItem_);
                this.count_ = visitor.visitInt(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
                GeneratedMessageLite.MergeFromVisitor defaultVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case 6:
                CodedInputStream input = (CodedInputStream) firstArgument;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) secondArgument;
                boolean done = false;
                // read fields until the end of input or a tag that cannot be skipped
                while (!done) {
                    int tag;
                    try {
                        // readTag() returns 0 at end of input, which ends the loop through the
                        // else branch.
                        tag = input.readTag();
                        if (tag != 0) {
                            GeneratedMessageLite.Builder builder;
                            switch (tag) {
                                // Tag = field number shifted left by three, ORed with the wire
                                // type: 10 is field 1 with type 2 (length-delimited), and 25 is
                                // field 3 with type 1 (fixed 64-bit).
                                case 10:
                                    this.label_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    builder = null;
                                    // If the field already holds a value, its builder is kept so a
                                    // repeated occurrence on the wire is merged into the earlier
                                    // value rather than replacing it.
                                    if (this.header_ != null) {
                                        builder = (Int32Value.Builder) this.header_.toBuilder();
                                    }
                                    this.header_ = (Int32Value) input.readMessage(Int32Value.parser(), registry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.header_);
                                        this.header_ = (Int32Value) builder.buildPartial();
                                        break;
                                    }
                                    break;
                                case 25:
                                    this.ratio_ = input.readDouble();
                                    break;
                                // 32 is field 4 with wire type 0 (varint), so timestamp_ is read
                                // as a plain varint.
                                case 32:
                                    this.timestamp_ = input.readInt64();
                                    break;
                                case 41:
                                    this.score_ = input.readDouble();
                                    break;
                                case 50:
                                    builder = null;
                                    if (this.summary_ != null) {
                                        builder = (Int32Value.Builder) this.summary_.toBuilder();
                                    }
                                    this.summary_ = (Int32Value) input.readMessage(Int32Value.parser(), registry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.summary_);
                                        this.summary_ = (Int32Value) builder.buildPartial();
                                        break;
                                    }
                                    break;
                                case 58:
                                    builder = null;
                                    if (this.primaryItem_ != null) {
                                        builder = (Int64Value.Builder) this.primaryItem_.toBuilder();
                                    }
                                    this.primaryItem_ = (Int64Value) input.readMessage(Int64Value.parser(), registry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.primaryItem_);
                                        this.primaryItem_ = (Int64Value) builder.buildPartial();
                                        break;
                                    }
                                    break;
                                case 66:
                                    builder = null;
                                    if (this.secondaryItem_ != null) {
                                        builder = (Int64Value.Builder) this.secondaryItem_.toBuilder();
                                    }
                                    this.secondaryItem_ = (Int64Value) input.readMessage(Int64Value.parser(), registry);
                                    if (builder != null) {
                                        builder.mergeFrom(this.secondaryItem_);
                                        this.secondaryItem_ = (Int64Value) builder.buildPartial();
                                        break;
                                    }
                                    break;
                                // 72 is field 9 with wire type 0, and count_ is read as a plain
                                // varint.
                                case 72:
                                    this.count_ = input.readInt32();
                                    break;
                                default:
                                    // Unknown fields are skipped and discarded; skipField()
                                    // returns false on an end-group tag, which stops parsing.
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    done = true;
                                    continue;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // Parse errors leave the message partly filled; attaching it lets callers
                        // inspect what was read before the failure.
                        throw new RuntimeException(exception.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        // Other I/O failures are converted into InvalidProtocolBufferException so
                        // callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            // This branch does nothing and falls through to the final return of DEFAULT_INSTANCE.
            case 7:
                break;
            case 8:
                // Double-checked locking builds the parser once; later calls skip the lock when
                // PARSER is already set.
                if (PARSER == null) {
                    synchronized (ReefProtocol17.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached by the parse and no-op branches, which break out of the switch instead of
        // returning.
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes set fields in ascending field number. Each condition must match the one in getSerializedSize(), or
     * the cached size disagrees with the bytes written.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Example: label "abc" writes one tag byte, one length byte and three UTF-8 bytes, five
        // bytes in all.
        if (!this.label_.isEmpty()) {
            codedOutputStream.writeString(1, getLabel());
        }
        if (this.header_ != null) {
            codedOutputStream.writeMessage(2, getHeader());
        }
        // Any non-zero double is written as a one-byte tag followed by eight fixed bytes. NaN is
        // written too, since NaN != 0.0 is true.
        if (this.ratio_ != 0.0d) {
            codedOutputStream.writeDouble(3, this.ratio_);
        }
        if (this.timestamp_ != 0) {
            // Timestamp and count use their own writer methods. getSerializedSize() must use the matching size
            // method for each: e for field 4 and g for field 9.
            codedOutputStream.writeInt64(4, this.timestamp_);
        }
        if (this.score_ != 0.0d) {
            codedOutputStream.writeDouble(5, this.score_);
        }
        if (this.summary_ != null) {
            codedOutputStream.writeMessage(6, getSummary());
        }
        if (this.primaryItem_ != null) {
            codedOutputStream.writeMessage(7, getPrimaryItem());
        }
        if (this.secondaryItem_ != null) {
            codedOutputStream.writeMessage(8, getSecondaryItem());
        }
        // A negative count is written as a ten-byte varint, so -1 costs eleven bytes with the tag,
        // while 5 costs two.
        if (this.count_ != 0) {
            codedOutputStream.writeInt32(9, this.count_);
        }
    }

    public int getSerializedSize() {
        // -1 means not yet computed. Once a size is stored, later calls return it without
        // re-reading the fields.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // The size starts from the label's contribution. Each following branch adds the same
        // amount writeTo would emit for that field, in the same order.
        size = this.label_.isEmpty() ? 0 : CodedOutputStream.computeStringSize(1, getLabel()) + 0;
        if (this.header_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getHeader());
        }
        if (this.ratio_ != 0.0d) {
            size += CodedOutputStream.computeDoubleSize(3, this.ratio_);
        }
        if (this.timestamp_ != 0) {
            // Example: timestamp 300 needs a two-byte varint plus a one-byte tag, adding 3.
            size += CodedOutputStream.computeInt64Size(4, this.timestamp_);
        }
        if (this.score_ != 0.0d) {
            size += CodedOutputStream.computeDoubleSize(5, this.score_);
        }
        if (this.summary_ != null) {
            // computeMessageSize counts the tag, the length prefix and the submessage's own
            // serialized size.
            size += CodedOutputStream.computeMessageSize(6, getSummary());
        }
        if (this.primaryItem_ != null) {
            size += CodedOutputStream.computeMessageSize(7, getPrimaryItem());
        }
        if (this.secondaryItem_ != null) {
            size += CodedOutputStream.computeMessageSize(8, getSecondaryItem());
        }
        if (this.count_ != 0) {
            // Example: count 5 adds 2 (one tag byte, one varint byte), and count -1 adds 11.
            size += CodedOutputStream.computeInt32Size(9, this.count_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * An unset field returns Int32Value.getDefaultInstance() instead of null. Test the field itself, as the writer does, to
     * tell whether it was set.
     */
    public Int32Value getHeader() {
        return this.header_ == null ? Int32Value.getDefaultInstance() : this.header_;
    }

    /**
     * Like getHeader, this returns the shared Int64Value default when unset, so the result alone
     * does not reveal whether the field was set.
     */
    public Int64Value getSecondaryItem() {
        return this.secondaryItem_ == null ? Int64Value.getDefaultInstance() : this.secondaryItem_;
    }

    public Int32Value getSummary() {
        return this.summary_ == null ? Int32Value.getDefaultInstance() : this.summary_;
    }

    public Int64Value getPrimaryItem() {
        return this.primaryItem_ == null ? Int64Value.getDefaultInstance() : this.primaryItem_;
    }

    /**
     * Never returns null; an unset label is reported as the empty string.
     */
    public String getLabel() {
        return this.label_;
    }

    static {
        // Runs after the DEFAULT_INSTANCE field initializer because static initializers execute in
        // textual order, so the instance exists when it is frozen.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
