package com.vk.reef.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.i;
import com.google.protobuf.k;

import java.io.IOException;

/**
 * Message with enabled as field 1, header 2, body 3, text 4 and footer 5. False, "" and null each
 * mean absent, and an absent field is not written.
 */
public final class ReefProtocol32 extends GeneratedMessageLite<ReefProtocol32, ReefProtocol32.Builder> implements ReefProtocol11 {
    private static final ReefProtocol32 defaultInstance = new ReefProtocol32();
    private k body;
    private boolean enabled;
    private k footer;
    private i header;
    /**
     * text starts as "" while the three message fields start as null, and null is what marks them
     * absent.
     */
    private String text = "";

    private ReefProtocol32() {
    }

    static {
        // Runs once at class load, after defaultInstance has been constructed by the initializer
        // above.
        defaultInstance.g();
    }

    /**
     * Null throws NullPointerException, so this setter can never return a message field to absent.
     */
    private void setHeader(i header) {
        if (header != null) {
            this.header = header;
            return;
        }
        throw new NullPointerException();
    }

    private void setFooter(k footer) {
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

    private void setBody(k body) {
        if (body != null) {
            this.body = body;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Never returns null, because an absent header yields i.k() instead. An unset header therefore
     * looks the same here as one set to that value.
     */
    public i getHeader() {
        i header = this.header;
        return header == null ? i.k() : header;
    }

    public k getFooter() {
        k footer = this.footer;
        return footer == null ? k.k() : footer;
    }

    public String getText() {
        return this.text;
    }

    public k getBody() {
        k body = this.body;
        return body == null ? k.k() : body;
    }

    /**
     * Fields go out in field-number order. The checks read the raw fields, not the getters,
     * because the getters never return null.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        boolean enabled = this.enabled;
        if (enabled) {
            codedOutputStream.writeBool(1, enabled);
        }
        if (this.header != null) {
            codedOutputStream.a(2, getHeader());
        }
        if (this.body != null) {
            codedOutputStream.a(3, getBody());
        }
        if (!this.text.isEmpty()) {
            codedOutputStream.writeString(4, getText());
        }
        if (this.footer != null) {
            codedOutputStream.a(5, getFooter());
        }
    }

    public int getSerializedSize() {
        // A value other than -1 in the inherited field is returned as is. Otherwise the size is
        // summed and stored there.
        int i = super.c;
        if (i != -1) {
            return i;
        }
        boolean enabled = this.enabled;
        // Example: with only enabled set to true the size is 2 bytes, one tag byte and one value
        // byte.
        int size = enabled ? CodedOutputStream.computeBoolSize(1, enabled) + 0 : 0;
        if (this.header != null) {
            size += CodedOutputStream.b(2, getHeader());
        }
        // Each message-field condition must match the one in writeTo, or the size will not match
        // the bytes written.
        if (this.body != null) {
            size += CodedOutputStream.b(3, getBody());
        }
        if (!this.text.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getText());
        }
        if (this.footer != null) {
            size += CodedOutputStream.b(5, getFooter());
        }
        super.c = size;
        return size;
    }

    public static Builder newBuilder() {
        return (Builder) defaultInstance.b();
    }

    public static Parser<ReefProtocol32> parser() {
        return defaultInstance.d();
    }

    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        boolean done = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ReefProtocol32();
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) obj;
                ReefProtocol32 reefProtocol32 = (ReefProtocol32) obj2;
                // A boolean has no separate presence flag, so its own value is passed as its "has"
                // flag.
                boolean mineEnabled = this.enabled;
                boolean otherEnabled = reefProtocol32.enabled;
                this.enabled = visitor.visitBoolean(mineEnabled, mineEnabled, otherEnabled, otherEnabled);
                this.header = (i) visitor.visitMessage(this.header, reefProtocol32.header);
                this.body = (k) visitor.visitMessage(this.body, reefProtocol32.body);
                this.text = visitor.visitString(!this.text.isEmpty(), this.text, !reefProtocol32.text.isEmpty(), reefProtocol32.text);
                this.footer = (k) visitor.visitMessage(this.footer, reefProtocol32.footer);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) obj2;
                // Reads fields until the end tag or a field that cannot be skipped;
                // a repeated message field is merged into the value read before
                while (!done) {
                    try {
                        int s = input.s();
                        if (s != 0) {
                            // A tag is the field number times 8 plus the wire type. 8 is field 1
                            // as a varint, and 18, 26, 34 and 42 are fields 2 to 5,
                            // length-delimited.
                            if (s != 8) {
                                if (s != 42) {
                                    switch (s) {
                                        case 18:
                                            // The builder must be taken from the old header before
                                            // readMessage replaces the field. Otherwise the
                                            // earlier value would be lost instead of merged.
                                            i.b headerBuilder = null;
                                            if (this.header != null) {
                                                headerBuilder = (i.b) this.header.b();
                                            }
                                            this.header = (i) input.readMessage(i.m(), extensionRegistry);
                                            if (headerBuilder != null) {
                                                headerBuilder.b(this.header);
                                                this.header = (i) headerBuilder.b();
                                                break;
                                            }
                                            break;
                                        case 26:
                                            // Same order as for header: capture the old body
                                            // first, then read, then merge.
                                            k.b bodyBuilder = null;
                                            if (this.body != null) {
                                                bodyBuilder = (k.b) this.body.b();
                                            }
                                            this.body = (k) input.readMessage(k.m(), extensionRegistry);
                                            if (bodyBuilder != null) {
                                                bodyBuilder.b(this.body);
                                                this.body = (k) bodyBuilder.b();
                                                break;
                                            }
                                            break;
                                        case 34:
                                            this.text = input.r();
                                            break;
                                        default:
                                            if (!input.d(s)) {
                                                done = true;
                                            }
                                            break;
                                    }
                                } else {
                                    // Tag 42 is the footer. It is handled outside the switch but
                                    // merged the same way as header and body.
                                    k.b footerBuilder = null;
                                    if (this.footer != null) {
                                        footerBuilder = (k.b) this.footer.b();
                                    }
                                    this.footer = (k) input.readMessage(k.m(), extensionRegistry);
                                    if (footerBuilder != null) {
                                        footerBuilder.b(this.footer);
                                        this.footer = (k) footerBuilder.b();
                                    }
                                }
                            } else {
                                // A repeated field 1 overwrites the earlier flag rather than
                                // combining with it.
                                this.enabled = input.b();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e2) {
                        // The partly filled message is attached to the exception, so fields
                        // already read stay reachable.
                        throw new RuntimeException(e2.setUnfinishedMessage(this));
                    } catch (IOException e3) {
                        // I/O failures become InvalidProtocolBufferException with the same
                        // message, then are wrapped like parse errors.
                        throw new RuntimeException(new InvalidProtocolBufferException(e3.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // This is double-checked creation. The volatile field lets the unlocked first read
                // see a fully constructed parser.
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
     * Setters return this for chaining. Null for header, body, footer or text throws
     * NullPointerException.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReefProtocol32, Builder> implements ReefProtocol11 {
        private Builder() {
            super(ReefProtocol32.defaultInstance);
        }

        public Builder setHeader(i header) {
            c();
            ((ReefProtocol32) this.b).setHeader(header);
            return this;
        }

        public Builder setFooter(k footer) {
            c();
            ((ReefProtocol32) this.b).setFooter(footer);
            return this;
        }

        public Builder setText(String str) {
            c();
            ((ReefProtocol32) this.b).setText(str);
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            c();
            ((ReefProtocol32) this.b).setEnabled(enabled);
            return this;
        }

        public Builder setBody(k body) {
            c();
            ((ReefProtocol32) this.b).setBody(body);
            return this;
        }
    }

    private static volatile Parser<ReefProtocol32> parser;
}
