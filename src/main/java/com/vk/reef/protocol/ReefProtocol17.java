package com.vk.reef.protocol;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.e;
import com.google.protobuf.g;
import com.google.protobuf.k;
import com.google.protobuf.m;
import com.google.protobuf.v;

import java.io.IOException;

/**
 * Message with nine fields numbered 1 to 9. Numeric fields count as unset at zero and label counts
 * as unset when empty; message fields count as unset at null. Unset fields are neither written nor
 * counted in the size.
 */
public final class ReefProtocol17 extends GeneratedMessageLite<ReefProtocol17, ReefProtocol17.Builder> implements ReefProtocol13 {
    private static final ReefProtocol17 DEFAULT_INSTANCE = new ReefProtocol17();
    private int count_;
    private k header_;
    private String label_ = "";
    private k summary_;
    private m primaryItem_;
    private long timestamp_;
    private double score_;
    private m secondaryItem_;
    private double ratio_;
    /**
     * Created lazily in case 8. It is volatile so a thread that sees it non-null also sees it
     * fully built.
     */
    private static volatile v<ReefProtocol17> PARSER;

    /**
     * Every setter returns the builder for chaining. A null label or message argument throws
     * NullPointerException from the message's own setter.
     */
    public static final class Builder extends GeneratedMessageLite.b<ReefProtocol17, Builder> implements ReefProtocol13 {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setScore(double value) {
            c();
            this.b.setScore(value);
            return this;
        }

        public Builder setCount(int value) {
            c();
            this.b.setCount(value);
            return this;
        }

        public Builder setTimestamp(long value) {
            c();
            this.b.setTimestamp(value);
            return this;
        }

        public Builder setHeader(k value) {
            c();
            this.b.setHeader(value);
            return this;
        }

        public Builder setSecondaryItem(m value) {
            c();
            this.b.setSecondaryItem(value);
            return this;
        }

        public Builder setLabel(String value) {
            c();
            this.b.setLabel(value);
            return this;
        }

        public Builder setRatio(double value) {
            c();
            this.b.setRatio(value);
            return this;
        }

        public Builder setSummary(k value) {
            c();
            this.b.setSummary(value);
            return this;
        }

        public Builder setPrimaryItem(m value) {
            c();
            this.b.setPrimaryItem(value);
            return this;
        }
    }

    private ReefProtocol17() {
    }

    private void setScore(double d) {
        this.score_ = d;
    }

    private void setCount(int i) {
        this.count_ = i;
    }

    private void setTimestamp(long j) {
        this.timestamp_ = j;
    }

    /**
     * Null is refused here, and this class has no method that clears a message field back to
     * unset.
     */
    private void setHeader(k value) {
        if (value != null) {
            this.header_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSecondaryItem(m value) {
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

    private void setSummary(k value) {
        if (value != null) {
            this.summary_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setPrimaryItem(m value) {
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
        return (Builder) DEFAULT_INSTANCE.b();
    }

    public static v<ReefProtocol17> parser() {
        return DEFAULT_INSTANCE.d();
    }

    /**
     * Each case answers one runtime request. Cases 6 and 7 leave the switch and return
     * DEFAULT_INSTANCE.
     */
    protected final Object a(MethodToInvoke methodToInvoke, Object firstArgument, Object secondArgument) {
        switch (ReefProtocol1.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[methodToInvoke.ordinal()]) {
            case 1:
                return new ReefProtocol17();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 4:
                return new Builder();
            case 5:
                i visitor = (i) firstArgument;
                ReefProtocol17 other = (ReefProtocol17) secondArgument;
                // Each scalar is passed with a flag that is true only when the value is non-empty
                // or non-zero, so "" and 0.0 never raise it.
                this.label_ = visitor.a(!this.label_.isEmpty(), this.label_, !other.label_.isEmpty(), other.label_);
                this.header_ = (k) visitor.a(this.header_, other.header_);
                this.ratio_ = visitor.a(this.ratio_ != 0.0d, this.ratio_, other.ratio_ != 0.0d, other.ratio_);
                this.timestamp_ = visitor.a(this.timestamp_ != 0, this.timestamp_, other.timestamp_ != 0, other.timestamp_);
                this.score_ = visitor.a(this.score_ != 0.0d, this.score_, other.score_ != 0.0d, other.score_);
                this.summary_ = (k) visitor.a(this.summary_, other.summary_);
                this.primaryItem_ = (m) visitor.a(this.primaryItem_, other.primaryItem_);
                this.secondaryItem_ = (m) visitor.a(this.secondaryItem_, other.secondaryItem_);
                this.count_ = visitor.a(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
                GeneratedMessageLite.h defaultVisitor = GeneratedMessageLite.h.a;
                return this;
            case 6:
                e input = (e) firstArgument;
                g registry = (g) secondArgument;
                boolean done = false;
                // read fields until the end of input or a tag that cannot be skipped
                while (!done) {
                    int tag;
                    try {
                        // A tag of 0 ends the loop. Field number 0 is never valid, so no real
                        // field can be lost this way.
                        tag = input.s();
                        if (tag != 0) {
                            GeneratedMessageLite.b builder;
                            switch (tag) {
                                // Tag = field number × 8 + wire type. 10 is field 1 with type 2
                                // (length-delimited), and 18, 50, 58 and 66 are fields 2, 6, 7 and
                                // 8 with the same type.
                                case 10:
                                    this.label_ = input.r();
                                    break;
                                case 18:
                                    builder = null;
                                    // A repeated occurrence of field 2 is combined with the value
                                    // already held rather than replacing it. Fields 6, 7 and 8
                                    // follow the same pattern.
                                    if (this.header_ != null) {
                                        builder = (k.b) this.header_.b();
                                    }
                                    this.header_ = (k) input.a(k.m(), registry);
                                    if (builder != null) {
                                        builder.b(this.header_);
                                        this.header_ = (k) builder.b();
                                        break;
                                    }
                                    break;
                                // 25 = 3 × 8 + 1 and 41 = 5 × 8 + 1: wire type 1, a fixed 64-bit
                                // value, used for the two doubles.
                                case 25:
                                    this.ratio_ = input.d();
                                    break;
                                // 32 = 4 × 8 + 0 and 72 = 9 × 8 + 0: wire type 0, varint, used for
                                // timestamp and count.
                                case 32:
                                    this.timestamp_ = input.j();
                                    break;
                                case 41:
                                    this.score_ = input.d();
                                    break;
                                case 50:
                                    builder = null;
                                    if (this.summary_ != null) {
                                        builder = (k.b) this.summary_.b();
                                    }
                                    this.summary_ = (k) input.a(k.m(), registry);
                                    if (builder != null) {
                                        builder.b(this.summary_);
                                        this.summary_ = (k) builder.b();
                                        break;
                                    }
                                    break;
                                case 58:
                                    builder = null;
                                    if (this.primaryItem_ != null) {
                                        builder = (m.b) this.primaryItem_.b();
                                    }
                                    this.primaryItem_ = (m) input.a(m.m(), registry);
                                    if (builder != null) {
                                        builder.b(this.primaryItem_);
                                        this.primaryItem_ = (m) builder.b();
                                        break;
                                    }
                                    break;
                                case 66:
                                    builder = null;
                                    if (this.secondaryItem_ != null) {
                                        builder = (m.b) this.secondaryItem_.b();
                                    }
                                    this.secondaryItem_ = (m) input.a(m.m(), registry);
                                    if (builder != null) {
                                        builder.b(this.secondaryItem_);
                                        this.secondaryItem_ = (m) builder.b();
                                        break;
                                    }
                                    break;
                                case 72:
                                    this.count_ = input.i();
                                    break;
                                default:
                                    if (input.d(tag)) {
                                        break;
                                    }
                                    done = true;
                                    continue;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // I/O errors are first wrapped in InvalidProtocolBufferException, so both
                        // paths leave the loop as a RuntimeException with the same cause type.
                        throw new RuntimeException(exception.a(this));
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).a(this));
                    }
                }
                break;
            case 7:
                break;
            case 8:
                // Checked twice so that only the first caller takes the lock and only one parser
                // is ever created.
                if (PARSER == null) {
                    synchronized (ReefProtocol17.class) {
                        if (PARSER == null) {
                            PARSER = new c(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes set fields in ascending field number. Each condition must match the one in c(), or
     * the cached size disagrees with the bytes written.
     */
    public void a(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.label_.isEmpty()) {
            codedOutputStream.a(1, getLabel());
        }
        if (this.header_ != null) {
            codedOutputStream.a(2, getHeader());
        }
        if (this.ratio_ != 0.0d) {
            codedOutputStream.a(3, this.ratio_);
        }
        if (this.timestamp_ != 0) {
            // Timestamp and count use their own writer methods. c() must use the matching size
            // method for each: e for field 4 and g for field 9.
            codedOutputStream.b(4, this.timestamp_);
        }
        if (this.score_ != 0.0d) {
            codedOutputStream.a(5, this.score_);
        }
        if (this.summary_ != null) {
            codedOutputStream.a(6, getSummary());
        }
        if (this.primaryItem_ != null) {
            codedOutputStream.a(7, getPrimaryItem());
        }
        if (this.secondaryItem_ != null) {
            codedOutputStream.a(8, getSecondaryItem());
        }
        if (this.count_ != 0) {
            codedOutputStream.c(9, this.count_);
        }
    }

    public int c() {
        // -1 means not yet computed. Later calls return the cached value without rechecking
        // fields, so fields must not change after the size is first taken.
        int size = this.c;
        if (size != -1) {
            return size;
        }
        // In the protobuf encoding, a label "ab" alone takes 4 bytes: one tag byte, one length
        // byte and two characters.
        size = this.label_.isEmpty() ? 0 : CodedOutputStream.b(1, getLabel()) + 0;
        if (this.header_ != null) {
            size += CodedOutputStream.b(2, getHeader());
        }
        if (this.ratio_ != 0.0d) {
            size += CodedOutputStream.b(3, this.ratio_);
        }
        if (this.timestamp_ != 0) {
            size += CodedOutputStream.e(4, this.timestamp_);
        }
        if (this.score_ != 0.0d) {
            size += CodedOutputStream.b(5, this.score_);
        }
        if (this.summary_ != null) {
            size += CodedOutputStream.b(6, getSummary());
        }
        if (this.primaryItem_ != null) {
            size += CodedOutputStream.b(7, getPrimaryItem());
        }
        if (this.secondaryItem_ != null) {
            size += CodedOutputStream.b(8, getSecondaryItem());
        }
        if (this.count_ != 0) {
            size += CodedOutputStream.g(9, this.count_);
        }
        this.c = size;
        return size;
    }

    /**
     * An unset field returns k.k() instead of null. Test the field itself, as the writer does, to
     * tell whether it was set.
     */
    public k getHeader() {
        return this.header_ == null ? k.k() : this.header_;
    }

    public m getSecondaryItem() {
        return this.secondaryItem_ == null ? m.k() : this.secondaryItem_;
    }

    public k getSummary() {
        return this.summary_ == null ? k.k() : this.summary_;
    }

    public m getPrimaryItem() {
        return this.primaryItem_ == null ? m.k() : this.primaryItem_;
    }

    public String getLabel() {
        return this.label_;
    }

    static {
        // Runs once at class load, before getDefaultInstance, newBuilder or parser can hand out
        // DEFAULT_INSTANCE.
        DEFAULT_INSTANCE.g();
    }
}
