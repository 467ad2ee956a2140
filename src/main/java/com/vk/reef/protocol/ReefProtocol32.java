/*
 * Holds a protobuf-lite message with five fields: bool enabled (1), FloatValue header (2),
 * Int32Value body (3), string text (4) and Int32Value footer (5). The scalar fields follow proto3
 * rules, where false and empty mean unset. The three wrapper fields use null for absence, so a
 * wrapper holding zero is still written and read back as present. Builder setters copy the shared
 * instance before calling the private setters. writeTo and getSerializedSize must stay in step
 * field by field. dynamicMethod lets the runtime create, merge and parse instances and fetch the
 * lazily built parser.
 */
package com.vk.reef.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.FloatValue;
import com.google.protobuf.Int32Value;

import java.io.IOException;

public final class ReefProtocol32 extends GeneratedMessageLite<ReefProtocol32, ReefProtocol32.Builder> implements ReefProtocol11 {
    /**
     * Shared prototype, frozen by the static block below; builders and the parser start from it.
     */
    private static final ReefProtocol32 defaultInstance = new ReefProtocol32();
    /**
     * Null means unset; getBody hides this by returning the Int32Value default instance instead.
     */
    private Int32Value body;
    /**
     * False cannot be told apart from unset and is never written.
     */
    private boolean enabled;
    private Int32Value footer;
    private FloatValue header;
    /**
     * Starts empty rather than null. The setter rejects null and the stream reader returns a
     * non-null string, so isEmpty is always callable.
     */
    private String text = "";

    private ReefProtocol32() {
    }

    static {
        defaultInstance.makeImmutable();
    }

    /**
     * Rejects null, so this setter can replace a header but cannot clear it.
     */
    private void setHeader(FloatValue header) {
        if (header != null) {
            this.header = header;
            return;
        }
        throw new NullPointerException();
    }

    private void setFooter(Int32Value footer) {
        if (footer != null) {
            this.footer = footer;
            return;
        }
        throw new NullPointerException();
    }

    private void setText(String str) {
        if (str != null) {
            this.text = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void setBody(Int32Value body) {
        if (body != null) {
            this.body = body;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Never returns null, because an absent header yields FloatValue.getDefaultInstance() instead. An unset header therefore
     * looks the same here as one set to that value.
     */
    public FloatValue getHeader() {
        FloatValue header = this.header;
        return header == null ? FloatValue.getDefaultInstance() : header;
    }

    /**
     * Same fallback as getHeader: an absent footer reads as an Int32Value holding 0.
     */
    public Int32Value getFooter() {
        Int32Value footer = this.footer;
        return footer == null ? Int32Value.getDefaultInstance() : footer;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Like getFooter, returns the Int32Value default when body is unset, so callers cannot see
     * null.
     */
    public Int32Value getBody() {
        Int32Value body = this.body;
        return body == null ? Int32Value.getDefaultInstance() : body;
    }

    /**
     * Writes fields in field-number order. Wrapper fields are tested on the raw field, not through
     * the getter, so a set wrapper holding 0 still writes a tag and a zero length.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        boolean enabled = this.enabled;
        if (enabled) {
            codedOutputStream.writeBool(1, enabled);
        }
        if (this.header != null) {
            codedOutputStream.writeMessage(2, getHeader());
        }
        if (this.body != null) {
            codedOutputStream.writeMessage(3, getBody());
        }
        if (!this.text.isEmpty()) {
            codedOutputStream.writeString(4, getText());
        }
        if (this.footer != null) {
            codedOutputStream.writeMessage(5, getFooter());
        }
    }

    /**
     * Memoized in memoizedSerializedSize, with -1 meaning not yet computed. Example: enabled true
     * and header 1.5 give 2 bytes for field 1 (tag plus one byte). Field 2 takes 7 bytes: the tag,
     * a length of 5, then the FloatValue's own tag and four fixed bytes. The total is 9. A header
     * holding 0.0 still costs 2 bytes.
     */
    public int getSerializedSize() {
        int i = super.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        boolean enabled = this.enabled;
        int size = enabled ? CodedOutputStream.computeBoolSize(1, enabled) + 0 : 0;
        if (this.header != null) {
            size += CodedOutputStream.computeMessageSize(2, getHeader());
        }
        if (this.body != null) {
            size += CodedOutputStream.computeMessageSize(3, getBody());
        }
        if (!this.text.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getText());
        }
        if (this.footer != null) {
            size += CodedOutputStream.computeMessageSize(5, getFooter());
        }
        super.memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return (Builder) defaultInstance.toBuilder();
    }

    public static Parser<ReefProtocol32> parser() {
        return defaultInstance.getParserForType();
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        // Declared before the switch but used only by the stream-reading case.
        boolean done = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ReefProtocol32();
            // A non-null result reports the message as initialized; no field is required.
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // The enabled value doubles as its own presence flag, so under the merge visitor only
            // a true in obj2 overrides it. Wrapper fields go through visitMessage, which for
            // merging combines two present messages rather than replacing one.
            case VISIT:
                Visitor visitor = (Visitor) obj;
                ReefProtocol32 reefProtocol32 = (ReefProtocol32) obj2;
                boolean mineEnabled = this.enabled;
                boolean otherEnabled = reefProtocol32.enabled;
                this.enabled = visitor.visitBoolean(mineEnabled, mineEnabled, otherEnabled, otherEnabled);
                this.header = (FloatValue) visitor.visitMessage(this.header, reefProtocol32.header);
                this.body = (Int32Value) visitor.visitMessage(this.body, reefProtocol32.body);
                this.text = visitor.visitString(!this.text.isEmpty(), this.text, !reefProtocol32.text.isEmpty(), reefProtocol32.text);
                this.footer = (Int32Value) visitor.visitMessage(this.footer, reefProtocol32.footer);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) obj2;
                // Reads fields until the end tag or a field that cannot be skipped;
                // a repeated message field is merged into the value read before
                while (!done) {
                    try {
                        // A tag is the field number shifted left three bits plus the wire type. 8
                        // is field 1 as a varint; 18, 26 and 42 are fields 2, 3 and 5 as
                        // length-delimited messages; 34 is field 4 as a string. Tag 0 ends input.
                        int s = input.readTag();
                        if (s != 0) {
                            if (s != 8) {
                                if (s != 42) {
                                    switch (s) {
                                        case 18:
                                            // When a header was already read, the new one is
                                            // merged into it instead of replacing it. Example: an
                                            // earlier header of 1.5 followed by one of 2.0 yields
                                            // 2.0, but a following 0.0 leaves 1.5, since proto3
                                            // merging ignores a zero scalar.
                                            FloatValue.Builder headerBuilder = null;
                                            if (this.header != null) {
                                                headerBuilder = (FloatValue.Builder) this.header.toBuilder();
                                            }
                                            this.header = (FloatValue) input.readMessage(FloatValue.parser(), extensionRegistry);
                                            if (headerBuilder != null) {
                                                headerBuilder.mergeFrom(this.header);
                                                this.header = (FloatValue) headerBuilder.buildPartial();
                                                break;
                                            }
                                            break;
                                        case 26:
                                            // Same merge-on-repeat rule as the header case,
                                            // applied to body.
                                            Int32Value.Builder bodyBuilder = null;
                                            if (this.body != null) {
                                                bodyBuilder = (Int32Value.Builder) this.body.toBuilder();
                                            }
                                            this.body = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                            if (bodyBuilder != null) {
                                                bodyBuilder.mergeFrom(this.body);
                                                this.body = (Int32Value) bodyBuilder.buildPartial();
                                                break;
                                            }
                                            break;
                                        case 34:
                                            this.text = input.readStringRequireUtf8();
                                            break;
                                        default:
                                            // Unknown fields are skipped and discarded; a false
                                            // result from skipField signals an end-group tag and
                                            // stops reading.
                                            if (!input.skipField(s)) {
                                                done = true;
                                            }
                                            break;
                                    }
                                } else {
                                    // Field 5, footer, is handled outside the inner switch but
                                    // follows the same merge-on-repeat rule.
                                    Int32Value.Builder footerBuilder = null;
                                    if (this.footer != null) {
                                        footerBuilder = (Int32Value.Builder) this.footer.toBuilder();
                                    }
                                    this.footer = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                    if (footerBuilder != null) {
                                        footerBuilder.mergeFrom(this.footer);
                                        this.footer = (Int32Value) footerBuilder.buildPartial();
                                    }
                                }
                            } else {
                                // Any nonzero varint reads as true.
                                this.enabled = input.readBool();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e2) {
                        // Checked exceptions cannot leave dynamicMethod, so they are wrapped in
                        // RuntimeException carrying the partly parsed message.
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
                // Double-checked locking on the volatile field builds the parser at most once,
                // even under concurrent first use.
                if (parser == null) {
                    synchronized (ReefProtocol32.class) {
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
     * Each setter calls copyOnWrite first, so messages previously built from this builder keep
     * their values. Passing null to any object setter throws NullPointerException from the private
     * setter.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol32, Builder> implements ReefProtocol11 {
        private Builder() {
            super(ReefProtocol32.defaultInstance);
        }

        public Builder setHeader(FloatValue header) {
            copyOnWrite();
            ((ReefProtocol32) this.instance).setHeader(header);
            return this;
        }

        public Builder setFooter(Int32Value footer) {
            copyOnWrite();
            ((ReefProtocol32) this.instance).setFooter(footer);
            return this;
        }

        public Builder setText(String str) {
            copyOnWrite();
            ((ReefProtocol32) this.instance).setText(str);
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            copyOnWrite();
            ((ReefProtocol32) this.instance).setEnabled(enabled);
            return this;
        }

        public Builder setBody(Int32Value body) {
            copyOnWrite();
            ((ReefProtocol32) this.instance).setBody(body);
            return this;
        }
    }

    private static volatile Parser<ReefProtocol32> parser;
}
