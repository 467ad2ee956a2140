/*
 * Holds one network-info record of eleven protobuf fields and converts it to and from the protobuf
 * wire format. Callers build instances through Builder: each Builder setter copies the shared
 * immutable default on its first write, then delegates to a private setter on that copy.
 * getSerializedSize and writeTo walk the fields in the same order and skip every value left at its
 * default. dynamicMethod is the single entry point that GeneratedMessageLite uses for creating,
 * freezing, merging and parsing instances, and for obtaining the parser. The default instance and
 * the lazily created PARSER are shared by all instances.
 */
package com.vk.reef.protocol;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Int32Value;
import com.google.protobuf.Int32Value;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ReefNetworkInfo extends GeneratedMessageLite<ReefNetworkInfo, ReefNetworkInfo.Builder> implements ReefMessageOrBuilder {
    /**
     * Made immutable in the static block; it is the prototype that Builder starts from and the
     * fallback that dynamicMethod returns.
     */
    private static final ReefNetworkInfo DEFAULT_INSTANCE = new ReefNetworkInfo();
    /**
     * Volatile so that the double-checked locking in dynamicMethod publishes a fully built parser
     * to other threads.
     */
    private static volatile Parser<ReefNetworkInfo> PARSER;
    private int bitField0_;
    private boolean enabled_;
    private Int32Value extra_;
    private Int32Value header_;
    private Int32Value request_;
    private Int32Value response_;
    private ReefSettings settings_;
    private Int32Value status_;
    /**
     * Stored as the enum's wire number rather than the enum object, so serialization writes it
     * with writeEnum without any lookup.
     */
    private int networkType_ = 0;
    /**
     * Strings use an empty value instead of null; the size and write paths treat an empty string
     * as unset and omit field 2 or 3.
     */
    private String sessionId_ = "";
    private String deviceId_ = "";
    /**
     * Starts as the shared empty list, which reports isModifiable() false, so the first add must
     * replace it with a mutable copy.
     */
    private Internal.ProtobufList<ReefProtocol.SignalInfo> signals_ = GeneratedMessageLite.emptyProtobufList();

    private ReefNetworkInfo() {
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, so the shared default is frozen before any
        // Builder can read it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * The private setters do the null checks for the Builder's public setters, which pass their
     * arguments straight through.
     */
    private void setHeader(Int32Value value) {
        if (value != null) {
            this.header_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Never returns null: an unset field reads as the empty Int32Value. Serialization still checks
     * header_ directly, so an explicitly set empty value is written and an unset one is not.
     */
    public Int32Value getHeader() {
        Int32Value value = this.header_;
        return value == null ? Int32Value.getDefaultInstance() : value;
    }

    /**
     * Only the number from value.getNumber() is stored, so the enum object itself is not kept.
     */
    private void setNetworkType(ReefProtocol.NetworkType value) {
        if (value != null) {
            this.networkType_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    private void setSettings(ReefSettings value) {
        if (value != null) {
            this.settings_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void addAllSignals(Iterable<? extends ReefProtocol.SignalInfo> iterable) {
        ensureSignalsIsMutable();
        // Appends the elements in iteration order after the list has been made mutable, so the
        // shared empty list is never changed.
        com.google.protobuf.AbstractMessageLite.addAll(iterable, this.signals_);
    }

    private void setSessionId(String value) {
        if (value != null) {
            this.sessionId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Has no null check because a primitive boolean cannot be null; false is the value that
     * serialization omits.
     */
    private void setEnabled(boolean value) {
        this.enabled_ = value;
    }

    private void setExtra(Int32Value value) {
        if (value != null) {
            this.extra_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public Int32Value getExtra() {
        Int32Value value = this.extra_;
        return value == null ? Int32Value.getDefaultInstance() : value;
    }

    private void setDeviceId(String value) {
        if (value != null) {
            this.deviceId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setRequest(Int32Value value) {
        if (value != null) {
            this.request_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public Int32Value getRequest() {
        Int32Value value = this.request_;
        return value == null ? Int32Value.getDefaultInstance() : value;
    }

    private void setStatus(Int32Value value) {
        if (value != null) {
            this.status_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setResponse(Int32Value value) {
        if (value != null) {
            this.response_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Both adding paths, this one and the parser's tag 82 branch, replace the list when isModifiable() is
     * false before changing it.
     */
    private void ensureSignalsIsMutable() {
        if (!this.signals_.isModifiable()) {
            this.signals_ = GeneratedMessageLite.mutableCopy(this.signals_);
        }
    }

    // Serialized size, cached after the first computation
    @Override
    public int getSerializedSize() {
        // -1 marks a size that has not been computed yet; any other value is returned without
        // walking the fields again.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // Example: networkType_ 1 (not UNKNOWN) costs one tag byte plus one varint byte, so size
        // starts at 2.
        int size = this.networkType_ != ReefProtocol.NetworkType.UNKNOWN.getNumber() ? CodedOutputStream.computeEnumSize(1, this.networkType_) + 0 : 0;
        if (!this.sessionId_.isEmpty()) {
            // Example: sessionId "ab" costs a tag byte, a length byte and 2 data bytes, adding 4.
            size += CodedOutputStream.computeStringSize(2, getSessionId());
        }
        if (!this.deviceId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getDeviceId());
        }
        if (this.header_ != null) {
            // Tests the raw field for null, not the getter, because the getter never returns null.
            // A header set to the empty Int32Value still adds 2 bytes: a tag byte and a zero
            // length byte.
            size += CodedOutputStream.computeMessageSize(4, getHeader());
        }
        if (this.request_ != null) {
            size += CodedOutputStream.computeMessageSize(5, getRequest());
        }
        if (this.response_ != null) {
            size += CodedOutputStream.computeMessageSize(6, getResponse());
        }
        if (this.status_ != null) {
            size += CodedOutputStream.computeMessageSize(7, getStatus());
        }
        if (this.extra_ != null) {
            size += CodedOutputStream.computeMessageSize(8, getExtra());
        }
        boolean enabled = this.enabled_;
        // Only true is counted, as 2 bytes (tag plus value), since false is the omitted default.
        if (enabled) {
            size += CodedOutputStream.computeBoolSize(9, enabled);
        }
        // Each list element is sized as a separate field-10 entry, so an empty list adds nothing.
        for (int index = 0; index < this.signals_.size(); index++) {
            size += CodedOutputStream.computeMessageSize(10, this.signals_.get(index));
        }
        if (this.settings_ != null) {
            size += CodedOutputStream.computeMessageSize(11, getSettings());
        }
        // Cached so that writeTo's callers, which usually ask for the size first, do not pay for
        // the walk twice.
        this.memoizedSerializedSize = size;
        return size;
    }

    // Writes the non-default fields to the output stream
    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Uses the same conditions and order as getSerializedSize, so the bytes written match the
        // cached size.
        if (this.networkType_ != ReefProtocol.NetworkType.UNKNOWN.getNumber()) {
            codedOutputStream.writeEnum(1, this.networkType_);
        }
        if (!this.sessionId_.isEmpty()) {
            codedOutputStream.writeString(2, getSessionId());
        }
        if (!this.deviceId_.isEmpty()) {
            codedOutputStream.writeString(3, getDeviceId());
        }
        // As in sizing, only a null field is skipped; a set but empty message is written as a
        // zero-length field 4.
        if (this.header_ != null) {
            codedOutputStream.writeMessage(4, getHeader());
        }
        if (this.request_ != null) {
            codedOutputStream.writeMessage(5, getRequest());
        }
        if (this.response_ != null) {
            codedOutputStream.writeMessage(6, getResponse());
        }
        if (this.status_ != null) {
            codedOutputStream.writeMessage(7, getStatus());
        }
        if (this.extra_ != null) {
            codedOutputStream.writeMessage(8, getExtra());
        }
        boolean enabled = this.enabled_;
        if (enabled) {
            codedOutputStream.writeBool(9, enabled);
        }
        // Writes one field-10 entry per element, in list order, which the parser's tag 82 branch
        // reads back by appending.
        for (int index = 0; index < this.signals_.size(); index++) {
            codedOutputStream.writeMessage(10, this.signals_.get(index));
        }
        if (this.settings_ != null) {
            codedOutputStream.writeMessage(11, getSettings());
        }
    }

    public String getSessionId() {
        return this.sessionId_;
    }

    public String getDeviceId() {
        return this.deviceId_;
    }

    public Int32Value getStatus() {
        Int32Value value = this.status_;
        return value == null ? Int32Value.getDefaultInstance() : value;
    }

    public Int32Value getResponse() {
        Int32Value value = this.response_;
        return value == null ? Int32Value.getDefaultInstance() : value;
    }

    public ReefSettings getSettings() {
        ReefSettings settings = this.settings_;
        return settings == null ? ReefSettings.getDefaultInstance() : settings;
    }

    public static Builder newBuilder() {
        // Starts from the frozen default, so a new Builder holds an empty record until its first
        // setter copies it.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    // Dispatches the generated message operations: creation, merging, parsing and parser access
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // The switch map turns the MethodToInvoke ordinal into the small case numbers below.
        switch (ReefProtocolSwitchMaps.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[methodToInvoke.ordinal()]) {
            case 1:
                return new ReefNetworkInfo();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                // Freezes the list in place; later appends, through ensureSignalsIsMutable or tag
                // 82, copy it first.
                this.signals_.makeImmutable();
                return null;
            case 4:
                // Returns a Builder whose constructor takes DEFAULT_INSTANCE as its starting
                // instance.
                return new Builder();
            case 5:
                // Merge the fields of another instance through the visitor
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ReefNetworkInfo other = (ReefNetworkInfo) arg1;
                int networkType = this.networkType_;
                // The enum number 0 counts as unset here, so a network type of 0 in this instance
                // does not shield it from the other's value.
                boolean hasNetworkType = networkType != 0;
                int otherNetworkType = other.networkType_;
                this.networkType_ = visitor.visitInt(hasNetworkType, networkType, otherNetworkType != 0, otherNetworkType);
                this.sessionId_ = visitor.visitString(!this.sessionId_.isEmpty(), this.sessionId_, !other.sessionId_.isEmpty(), other.sessionId_);
                this.deviceId_ = visitor.visitString(!this.deviceId_.isEmpty(), this.deviceId_, !other.deviceId_.isEmpty(), other.deviceId_);
                this.header_ = (Int32Value) visitor.visitMessage(this.header_, other.header_);
                this.request_ = (Int32Value) visitor.visitMessage(this.request_, other.request_);
                this.response_ = (Int32Value) visitor.visitMessage(this.response_, other.response_);
                this.status_ = (Int32Value) visitor.visitMessage(this.status_, other.status_);
                this.extra_ = (Int32Value) visitor.visitMessage(this.extra_, other.extra_);
                boolean enabled = this.enabled_;
                boolean otherEnabled = other.enabled_;
                // The boolean value also serves as its own presence flag, so false is treated as
                // unset during merging.
                this.enabled_ = visitor.visitBoolean(enabled, enabled, otherEnabled, otherEnabled);
                // The visitor decides how the two lists combine; the list currently held may be
                // replaced by the returned one.
                this.signals_ = visitor.visitList(this.signals_, other.signals_);
                this.settings_ = (ReefSettings) visitor.visitMessage(this.settings_, other.settings_);
                // The presence bits are combined only for the plain merge visitor, not for other
                // visitors such as the one used for equality checks.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case 6:
                // Parse the fields from the wire format until the end tag
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A protobuf tag is the field number shifted left 3 bits ORed with the
                        // wire type. For example, 34 is field 4 with type 2 (length-delimited),
                        // and 72 is field 9 with type 0 (varint).
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 is returned at the end of the input, which ends the loop
                            // normally.
                            case 0:
                                done = true;
                                break;
                            // Stores the raw number even if it matches no known NetworkType
                            // constant, and writeTo writes it back unchanged.
                            case 8:
                                this.networkType_ = input.readEnum();
                                break;
                            case 18:
                                // Reads the string and requires it to be valid UTF-8, so malformed
                                // bytes raise InvalidProtocolBufferException rather than being
                                // stored.
                                this.sessionId_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                this.deviceId_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                GeneratedMessageLite.Builder headerBuilder = null;
                                Int32Value header = this.header_;
                                if (header != null) {
                                    // If field 4 already has a value, that value is kept in a
                                    // builder so the new occurrence merges into it instead of
                                    // replacing it.
                                    headerBuilder = (Int32Value.Builder) header.toBuilder();
                                }
                                this.header_ = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                if (headerBuilder != null) {
                                    // Merges the newly read value over the earlier one and stores
                                    // the combined, partially built result. The same pattern
                                    // repeats for fields 5 through 8 and 11.
                                    headerBuilder.mergeFrom((GeneratedMessageLite) this.header_);
                                    this.header_ = (Int32Value) headerBuilder.buildPartial();
                                    break;
                                } else {
                                    break;
                                }
                            case 42:
                                GeneratedMessageLite.Builder requestBuilder = null;
                                Int32Value request = this.request_;
                                if (request != null) {
                                    requestBuilder = (Int32Value.Builder) request.toBuilder();
                                }
                                this.request_ = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                if (requestBuilder != null) {
                                    requestBuilder.mergeFrom((GeneratedMessageLite) this.request_);
                                    this.request_ = (Int32Value) requestBuilder.buildPartial();
                                    break;
                                } else {
                                    break;
                                }
                            case 50:
                                GeneratedMessageLite.Builder responseBuilder = null;
                                Int32Value response = this.response_;
                                if (response != null) {
                                    responseBuilder = (Int32Value.Builder) response.toBuilder();
                                }
                                this.response_ = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                if (responseBuilder != null) {
                                    responseBuilder.mergeFrom((GeneratedMessageLite) this.response_);
                                    this.response_ = (Int32Value) responseBuilder.buildPartial();
                                    break;
                                } else {
                                    break;
                                }
                            case 58:
                                GeneratedMessageLite.Builder statusBuilder = null;
                                Int32Value status = this.status_;
                                if (status != null) {
                                    statusBuilder = (Int32Value.Builder) status.toBuilder();
                                }
                                this.status_ = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                if (statusBuilder != null) {
                                    statusBuilder.mergeFrom((GeneratedMessageLite) this.status_);
                                    this.status_ = (Int32Value) statusBuilder.buildPartial();
                                    break;
                                } else {
                                    break;
                                }
                            case 66:
                                GeneratedMessageLite.Builder extraBuilder = null;
                                Int32Value extra = this.extra_;
                                if (extra != null) {
                                    extraBuilder = (Int32Value.Builder) extra.toBuilder();
                                }
                                this.extra_ = (Int32Value) input.readMessage(Int32Value.parser(), extensionRegistry);
                                if (extraBuilder != null) {
                                    extraBuilder.mergeFrom((GeneratedMessageLite) this.extra_);
                                    this.extra_ = (Int32Value) extraBuilder.buildPartial();
                                    break;
                                } else {
                                    break;
                                }
                            case 72:
                                this.enabled_ = input.readBool();
                                break;
                            case 82:
                                // Same copy-before-write step as ensureSignalsIsMutable, done
                                // inline so that repeated tag-82 entries only copy the list once.
                                if (!this.signals_.isModifiable()) {
                                    this.signals_ = GeneratedMessageLite.mutableCopy(this.signals_);
                                }
                                // Each tag-82 occurrence adds one element, so an input with three
                                // field-10 entries yields a list of three in input order.
                                this.signals_.add((ReefProtocol.SignalInfo) input.readMessage(ReefProtocol.SignalInfo.parser(), extensionRegistry));
                                break;
                            case 90:
                                ReefSettings.Builder builder = null;
                                ReefSettings settings = this.settings_;
                                if (settings != null) {
                                    builder = (ReefSettings.Builder) settings.toBuilder();
                                }
                                this.settings_ = (ReefSettings) input.readMessage(ReefSettings.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(this.settings_);
                                    this.settings_ = (ReefSettings) builder.buildPartial();
                                    break;
                                } else {
                                    break;
                                }
                            // Tags not listed go to input.skipField(tag); a false result stops parsing
                            // with what has been read so far.
                            default:
                                // Unknown fields are skipped rather than kept, so a message
                                // re-serialized after parsing loses them.
                                if (input.skipField(tag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // Attaches the partly filled instance to the exception before wrapping it,
                        // so a caller can still inspect the fields read so far.
                        throw new RuntimeException(exception.setUnfinishedMessage(this));
                    } catch (IOException exception) {
                        // A plain I/O failure is turned into InvalidProtocolBufferException so
                        // that both failure kinds carry the unfinished message the same way.
                        throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // After parsing, control falls through to return DEFAULT_INSTANCE; the parsed data
                // remains in this instance.
                break;
            case 7:
                // This operation needs no work for this type and also returns DEFAULT_INSTANCE.
                break;
            case 8:
                // Double-checked locking: the first null check avoids taking the lock once the
                // parser exists, and the second prevents two threads from each creating one.
                if (PARSER == null) {
                    synchronized (ReefNetworkInfo.class) {
                        if (PARSER == null) {
                            // The parser creates new instances from DEFAULT_INSTANCE, so every
                            // parse starts from empty fields.
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only by the cases that break rather than return, namely parsing and the no-op
        // case.
        return DEFAULT_INSTANCE;
    }

    /**
     * Every setter calls copyOnWrite() before passing the value to the message's private setter, so a null
     * argument throws NullPointerException there.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReefNetworkInfo, Builder> implements ReefMessageOrBuilder {
        /**
         * Passes the frozen default to the library builder, which keeps it until the first setter
         * needs a writable copy.
         */
        private Builder() {
            super(ReefNetworkInfo.DEFAULT_INSTANCE);
        }

        public Builder setHeader(Int32Value value) {
            // Must come before the delegate call, otherwise the write would go to the shared
            // frozen default.
            copyOnWrite();
            ((ReefNetworkInfo) this.instance).setHeader(value);
            return this;
        }

        public Builder setNetworkType(ReefProtocol.NetworkType networkType) {
            copyOnWrite();
            ((ReefNetworkInfo) this.instance).setNetworkType(networkType);
            return this;
        }

        public Builder setSettings(ReefSettings settings) {
            copyOnWrite();
            ((ReefNetworkInfo) this.instance).setSettings(settings);
            return this;
        }

        public Builder addAllSignals(Iterable<? extends ReefProtocol.SignalInfo> iterable) {
            // Copies the instance first; the list inside the copy is then made mutable by the
            // message's own addAllSignals.
            copyOnWrite();
            ((ReefNetworkInfo) this.instance).addAllSignals(iterable);
            return this;
        }

        public Builder setSessionId(String value) {
            copyOnWrite();
            ((ReefNetworkInfo) this.instance).setSessionId(value);
            return this;
        }

        public Builder setEnabled(boolean value) {
            copyOnWrite();
            ((ReefNetworkInfo) this.instance).setEnabled(value);
            return this;
        }

        public Builder setExtra(Int32Value value) {
            copyOnWrite();
            ((ReefNetworkInfo) this.instance).setExtra(value);
            return this;
        }

        public Builder setDeviceId(String value) {
            copyOnWrite();
            ((ReefNetworkInfo) this.instance).setDeviceId(value);
            return this;
        }

        public Builder setRequest(Int32Value value) {
            copyOnWrite();
            ((ReefNetworkInfo) this.instance).setRequest(value);
            return this;
        }

        public Builder setStatus(Int32Value value) {
            copyOnWrite();
            ((ReefNetworkInfo) this.instance).setStatus(value);
            return this;
        }

        public Builder setResponse(Int32Value value) {
            copyOnWrite();
            ((ReefNetworkInfo) this.instance).setResponse(value);
            return this;
        }
    }

    /**
     * Returns the single parser that dynamicMethod creates lazily and caches in PARSER, so
     * repeated calls share one instance.
     */
    public static Parser<ReefNetworkInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
