/*
 * Holds up to ten optional Int32Value submessages and converts them to and from the protocol
 * buffer wire format through GeneratedMessageLite. Callers fill a message through Builder, whose
 * setters run copyOnWrite() and then store into the message's private fields. The getters return a
 * default value in place of null. Parsing runs in the MERGE_FROM_STREAM branch of dynamicMethod,
 * which picks a field by tag and merges a repeated field into the earlier value. writeTo and
 * getSerializedSize emit and measure the same non-null fields in field-number order.
 * DEFAULT_INSTANCE is made immutable in the static block and backs newBuilder(), parser() and the
 * lazily created PARSER.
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
 * Message with ten fields of type Int32Value. On the wire they are numbered 1 to 10, from sectionOne
 * through sectionTen. The declaration order below differs from that numbering, so go by the
 * numbers in the parse, write and size code rather than by field position.
 */
public final class ReefProtocol14 extends GeneratedMessageLite<ReefProtocol14, ReefProtocol14.Builder> implements ReefProtocol18 {

    /**
     * Shared instance with every field null. It seeds each Builder and is returned by
     * getDefaultInstance(). It is made immutable in the static block, so it is never the target of
     * a setter.
     */
    private static final ReefProtocol14 DEFAULT_INSTANCE = new ReefProtocol14();

    /**
     * Created on the first GET_PARSER request. The field is volatile, so a thread that sees it
     * non-null also sees the parser fully built.
     */
    private static volatile Parser<ReefProtocol14> PARSER;

    /**
     * A null field means unset. Write and size skip null fields, and the getters substitute Int32Value.getDefaultInstance()
     * for them.
     */
    private Int32Value sectionOne;

    private Int32Value sectionTwo;

    private Int32Value sectionFour;

    private Int32Value sectionFive;

    private Int32Value sectionThree;

    private Int32Value sectionSix;

    /**
     * Field 10 on the wire, tag 82. It is declared before sectionSeven, which has no effect on
     * encoding order.
     */
    private Int32Value sectionTen;
    private Int32Value sectionSeven;
    private Int32Value sectionEight;
    private Int32Value sectionNine;

    /**
     * Every setter here runs copyOnWrite() before writing through this.instance. Keep that order in any setter
     * added later.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol14, Builder> implements ReefProtocol18 {
        /**
         * Starts from DEFAULT_INSTANCE. Builders are created in the NEW_BUILDER branch of
         * dynamicMethod, which newBuilder() reaches through toBuilder().
         */
        private Builder() {
            super(ReefProtocol14.DEFAULT_INSTANCE);
        }

        /**
         * A null value passes copyOnWrite() and then throws NullPointerException in the message's
         * private setter. A non-null value is stored and the builder is returned for chaining.
         */
        public Builder setSectionEight(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol14) this.instance).setSectionEight(value);
            return this;
        }

        public Builder setSectionFive(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol14) this.instance).setSectionFive(value);
            return this;
        }

        public Builder setSectionTen(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol14) this.instance).setSectionTen(value);
            return this;
        }

        public Builder setSectionNine(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol14) this.instance).setSectionNine(value);
            return this;
        }

        public Builder setSectionTwo(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol14) this.instance).setSectionTwo(value);
            return this;
        }

        public Builder setSectionThree(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol14) this.instance).setSectionThree(value);
            return this;
        }

        public Builder setSectionOne(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol14) this.instance).setSectionOne(value);
            return this;
        }

        public Builder setSectionSeven(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol14) this.instance).setSectionSeven(value);
            return this;
        }

        public Builder setSectionFour(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol14) this.instance).setSectionFour(value);
            return this;
        }

        public Builder setSectionSix(Int32Value value) {
            copyOnWrite();
            ((ReefProtocol14) this.instance).setSectionSix(value);
            return this;
        }
    }

    static {
        // Runs once at class initialization, after DEFAULT_INSTANCE is assigned. The
        // MAKE_IMMUTABLE branch of dynamicMethod has no list to freeze for this message.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * All ten fields start null, meaning unset. Instances are created only in this class, by
     * DEFAULT_INSTANCE and by NEW_MUTABLE_INSTANCE.
     */
    private ReefProtocol14() {
    }

    /**
     * Reached only from the Builder after copyOnWrite(). A null value throws NullPointerException,
     * so no setter here can return a field to unset.
     */
    private void setSectionEight(Int32Value value) {
        if (value != null) {
            this.sectionEight = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * This setter and the eight that follow apply the same null check as setSectionEight, each to
     * its own field.
     */
    private void setSectionFive(Int32Value value) {
        if (value != null) {
            this.sectionFive = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionFour(Int32Value value) {
        if (value != null) {
            this.sectionFour = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionNine(Int32Value value) {
        if (value != null) {
            this.sectionNine = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionOne(Int32Value value) {
        if (value != null) {
            this.sectionOne = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionSeven(Int32Value value) {
        if (value != null) {
            this.sectionSeven = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionSix(Int32Value value) {
        if (value != null) {
            this.sectionSix = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionTen(Int32Value value) {
        if (value != null) {
            this.sectionTen = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionThree(Int32Value value) {
        if (value != null) {
            this.sectionThree = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionTwo(Int32Value value) {
        if (value != null) {
            this.sectionTwo = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Each call returns a new builder based on the empty default instance. Its setters write to
     * the builder's own instance, not to DEFAULT_INSTANCE.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Never returns null. Through the getter alone, an unset field cannot be told apart from one
     * set to what Int32Value.getDefaultInstance() returns. The other nine getters behave the same way.
     */
    public Int32Value getSectionEight() {
        Int32Value section = this.sectionEight;
        // Example: after parsing bytes that contain no tag 66, sectionEight stays null, and this
        // getter returns Int32Value.getDefaultInstance(), whose value is 0.
        return section == null ? Int32Value.getDefaultInstance() : section;
    }

    public Int32Value getSectionFive() {
        Int32Value section = this.sectionFive;
        return section == null ? Int32Value.getDefaultInstance() : section;
    }

    public Int32Value getSectionFour() {
        Int32Value section = this.sectionFour;
        return section == null ? Int32Value.getDefaultInstance() : section;
    }

    public Int32Value getSectionNine() {
        Int32Value section = this.sectionNine;
        return section == null ? Int32Value.getDefaultInstance() : section;
    }

    public Int32Value getSectionOne() {
        Int32Value section = this.sectionOne;
        return section == null ? Int32Value.getDefaultInstance() : section;
    }

    public Int32Value getSectionSeven() {
        Int32Value section = this.sectionSeven;
        return section == null ? Int32Value.getDefaultInstance() : section;
    }

    public Int32Value getSectionSix() {
        Int32Value section = this.sectionSix;
        return section == null ? Int32Value.getDefaultInstance() : section;
    }

    public Int32Value getSectionTen() {
        Int32Value section = this.sectionTen;
        return section == null ? Int32Value.getDefaultInstance() : section;
    }

    public Int32Value getSectionThree() {
        Int32Value section = this.sectionThree;
        return section == null ? Int32Value.getDefaultInstance() : section;
    }

    public Int32Value getSectionTwo() {
        Int32Value section = this.sectionTwo;
        return section == null ? Int32Value.getDefaultInstance() : section;
    }

    /**
     * Single hook that GeneratedMessageLite uses for creation, builders, merging, parsing and
     * parser lookup. Each case either returns directly or breaks out to the final return of
     * DEFAULT_INSTANCE.
     */
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        // Scratch builders for MERGE_FROM_STREAM, one per field. Each one holds the earlier value
        // of its field while a repeated occurrence is merged into it.
        Int32Value.Builder sectionTenBuilder;
        Int32Value.Builder sectionNineBuilder;
        Int32Value.Builder sectionEightBuilder;
        Int32Value.Builder sectionSevenBuilder;
        Int32Value.Builder sectionSixBuilder;
        Int32Value.Builder sectionFiveBuilder;
        Int32Value.Builder sectionFourBuilder;
        Int32Value.Builder sectionThreeBuilder;
        Int32Value.Builder sectionTwoBuilder;
        Int32Value.Builder sectionOneBuilder;
        // Set when readTag returns 0 or skipField returns false. Either one ends the parse loop.
        boolean done = false;
        switch (method) {
            // Fresh instance with all fields null. The library uses it as the target for copies
            // and parses.
            case NEW_MUTABLE_INSTANCE:
                return new ReefProtocol14();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Every field is a single message reference, so there is no list here to freeze.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Each field is replaced by whatever the visitor returns for this value and the value
            // in other. The visitor decides whether that means a merge or another step. Fields are
            // visited in ascending field number.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                ReefProtocol14 other = (ReefProtocol14) secondArg;
                this.sectionOne = (Int32Value) visitor.visitMessage(this.sectionOne, other.sectionOne);
                this.sectionTwo = (Int32Value) visitor.visitMessage(this.sectionTwo, other.sectionTwo);
                this.sectionThree = (Int32Value) visitor.visitMessage(this.sectionThree, other.sectionThree);
                this.sectionFour = (Int32Value) visitor.visitMessage(this.sectionFour, other.sectionFour);
                this.sectionFive = (Int32Value) visitor.visitMessage(this.sectionFive, other.sectionFive);
                this.sectionSix = (Int32Value) visitor.visitMessage(this.sectionSix, other.sectionSix);
                this.sectionSeven = (Int32Value) visitor.visitMessage(this.sectionSeven, other.sectionSeven);
                this.sectionEight = (Int32Value) visitor.visitMessage(this.sectionEight, other.sectionEight);
                this.sectionNine = (Int32Value) visitor.visitMessage(this.sectionNine, other.sectionNine);
                this.sectionTen = (Int32Value) visitor.visitMessage(this.sectionTen, other.sectionTen);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                // The extension registry in secondArg is passed on to each nested readMessage
                // call.
                CodedInputStream input = (CodedInputStream) firstArg;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) secondArg;
                // A message field read more than once is merged into its earlier value.
                while (!done) {
                    try {
                        try {
                            // readTag returns 0 at the end of the input. The case labels are the
                            // field number times 8 plus wire type 2. Example: field 1 gives 10 and
                            // field 10 gives 82.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Example: sectionOne already holds value 5 from an earlier tag
                                // 10. A later occurrence with value 7 is read and merged over a
                                // builder of the old value, giving 7. A later occurrence with
                                // value 0 leaves 5, because a zero value does not override in the
                                // merge.
                                case 10:
                                    if (this.sectionOne != null) {
                                        sectionOneBuilder = (Int32Value.Builder) this.sectionOne.toBuilder();
                                    } else {
                                        sectionOneBuilder = null;
                                    }
                                    // readMessage reads a length prefix and parses that many bytes
                                    // as an Int32Value. The result sits in the field only until
                                    // the merge below replaces it.
                                    this.sectionOne = (Int32Value) input.readMessage(Int32Value.parser(), registry);
                                    if (sectionOneBuilder != null) {
                                        sectionOneBuilder.mergeFrom(this.sectionOne);
                                        // buildPartial() builds without the initialization check
                                        // that build() applies.
                                        this.sectionOne = (Int32Value) sectionOneBuilder.buildPartial();
                                    }
                                    break;
                                // Tags 18 through 82 repeat the field 1 pattern for fields 2 to
                                // 10. Each step of 8 in the tag is the next field number.
                                case 18:
                                    if (this.sectionTwo != null) {
                                        sectionTwoBuilder = (Int32Value.Builder) this.sectionTwo.toBuilder();
                                    } else {
                                        sectionTwoBuilder = null;
                                    }
                                    this.sectionTwo = (Int32Value) input.readMessage(Int32Value.parser(), registry);
                                    if (sectionTwoBuilder != null) {
                                        sectionTwoBuilder.mergeFrom(this.sectionTwo);
                                        this.sectionTwo = (Int32Value) sectionTwoBuilder.buildPartial();
                                    }
                                    break;
                                case 26:
                                    if (this.sectionThree != null) {
                                        sectionThreeBuilder = (Int32Value.Builder) this.sectionThree.toBuilder();
                                    } else {
                                        sectionThreeBuilder = null;
                                    }
                                    this.sectionThree = (Int32Value) input.readMessage(Int32Value.parser(), registry);
                                    if (sectionThreeBuilder != null) {
                                        sectionThreeBuilder.mergeFrom(this.sectionThree);
                                        this.sectionThree = (Int32Value) sectionThreeBuilder.buildPartial();
                                    }
                                    break;
                                case 34:
                                    if (this.sectionFour != null) {
                                        sectionFourBuilder = (Int32Value.Builder) this.sectionFour.toBuilder();
                                    } else {
                                        sectionFourBuilder = null;
                                    }
                                    this.sectionFour = (Int32Value) input.readMessage(Int32Value.parser(), registry);
                                    if (sectionFourBuilder != null) {
                                        sectionFourBuilder.mergeFrom(this.sectionFour);
                                        this.sectionFour = (Int32Value) sectionFourBuilder.buildPartial();
                                    }
                                    break;
                                case 42:
                                    if (this.sectionFive != null) {
                                        sectionFiveBuilder = (Int32Value.Builder) this.sectionFive.toBuilder();
                                    } else {
                                        sectionFiveBuilder = null;
                                    }
                                    this.sectionFive = (Int32Value) input.readMessage(Int32Value.parser(), registry);
                                    if (sectionFiveBuilder != null) {
                                        sectionFiveBuilder.mergeFrom(this.sectionFive);
                                        this.sectionFive = (Int32Value) sectionFiveBuilder.buildPartial();
                                    }
                                    break;
                                case 50:
                                    if (this.sectionSix != null) {
                                        sectionSixBuilder = (Int32Value.Builder) this.sectionSix.toBuilder();
                                    } else {
                                        sectionSixBuilder = null;
                                    }
                                    this.sectionSix = (Int32Value) input.readMessage(Int32Value.parser(), registry);
                                    if (sectionSixBuilder != null) {
                                        sectionSixBuilder.mergeFrom(this.sectionSix);
                                        this.sectionSix = (Int32Value) sectionSixBuilder.buildPartial();
                                    }
                                    break;
                                case 58:
                                    if (this.sectionSeven != null) {
                                        sectionSevenBuilder = (Int32Value.Builder) this.sectionSeven.toBuilder();
                                    } else {
                                        sectionSevenBuilder = null;
                                    }
                                    this.sectionSeven = (Int32Value) input.readMessage(Int32Value.parser(), registry);
                                    if (sectionSevenBuilder != null) {
                                        sectionSevenBuilder.mergeFrom(this.sectionSeven);
                                        this.sectionSeven = (Int32Value) sectionSevenBuilder.buildPartial();
                                    }
                                    break;
                                case 66:
                                    if (this.sectionEight != null) {
                                        sectionEightBuilder = (Int32Value.Builder) this.sectionEight.toBuilder();
                                    } else {
                                        sectionEightBuilder = null;
                                    }
                                    this.sectionEight = (Int32Value) input.readMessage(Int32Value.parser(), registry);
                                    if (sectionEightBuilder != null) {
                                        sectionEightBuilder.mergeFrom(this.sectionEight);
                                        this.sectionEight = (Int32Value) sectionEightBuilder.buildPartial();
                                    }
                                    break;
                                case 74:
                                    if (this.sectionNine != null) {
                                        sectionNineBuilder = (Int32Value.Builder) this.sectionNine.toBuilder();
                                    } else {
                                        sectionNineBuilder = null;
                                    }
                                    this.sectionNine = (Int32Value) input.readMessage(Int32Value.parser(), registry);
                                    if (sectionNineBuilder != null) {
                                        sectionNineBuilder.mergeFrom(this.sectionNine);
                                        this.sectionNine = (Int32Value) sectionNineBuilder.buildPartial();
                                    }
                                    break;
                                case 82:
                                    if (this.sectionTen != null) {
                                        sectionTenBuilder = (Int32Value.Builder) this.sectionTen.toBuilder();
                                    } else {
                                        sectionTenBuilder = null;
                                    }
                                    this.sectionTen = (Int32Value) input.readMessage(Int32Value.parser(), registry);
                                    if (sectionTenBuilder != null) {
                                        sectionTenBuilder.mergeFrom(this.sectionTen);
                                        this.sectionTen = (Int32Value) sectionTenBuilder.buildPartial();
                                    }
                                    break;
                                // Reached for unknown field numbers and also for a known number
                                // with another wire type. Example: tag 8 is field 1 as a varint.
                                // Such fields are skipped, not rejected, and this loop does not
                                // keep their bytes.
                                default:
                                    // skipField returns false for an end-group tag, which ends the
                                    // parse of this message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The parse error is rethrown wrapped in RuntimeException.
                            // setUnfinishedMessage attaches this partly filled message to it,
                            // including the fields read before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                    } catch (IOException e) {
                        // Other I/O failures are turned into InvalidProtocolBufferException in the
                        // same way. Only the original message text is kept.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            // Breaks out to the final return of DEFAULT_INSTANCE, as a finished MERGE_FROM_STREAM
            // does.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking. The outer test keeps later calls free of the lock, and
                // the inner test stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (ReefProtocol14.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // After MERGE_FROM_STREAM the parsed data is held in this, not in the returned object.
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes set fields in ascending field number, 1 to 10, and omits null ones. The raw field is
     * tested because the getter never returns null. Keep these conditions identical to those in
     * getSerializedSize() so the computed size matches the bytes written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.sectionOne != null) {
            // The field is non-null at this point, so the getter returns it unchanged rather than
            // a default.
            output.writeMessage(1, getSectionOne());
        }
        if (this.sectionTwo != null) {
            output.writeMessage(2, getSectionTwo());
        }
        if (this.sectionThree != null) {
            output.writeMessage(3, getSectionThree());
        }
        if (this.sectionFour != null) {
            output.writeMessage(4, getSectionFour());
        }
        if (this.sectionFive != null) {
            output.writeMessage(5, getSectionFive());
        }
        if (this.sectionSix != null) {
            output.writeMessage(6, getSectionSix());
        }
        if (this.sectionSeven != null) {
            output.writeMessage(7, getSectionSeven());
        }
        if (this.sectionEight != null) {
            output.writeMessage(8, getSectionEight());
        }
        if (this.sectionNine != null) {
            output.writeMessage(9, getSectionNine());
        }
        if (this.sectionTen != null) {
            output.writeMessage(10, getSectionTen());
        }
    }

    @Override
    public int getSerializedSize() {
        // this.memoizedSerializedSize caches the size, with -1 meaning not yet computed. After the first call the
        // cached value is returned, so fields changed afterwards are not reflected.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // Example: with only sectionTwo set, to value 5, the inner message is 2 bytes (tag 0x08
        // and varint 5). The outer entry adds 1 tag byte and 1 length byte, so the size is 4. A
        // set field with value 0 still costs 2 bytes, tag and zero length, so set-but-zero stays
        // distinct from unset on the wire.
        int size = 0;
        if (this.sectionOne != null) {
            // Plain assignment rather than += because this is the first possible term. The result
            // is the same as adding to 0.
            size = 0 + CodedOutputStream.computeMessageSize(1, getSectionOne());
        }
        if (this.sectionTwo != null) {
            size += CodedOutputStream.computeMessageSize(2, getSectionTwo());
        }
        if (this.sectionThree != null) {
            size += CodedOutputStream.computeMessageSize(3, getSectionThree());
        }
        if (this.sectionFour != null) {
            size += CodedOutputStream.computeMessageSize(4, getSectionFour());
        }
        if (this.sectionFive != null) {
            size += CodedOutputStream.computeMessageSize(5, getSectionFive());
        }
        if (this.sectionSix != null) {
            size += CodedOutputStream.computeMessageSize(6, getSectionSix());
        }
        if (this.sectionSeven != null) {
            size += CodedOutputStream.computeMessageSize(7, getSectionSeven());
        }
        if (this.sectionEight != null) {
            size += CodedOutputStream.computeMessageSize(8, getSectionEight());
        }
        if (this.sectionNine != null) {
            size += CodedOutputStream.computeMessageSize(9, getSectionNine());
        }
        if (this.sectionTen != null) {
            size += CodedOutputStream.computeMessageSize(10, getSectionTen());
        }
        // Stored before returning, so later calls take the early return above.
        this.memoizedSerializedSize = size;
        return size;
    }

    public static ReefProtocol14 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * getParserForType() calls dynamicMethod with GET_PARSER, so this returns the lazily created
     * PARSER.
     */
    public static Parser<ReefProtocol14> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
