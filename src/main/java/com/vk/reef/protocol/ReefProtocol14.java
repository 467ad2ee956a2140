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
 * Message with ten fields of type k. On the wire they are numbered 1 to 10, from sectionOne
 * through sectionTen. The declaration order below differs from that numbering, so go by the
 * numbers in the parse, write and size code rather than by field position.
 */
public final class ReefProtocol14 extends GeneratedMessageLite<ReefProtocol14, ReefProtocol14.Builder> implements ReefProtocol18 {

    private static final ReefProtocol14 DEFAULT_INSTANCE = new ReefProtocol14();

    /**
     * Built lazily in GET_PARSER with double-checked locking. It is volatile so that a thread
     * skipping the synchronized block sees a fully constructed parser.
     */
    private static volatile Parser<ReefProtocol14> PARSER;

    /**
     * A null field means unset. Write and size skip null fields, and the getters substitute k.k()
     * for them.
     */
    private k sectionOne;

    private k sectionTwo;

    private k sectionFour;

    private k sectionFive;

    private k sectionThree;

    private k sectionSix;

    private k sectionTen;
    private k sectionSeven;
    private k sectionEight;
    private k sectionNine;

    /**
     * Every setter here runs c() before writing through this.b. Keep that order in any setter
     * added later.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol14, Builder> implements ReefProtocol18 {
        private Builder() {
            super(ReefProtocol14.DEFAULT_INSTANCE);
        }

        public Builder setSectionEight(k value) {
            c();
            ((ReefProtocol14) this.b).setSectionEight(value);
            return this;
        }

        public Builder setSectionFive(k value) {
            c();
            ((ReefProtocol14) this.b).setSectionFive(value);
            return this;
        }

        public Builder setSectionTen(k value) {
            c();
            ((ReefProtocol14) this.b).setSectionTen(value);
            return this;
        }

        public Builder setSectionNine(k value) {
            c();
            ((ReefProtocol14) this.b).setSectionNine(value);
            return this;
        }

        public Builder setSectionTwo(k value) {
            c();
            ((ReefProtocol14) this.b).setSectionTwo(value);
            return this;
        }

        public Builder setSectionThree(k value) {
            c();
            ((ReefProtocol14) this.b).setSectionThree(value);
            return this;
        }

        public Builder setSectionOne(k value) {
            c();
            ((ReefProtocol14) this.b).setSectionOne(value);
            return this;
        }

        public Builder setSectionSeven(k value) {
            c();
            ((ReefProtocol14) this.b).setSectionSeven(value);
            return this;
        }

        public Builder setSectionFour(k value) {
            c();
            ((ReefProtocol14) this.b).setSectionFour(value);
            return this;
        }

        public Builder setSectionSix(k value) {
            c();
            ((ReefProtocol14) this.b).setSectionSix(value);
            return this;
        }
    }

    static {
        // Static initializers run in textual order, so this block must stay below the
        // DEFAULT_INSTANCE declaration or it would see null.
        DEFAULT_INSTANCE.g();
    }

    private ReefProtocol14() {
    }

    /**
     * Rejects null so that a set field can never drop back to unset. On null nothing changes and
     * NullPointerException is thrown. The other nine setters keep the same rule.
     */
    private void setSectionEight(k value) {
        if (value != null) {
            this.sectionEight = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionFive(k value) {
        if (value != null) {
            this.sectionFive = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionFour(k value) {
        if (value != null) {
            this.sectionFour = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionNine(k value) {
        if (value != null) {
            this.sectionNine = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionOne(k value) {
        if (value != null) {
            this.sectionOne = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionSeven(k value) {
        if (value != null) {
            this.sectionSeven = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionSix(k value) {
        if (value != null) {
            this.sectionSix = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionTen(k value) {
        if (value != null) {
            this.sectionTen = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionThree(k value) {
        if (value != null) {
            this.sectionThree = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setSectionTwo(k value) {
        if (value != null) {
            this.sectionTwo = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Builders start from DEFAULT_INSTANCE, so all ten fields begin unset.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.b();
    }

    /**
     * Never returns null. Through the getter alone, an unset field cannot be told apart from one
     * set to what k.k() returns. The other nine getters behave the same way.
     */
    public k getSectionEight() {
        k section = this.sectionEight;
        return section == null ? k.k() : section;
    }

    public k getSectionFive() {
        k section = this.sectionFive;
        return section == null ? k.k() : section;
    }

    public k getSectionFour() {
        k section = this.sectionFour;
        return section == null ? k.k() : section;
    }

    public k getSectionNine() {
        k section = this.sectionNine;
        return section == null ? k.k() : section;
    }

    public k getSectionOne() {
        k section = this.sectionOne;
        return section == null ? k.k() : section;
    }

    public k getSectionSeven() {
        k section = this.sectionSeven;
        return section == null ? k.k() : section;
    }

    public k getSectionSix() {
        k section = this.sectionSix;
        return section == null ? k.k() : section;
    }

    public k getSectionTen() {
        k section = this.sectionTen;
        return section == null ? k.k() : section;
    }

    public k getSectionThree() {
        k section = this.sectionThree;
        return section == null ? k.k() : section;
    }

    public k getSectionTwo() {
        k section = this.sectionTwo;
        return section == null ? k.k() : section;
    }

    /**
     * Dispatches on MethodToInvoke. GET_DEFAULT_INSTANCE and a finished MERGE_FROM_STREAM both
     * fall out of the switch and return DEFAULT_INSTANCE. Any other unlisted value throws
     * UnsupportedOperationException.
     */
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object a(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        k.b sectionTenBuilder;
        k.b sectionNineBuilder;
        k.b sectionEightBuilder;
        k.b sectionSevenBuilder;
        k.b sectionSixBuilder;
        k.b sectionFiveBuilder;
        k.b sectionFourBuilder;
        k.b sectionThreeBuilder;
        k.b sectionTwoBuilder;
        k.b sectionOneBuilder;
        // The loop ends on tag 0 or a tag that input.d refuses. Otherwise it ends only through an
        // exception.
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ReefProtocol14();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) firstArg;
                ReefProtocol14 other = (ReefProtocol14) secondArg;
                // Each field is visited with this instance's value first and other's second. A new
                // field needs its own line here as well as in the parse, write and size code.
                this.sectionOne = (k) visitor.a(this.sectionOne, other.sectionOne);
                this.sectionTwo = (k) visitor.a(this.sectionTwo, other.sectionTwo);
                this.sectionThree = (k) visitor.a(this.sectionThree, other.sectionThree);
                this.sectionFour = (k) visitor.a(this.sectionFour, other.sectionFour);
                this.sectionFive = (k) visitor.a(this.sectionFive, other.sectionFive);
                this.sectionSix = (k) visitor.a(this.sectionSix, other.sectionSix);
                this.sectionSeven = (k) visitor.a(this.sectionSeven, other.sectionSeven);
                this.sectionEight = (k) visitor.a(this.sectionEight, other.sectionEight);
                this.sectionNine = (k) visitor.a(this.sectionNine, other.sectionNine);
                this.sectionTen = (k) visitor.a(this.sectionTen, other.sectionTen);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.a;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) firstArg;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) secondArg;
                // A message field read more than once is merged into its earlier value.
                while (!done) {
                    try {
                        try {
                            // Tags follow (fieldNumber << 3) | wireType, with wire type 2 for
                            // length-delimited data. Field 1 gives 10 = (1 << 3) | 2, and field 10
                            // gives 82 = (10 << 3) | 2. Each of these fits in one byte.
                            int tag = input.s();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    // The earlier value has to be captured before the read below
                                    // overwrites the field. If the read came first, a repeated
                                    // field would replace the old value instead of merging with
                                    // it. Only the first occurrence, when the field is still null,
                                    // skips the merge.
                                    if (this.sectionOne != null) {
                                        sectionOneBuilder = (k.b) this.sectionOne.b();
                                    } else {
                                        sectionOneBuilder = null;
                                    }
                                    this.sectionOne = (k) input.a(k.m(), registry);
                                    if (sectionOneBuilder != null) {
                                        sectionOneBuilder.b(this.sectionOne);
                                        this.sectionOne = (k) sectionOneBuilder.b();
                                    }
                                    break;
                                case 18:
                                    if (this.sectionTwo != null) {
                                        sectionTwoBuilder = (k.b) this.sectionTwo.b();
                                    } else {
                                        sectionTwoBuilder = null;
                                    }
                                    this.sectionTwo = (k) input.a(k.m(), registry);
                                    if (sectionTwoBuilder != null) {
                                        sectionTwoBuilder.b(this.sectionTwo);
                                        this.sectionTwo = (k) sectionTwoBuilder.b();
                                    }
                                    break;
                                case 26:
                                    if (this.sectionThree != null) {
                                        sectionThreeBuilder = (k.b) this.sectionThree.b();
                                    } else {
                                        sectionThreeBuilder = null;
                                    }
                                    this.sectionThree = (k) input.a(k.m(), registry);
                                    if (sectionThreeBuilder != null) {
                                        sectionThreeBuilder.b(this.sectionThree);
                                        this.sectionThree = (k) sectionThreeBuilder.b();
                                    }
                                    break;
                                case 34:
                                    if (this.sectionFour != null) {
                                        sectionFourBuilder = (k.b) this.sectionFour.b();
                                    } else {
                                        sectionFourBuilder = null;
                                    }
                                    this.sectionFour = (k) input.a(k.m(), registry);
                                    if (sectionFourBuilder != null) {
                                        sectionFourBuilder.b(this.sectionFour);
                                        this.sectionFour = (k) sectionFourBuilder.b();
                                    }
                                    break;
                                case 42:
                                    if (this.sectionFive != null) {
                                        sectionFiveBuilder = (k.b) this.sectionFive.b();
                                    } else {
                                        sectionFiveBuilder = null;
                                    }
                                    this.sectionFive = (k) input.a(k.m(), registry);
                                    if (sectionFiveBuilder != null) {
                                        sectionFiveBuilder.b(this.sectionFive);
                                        this.sectionFive = (k) sectionFiveBuilder.b();
                                    }
                                    break;
                                case 50:
                                    if (this.sectionSix != null) {
                                        sectionSixBuilder = (k.b) this.sectionSix.b();
                                    } else {
                                        sectionSixBuilder = null;
                                    }
                                    this.sectionSix = (k) input.a(k.m(), registry);
                                    if (sectionSixBuilder != null) {
                                        sectionSixBuilder.b(this.sectionSix);
                                        this.sectionSix = (k) sectionSixBuilder.b();
                                    }
                                    break;
                                case 58:
                                    if (this.sectionSeven != null) {
                                        sectionSevenBuilder = (k.b) this.sectionSeven.b();
                                    } else {
                                        sectionSevenBuilder = null;
                                    }
                                    this.sectionSeven = (k) input.a(k.m(), registry);
                                    if (sectionSevenBuilder != null) {
                                        sectionSevenBuilder.b(this.sectionSeven);
                                        this.sectionSeven = (k) sectionSevenBuilder.b();
                                    }
                                    break;
                                case 66:
                                    if (this.sectionEight != null) {
                                        sectionEightBuilder = (k.b) this.sectionEight.b();
                                    } else {
                                        sectionEightBuilder = null;
                                    }
                                    this.sectionEight = (k) input.a(k.m(), registry);
                                    if (sectionEightBuilder != null) {
                                        sectionEightBuilder.b(this.sectionEight);
                                        this.sectionEight = (k) sectionEightBuilder.b();
                                    }
                                    break;
                                case 74:
                                    if (this.sectionNine != null) {
                                        sectionNineBuilder = (k.b) this.sectionNine.b();
                                    } else {
                                        sectionNineBuilder = null;
                                    }
                                    this.sectionNine = (k) input.a(k.m(), registry);
                                    if (sectionNineBuilder != null) {
                                        sectionNineBuilder.b(this.sectionNine);
                                        this.sectionNine = (k) sectionNineBuilder.b();
                                    }
                                    break;
                                case 82:
                                    if (this.sectionTen != null) {
                                        sectionTenBuilder = (k.b) this.sectionTen.b();
                                    } else {
                                        sectionTenBuilder = null;
                                    }
                                    this.sectionTen = (k) input.a(k.m(), registry);
                                    if (sectionTenBuilder != null) {
                                        sectionTenBuilder.b(this.sectionTen);
                                        this.sectionTen = (k) sectionTenBuilder.b();
                                    }
                                    break;
                                default:
                                    // Any other tag goes to input.d. A false result ends the loop
                                    // just as tag 0 does; a true result keeps reading, so such
                                    // tags do not stop the parse.
                                    if (!input.d(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // InvalidProtocolBufferException extends IOException, which is why it
                            // is caught here in the inner try. That way it is wrapped with its own
                            // e.a(this) rather than rebuilt from its message by the outer catch.
                            // Both paths leave as unchecked RuntimeException, because this method
                            // declares no checked exceptions.
                            throw new RuntimeException(e.a(this));
                        }
                    } catch (IOException e) {
                        // Other I/O failures become an InvalidProtocolBufferException that keeps
                        // only the message, then get wrapped the same way.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).a(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The unsynchronized check avoids locking once the parser exists. The second check
                // inside the lock keeps two racing threads from each creating one.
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
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes set fields in ascending field number, 1 to 10, and omits null ones. The raw field is
     * tested because the getter never returns null. Keep these conditions identical to those in
     * c() so the computed size matches the bytes written.
     */
    @Override
    public void a(CodedOutputStream output) throws IOException {
        if (this.sectionOne != null) {
            output.a(1, getSectionOne());
        }
        if (this.sectionTwo != null) {
            output.a(2, getSectionTwo());
        }
        if (this.sectionThree != null) {
            output.a(3, getSectionThree());
        }
        if (this.sectionFour != null) {
            output.a(4, getSectionFour());
        }
        if (this.sectionFive != null) {
            output.a(5, getSectionFive());
        }
        if (this.sectionSix != null) {
            output.a(6, getSectionSix());
        }
        if (this.sectionSeven != null) {
            output.a(7, getSectionSeven());
        }
        if (this.sectionEight != null) {
            output.a(8, getSectionEight());
        }
        if (this.sectionNine != null) {
            output.a(9, getSectionNine());
        }
        if (this.sectionTen != null) {
            output.a(10, getSectionTen());
        }
    }

    @Override
    public int c() {
        // this.c caches the size, with -1 meaning not yet computed. After the first call the
        // cached value is returned, so fields changed afterwards are not reflected.
        int memoized = this.c;
        if (memoized != -1) {
            return memoized;
        }
        // With every field unset, no branch runs and the size is 0.
        int size = 0;
        if (this.sectionOne != null) {
            size = 0 + CodedOutputStream.b(1, getSectionOne());
        }
        if (this.sectionTwo != null) {
            size += CodedOutputStream.b(2, getSectionTwo());
        }
        if (this.sectionThree != null) {
            size += CodedOutputStream.b(3, getSectionThree());
        }
        if (this.sectionFour != null) {
            size += CodedOutputStream.b(4, getSectionFour());
        }
        if (this.sectionFive != null) {
            size += CodedOutputStream.b(5, getSectionFive());
        }
        if (this.sectionSix != null) {
            size += CodedOutputStream.b(6, getSectionSix());
        }
        if (this.sectionSeven != null) {
            size += CodedOutputStream.b(7, getSectionSeven());
        }
        if (this.sectionEight != null) {
            size += CodedOutputStream.b(8, getSectionEight());
        }
        if (this.sectionNine != null) {
            size += CodedOutputStream.b(9, getSectionNine());
        }
        if (this.sectionTen != null) {
            size += CodedOutputStream.b(10, getSectionTen());
        }
        this.c = size;
        return size;
    }

    public static ReefProtocol14 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ReefProtocol14> parser() {
        return DEFAULT_INSTANCE.d();
    }
}
