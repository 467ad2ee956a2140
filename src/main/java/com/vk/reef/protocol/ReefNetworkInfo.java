package com.vk.reef.protocol;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.GeneratedMessageLite$b;
import com.google.protobuf.GeneratedMessageLite$c;
import com.google.protobuf.GeneratedMessageLite$h;
import com.google.protobuf.GeneratedMessageLite$i;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.e;
import com.google.protobuf.g;
import com.google.protobuf.k;
import com.google.protobuf.k$b;
import com.google.protobuf.o$c;
import com.google.protobuf.v;

import java.io.IOException;

/**
 * Lite protobuf message with eleven fields. Unset scalars keep their defaults (0, "" and false)
 * and unset message fields stay null, so only fields holding something other than these are sized,
 * written and merged.
 */
public final class ReefNetworkInfo extends GeneratedMessageLite<ReefNetworkInfo, ReefNetworkInfo.Builder> implements ReefNetworkInfoOrBuilder {
    private static final ReefNetworkInfo DEFAULT_INSTANCE = new ReefNetworkInfo();
    /**
     * Built lazily in the parser case of the dispatch method; volatile so the double-checked lock
     * there publishes a fully built object.
     */
    private static volatile v<ReefNetworkInfo> PARSER;
    private int bitField0_;
    private boolean enabled_;
    private k extra_;
    private k header_;
    private k request_;
    private k response_;
    private ReefSettings settings_;
    private k status_;
    private int networkType_ = 0;
    private String sessionId_ = "";
    private String deviceId_ = "";
    private o$c<ReefProtocol$SignalInfo> signals_ = GeneratedMessageLite.i();

    private ReefNetworkInfo() {
    }

    static {
        DEFAULT_INSTANCE.g();
    }

    /**
     * Null is rejected for every message and string setter, so a field is only ever null when it
     * was never set.
     */
    private void setHeader(k value) {
        if (value != null) {
            this.header_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Never returns null: an unset field reads as the default instance, but size and write test
     * the raw field, so an unset field is not serialized.
     */
    public k getHeader() {
        k value = this.header_;
        return value == null ? k.k() : value;
    }

    /**
     * Only the number from value.a() is stored, so the enum object itself is not kept.
     */
    private void setNetworkType(ReefProtocol$NetworkType value) {
        if (value != null) {
            this.networkType_ = value.a();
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

    private void addAllSignals(Iterable<? extends ReefProtocol$SignalInfo> iterable) {
        ensureSignalsIsMutable();
        com.google.protobuf.a.a(iterable, this.signals_);
    }

    private void setSessionId(String value) {
        if (value != null) {
            this.sessionId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setEnabled(boolean value) {
        this.enabled_ = value;
    }

    private void setExtra(k value) {
        if (value != null) {
            this.extra_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public k getExtra() {
        k value = this.extra_;
        return value == null ? k.k() : value;
    }

    private void setDeviceId(String value) {
        if (value != null) {
            this.deviceId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setRequest(k value) {
        if (value != null) {
            this.request_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public k getRequest() {
        k value = this.request_;
        return value == null ? k.k() : value;
    }

    private void setStatus(k value) {
        if (value != null) {
            this.status_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setResponse(k value) {
        if (value != null) {
            this.response_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Both adding paths, this one and the parser's tag 82 branch, replace the list when r0() is
     * false before changing it.
     */
    private void ensureSignalsIsMutable() {
        if (!this.signals_.r0()) {
            this.signals_ = GeneratedMessageLite.a(this.signals_);
        }
    }

    // Serialized size, cached after the first computation
    @Override
    public int c() {
        // A value other than -1 is returned as is, so the size is computed once. The conditions
        // below must stay in step with the write method, or the cached size will not match the
        // bytes written.
        int memoized = this.c;
        if (memoized != -1) {
            return memoized;
        }
        // Network type is skipped when it equals UNKNOWN's number. Each field adds its tag and
        // payload, e.g. field 1 uses one tag byte.
        int size = this.networkType_ != ReefProtocol$NetworkType.UNKNOWN.a() ? CodedOutputStream.e(1, this.networkType_) + 0 : 0;
        if (!this.sessionId_.isEmpty()) {
            size += CodedOutputStream.b(2, getSessionId());
        }
        if (!this.deviceId_.isEmpty()) {
            size += CodedOutputStream.b(3, getDeviceId());
        }
        if (this.header_ != null) {
            size += CodedOutputStream.b(4, getHeader());
        }
        if (this.request_ != null) {
            size += CodedOutputStream.b(5, getRequest());
        }
        if (this.response_ != null) {
            size += CodedOutputStream.b(6, getResponse());
        }
        if (this.status_ != null) {
            size += CodedOutputStream.b(7, getStatus());
        }
        if (this.extra_ != null) {
            size += CodedOutputStream.b(8, getExtra());
        }
        // False is the default and is never written.
        boolean enabled = this.enabled_;
        if (enabled) {
            size += CodedOutputStream.b(9, enabled);
        }
        // Each signal is sized with its own field 10 tag, so n signals cost n tags.
        for (int index = 0; index < this.signals_.size(); index++) {
            size += CodedOutputStream.b(10, this.signals_.get(index));
        }
        if (this.settings_ != null) {
            size += CodedOutputStream.b(11, getSettings());
        }
        this.c = size;
        return size;
    }

    // Writes the non-default fields to the output stream
    @Override
    public void a(CodedOutputStream codedOutputStream) throws IOException {
        // Fields are written in ascending field number, under the same conditions the size method
        // uses.
        if (this.networkType_ != ReefProtocol$NetworkType.UNKNOWN.a()) {
            codedOutputStream.a(1, this.networkType_);
        }
        if (!this.sessionId_.isEmpty()) {
            codedOutputStream.a(2, getSessionId());
        }
        if (!this.deviceId_.isEmpty()) {
            codedOutputStream.a(3, getDeviceId());
        }
        if (this.header_ != null) {
            codedOutputStream.a(4, getHeader());
        }
        if (this.request_ != null) {
            codedOutputStream.a(5, getRequest());
        }
        if (this.response_ != null) {
            codedOutputStream.a(6, getResponse());
        }
        if (this.status_ != null) {
            codedOutputStream.a(7, getStatus());
        }
        if (this.extra_ != null) {
            codedOutputStream.a(8, getExtra());
        }
        boolean enabled = this.enabled_;
        if (enabled) {
            codedOutputStream.a(9, enabled);
        }
        for (int index = 0; index < this.signals_.size(); index++) {
            codedOutputStream.a(10, this.signals_.get(index));
        }
        if (this.settings_ != null) {
            codedOutputStream.a(11, getSettings());
        }
    }

    public String getSessionId() {
        return this.sessionId_;
    }

    public String getDeviceId() {
        return this.deviceId_;
    }

    public k getStatus() {
        k value = this.status_;
        return value == null ? k.k() : value;
    }

    public k getResponse() {
        k value = this.response_;
        return value == null ? k.k() : value;
    }

    public ReefSettings getSettings() {
        ReefSettings settings = this.settings_;
        return settings == null ? ReefSettings.getDefaultInstance() : settings;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.b();
    }

    // Dispatches the generated message operations: creation, merging, parsing and parser access
    @Override
    protected final Object a(GeneratedMessageLite$MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Maps each operation to a case: new instance, default instance, list step, builder,
        // merge, parse, parser. Any other value throws UnsupportedOperationException.
        switch (ReefProtocol1.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[methodToInvoke.ordinal()]) {
            case 1:
                return new ReefNetworkInfo();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                // Only the signal list is acted on in this step.
                this.signals_.q0();
                return null;
            case 4:
                return new Builder();
            case 5:
                // Merge the fields of another instance through the visitor
                GeneratedMessageLite$i visitor = (GeneratedMessageLite$i) arg0;
                ReefNetworkInfo other = (ReefNetworkInfo) arg1;
                int networkType = this.networkType_;
                // For scalars, 0 and the empty string count as absent, so an other's value only
                // wins when it is present.
                boolean hasNetworkType = networkType != 0;
                int otherNetworkType = other.networkType_;
                this.networkType_ = visitor.a(hasNetworkType, networkType, otherNetworkType != 0, otherNetworkType);
                this.sessionId_ = visitor.a(!this.sessionId_.isEmpty(), this.sessionId_, !other.sessionId_.isEmpty(), other.sessionId_);
                this.deviceId_ = visitor.a(!this.deviceId_.isEmpty(), this.deviceId_, !other.deviceId_.isEmpty(), other.deviceId_);
                this.header_ = (k) visitor.a(this.header_, other.header_);
                this.request_ = (k) visitor.a(this.request_, other.request_);
                this.response_ = (k) visitor.a(this.response_, other.response_);
                this.status_ = (k) visitor.a(this.status_, other.status_);
                this.extra_ = (k) visitor.a(this.extra_, other.extra_);
                boolean enabled = this.enabled_;
                boolean otherEnabled = other.enabled_;
                // The value doubles as its own presence flag, so false in either message counts as
                // unset.
                this.enabled_ = visitor.a(enabled, enabled, otherEnabled, otherEnabled);
                this.signals_ = visitor.a(this.signals_, other.signals_);
                this.settings_ = (ReefSettings) visitor.a(this.settings_, other.settings_);
                // Presence bits are combined only for this one visitor; others leave bitField0_ as
                // it was.
                if (visitor == GeneratedMessageLite$h.a) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case 6:
                // Parse the fields from the wire format until the end tag
                e input = (e) arg0;
                g extensionRegistry = (g) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is (field number << 3) | wire type. For example 8 = 1<<3|0 is
                        // field 1 as a varint, 18 = 2<<3|2 is field 2 length-delimited, and 82 =
                        // 10<<3|2 is field 10. A tag of 0 ends the loop.
                        int tag = input.s();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.networkType_ = input.e();
                                break;
                            case 18:
                                this.sessionId_ = input.r();
                                break;
                            case 26:
                                this.deviceId_ = input.r();
                                break;
                            case 34:
                                // When header_ already holds a value, the newly read one is merged
                                // into it instead of replacing it, as the wire format requires for
                                // a repeated occurrence of a message field. Tags 42 through 66 and
                                // 90 follow the same pattern.
                                GeneratedMessageLite$b headerBuilder = null;
                                k header = this.header_;
                                if (header != null) {
                                    headerBuilder = (k$b) header.b();
                                }
                                this.header_ = (k) input.a(k.m(), extensionRegistry);
                                if (headerBuilder != null) {
                                    headerBuilder.b((GeneratedMessageLite) this.header_);
                                    this.header_ = (k) headerBuilder.b();
                                    break;
                                } else {
                                    break;
                                }
                            case 42:
                                GeneratedMessageLite$b requestBuilder = null;
                                k request = this.request_;
                                if (request != null) {
                                    requestBuilder = (k$b) request.b();
                                }
                                this.request_ = (k) input.a(k.m(), extensionRegistry);
                                if (requestBuilder != null) {
                                    requestBuilder.b((GeneratedMessageLite) this.request_);
                                    this.request_ = (k) requestBuilder.b();
                                    break;
                                } else {
                                    break;
                                }
                            case 50:
                                GeneratedMessageLite$b responseBuilder = null;
                                k response = this.response_;
                                if (response != null) {
                                    responseBuilder = (k$b) response.b();
                                }
                                this.response_ = (k) input.a(k.m(), extensionRegistry);
                                if (responseBuilder != null) {
                                    responseBuilder.b((GeneratedMessageLite) this.response_);
                                    this.response_ = (k) responseBuilder.b();
                                    break;
                                } else {
                                    break;
                                }
                            case 58:
                                GeneratedMessageLite$b statusBuilder = null;
                                k status = this.status_;
                                if (status != null) {
                                    statusBuilder = (k$b) status.b();
                                }
                                this.status_ = (k) input.a(k.m(), extensionRegistry);
                                if (statusBuilder != null) {
                                    statusBuilder.b((GeneratedMessageLite) this.status_);
                                    this.status_ = (k) statusBuilder.b();
                                    break;
                                } else {
                                    break;
                                }
                            case 66:
                                GeneratedMessageLite$b extraBuilder = null;
                                k extra = this.extra_;
                                if (extra != null) {
                                    extraBuilder = (k$b) extra.b();
                                }
                                this.extra_ = (k) input.a(k.m(), extensionRegistry);
                                if (extraBuilder != null) {
                                    extraBuilder.b((GeneratedMessageLite) this.extra_);
                                    this.extra_ = (k) extraBuilder.b();
                                    break;
                                } else {
                                    break;
                                }
                            case 72:
                                this.enabled_ = input.b();
                                break;
                            // Repeated field: every occurrence appends one signal, so duplicates
                            // are kept in order.
                            case 82:
                                if (!this.signals_.r0()) {
                                    this.signals_ = GeneratedMessageLite.a(this.signals_);
                                }
                                this.signals_.add((ReefProtocol$SignalInfo) input.a(ReefProtocol$SignalInfo.parser(), extensionRegistry));
                                break;
                            case 90:
                                ReefSettings.Builder builder = null;
                                ReefSettings settings = this.settings_;
                                if (settings != null) {
                                    builder = (ReefSettings.Builder) settings.b();
                                }
                                this.settings_ = (ReefSettings) input.a(ReefSettings.getParser(), extensionRegistry);
                                if (builder != null) {
                                    builder.b(this.settings_);
                                    this.settings_ = (ReefSettings) builder.b();
                                    break;
                                } else {
                                    break;
                                }
                            // Tags not listed go to input.d(tag); a false result stops parsing
                            // with what has been read so far.
                            default:
                                if (input.d(tag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // Both failure kinds leave as an unchecked RuntimeException, so callers of
                        // this method need not declare IOException.
                        throw new RuntimeException(exception.a(this));
                    } catch (IOException exception) {
                        throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage()).a(this));
                    }
                }
                // Parsed data stays in this instance. Like case 7, this case falls through to
                // return DEFAULT_INSTANCE rather than this.
                break;
            case 7:
                break;
            case 8:
                // Double-checked locking: the second test stops two threads that both saw null
                // from each building a parser.
                if (PARSER == null) {
                    synchronized (ReefNetworkInfo.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite$c(DEFAULT_INSTANCE);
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
     * Every setter calls c() before passing the value to the message's private setter, so a null
     * argument throws NullPointerException there.
     */
    public static final class Builder extends GeneratedMessageLite$b<ReefNetworkInfo, Builder> implements ReefNetworkInfoOrBuilder {
        private Builder() {
            super(ReefNetworkInfo.DEFAULT_INSTANCE);
        }

        public Builder setHeader(k value) {
            c();
            ((ReefNetworkInfo) this.b).setHeader(value);
            return this;
        }

        public Builder setNetworkType(ReefProtocol$NetworkType networkType) {
            c();
            ((ReefNetworkInfo) this.b).setNetworkType(networkType);
            return this;
        }

        public Builder setSettings(ReefSettings settings) {
            c();
            ((ReefNetworkInfo) this.b).setSettings(settings);
            return this;
        }

        public Builder addAllSignals(Iterable<? extends ReefProtocol$SignalInfo> iterable) {
            c();
            ((ReefNetworkInfo) this.b).addAllSignals(iterable);
            return this;
        }

        public Builder setSessionId(String value) {
            c();
            ((ReefNetworkInfo) this.b).setSessionId(value);
            return this;
        }

        public Builder setEnabled(boolean value) {
            c();
            ((ReefNetworkInfo) this.b).setEnabled(value);
            return this;
        }

        public Builder setExtra(k value) {
            c();
            ((ReefNetworkInfo) this.b).setExtra(value);
            return this;
        }

        public Builder setDeviceId(String value) {
            c();
            ((ReefNetworkInfo) this.b).setDeviceId(value);
            return this;
        }

        public Builder setRequest(k value) {
            c();
            ((ReefNetworkInfo) this.b).setRequest(value);
            return this;
        }

        public Builder setStatus(k value) {
            c();
            ((ReefNetworkInfo) this.b).setStatus(value);
            return this;
        }

        public Builder setResponse(k value) {
            c();
            ((ReefNetworkInfo) this.b).setResponse(value);
            return this;
        }
    }

    public static v<ReefNetworkInfo> parser() {
        return DEFAULT_INSTANCE.d();
    }
}
