/*
 * Holds a protobuf-lite message carrying two UTF-8 strings: name as field 1 and value as field 2.
 * Under proto3 rules an empty string means unset and is not written. Builder setters copy the
 * shared instance and then call the private setters, which reject null. writeTo and
 * getSerializedSize must test and order fields identically. dynamicMethod serves the runtime's
 * requests to create instances, merge, parse from a stream and obtain the lazily created parser.
 */
package com.vk.reef.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ReefProtocol23 extends GeneratedMessageLite<ReefProtocol23, ReefProtocol23.Builder> implements ReefProtocol31 {
    /**
     * Shared prototype, frozen in the static block; builders and the parser start from it.
     */
    private static final ReefProtocol23 defaultInstance = new ReefProtocol23();
    private String name;
    private String value;

    /**
     * Both strings start empty, so the isEmpty checks in serialization and merging never meet
     * null.
     */
    private ReefProtocol23() {
        String str = "";
        this.name = str;
        this.value = str;
    }

    static {
        defaultInstance.makeImmutable();
    }

    /**
     * Rejects null; clearing a name means setting the empty string, which is then omitted from the
     * output.
     */
    private void setName(String str) {
        if (str != null) {
            this.name = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setValue(String str) {
        if (str != null) {
            this.value = str;
            return;
        }
        throw new NullPointerException();
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Writes name and then value, each only when non-empty, so two empty strings produce zero
     * bytes.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.name.isEmpty()) {
            codedOutputStream.writeString(1, getName());
        }
        if (!this.value.isEmpty()) {
            codedOutputStream.writeString(2, getValue());
        }
    }

    /**
     * Memoized in memoizedSerializedSize, with -1 meaning not yet computed. Example: name "id" and
     * an empty value give 4 bytes (tag, length, two bytes) and nothing for field 2. Name and value
     * both "ab" give 8.
     */
    public int getSerializedSize() {
        int i = super.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int size = !this.name.isEmpty() ? CodedOutputStream.computeStringSize(1, getName()) + 0 : 0;
        if (!this.value.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getValue());
        }
        super.memoizedSerializedSize = size;
        return size;
    }

    public static ReefProtocol23 getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return (Builder) defaultInstance.toBuilder();
    }

    public static Parser<ReefProtocol23> parser() {
        return defaultInstance.getParserForType();
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ReefProtocol23();
            // Any non-null result counts as initialized; neither field is required.
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Empty strings count as absent here, so under the merge visitor an empty name or
            // value in obj2 keeps this instance's string.
            case VISIT:
                Visitor visitor = (Visitor) obj;
                ReefProtocol23 reefProtocol23 = (ReefProtocol23) obj2;
                this.name = visitor.visitString(!this.name.isEmpty(), this.name, !reefProtocol23.name.isEmpty(), reefProtocol23.name);
                this.value = visitor.visitString(!this.value.isEmpty(), this.value, !reefProtocol23.value.isEmpty(), reefProtocol23.value);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) obj2;
                boolean done = false;
                // Reads fields until the end tag or a field that cannot be skipped
                while (!done) {
                    try {
                        // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. Tag 0
                        // ends input. Other tags are skipped, and a false result from skipField
                        // stops reading.
                        int s = input.readTag();
                        if (s != 0) {
                            if (s == 10) {
                                this.name = input.readStringRequireUtf8();
                            } else if (s == 18) {
                                this.value = input.readStringRequireUtf8();
                            } else if (!input.skipField(s)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e2) {
                        // Checked exceptions cannot leave dynamicMethod, so they travel wrapped in
                        // RuntimeException with the partial message attached.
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
                // Double-checked locking on the volatile field builds the parser only once.
                if (parser == null) {
                    synchronized (ReefProtocol23.class) {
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
     * Each setter copies the instance first, so previously built messages are not changed.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol23, Builder> implements ReefProtocol31 {
        private Builder() {
            super(ReefProtocol23.defaultInstance);
        }

        public Builder setName(String str) {
            copyOnWrite();
            ((ReefProtocol23) this.instance).setName(str);
            return this;
        }

        public Builder setValue(String str) {
            copyOnWrite();
            ((ReefProtocol23) this.instance).setValue(str);
            return this;
        }
    }

    private static volatile Parser<ReefProtocol23> parser;
}
