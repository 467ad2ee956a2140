/*
 * Holds three boolean flags as a protobuf-lite message with field numbers 1, 2 and 3, each
 * defaulting to false. Values change only through the nested Builder, whose setters copy the
 * instance before writing. writeTo and getSerializedSize emit just the flags that are true, so an
 * all-false message serializes to zero bytes. dynamicMethod is the entry point the protobuf-lite
 * runtime calls to create instances and builders, merge, parse and fetch the shared parser, all
 * seeded by the immutable DEFAULT_INSTANCE.
 */
package com.vk.reef.protocol;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ReefProtocol7 extends
	GeneratedMessageLite<ReefProtocol7, ReefProtocol7.Builder> implements
	ReefProtocol6 {
	private ReefProtocol7() {
		flagOne_ = false;
		flagTwo_ = false;
		flagThree_ = false;
	}

	private boolean flagOne_;

	private void setFlagOne(boolean value) {
		flagOne_ = value;
	}

	private boolean flagTwo_;

	private void setFlagTwo(boolean value) {
		flagTwo_ = value;
	}

	private boolean flagThree_;

	private void setFlagThree(boolean value) {
		flagThree_ = value;
	}

	public void writeTo(CodedOutputStream output) throws IOException {
		// A false flag equals the default and is left out entirely, so a reader falls back to
		// false.
		if (flagOne_) {
			output.writeBool(1, flagOne_);
		}
		if (flagTwo_) {
			output.writeBool(2, flagTwo_);
		}
		if (flagThree_) {
			output.writeBool(3, flagThree_);
		}
	}

	public int getSerializedSize() {
		// -1 marks a size not yet computed; once stored, later calls return it without looking at
		// the fields again.
		int size = super.memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if (flagOne_) {
			// Each true flag costs 2 bytes, one for the tag and one for the value, so all three
			// true gives 6.
			size += CodedOutputStream.computeBoolSize(1, flagOne_);
		}
		if (flagTwo_) {
			size += CodedOutputStream.computeBoolSize(2, flagTwo_);
		}
		if (flagThree_) {
			size += CodedOutputStream.computeBoolSize(3, flagThree_);
		}
		super.memoizedSerializedSize = size;
		return size;
	}

	public static Builder newBuilder() {
		return (Builder)DEFAULT_INSTANCE.toBuilder();
	}

	public static final class Builder extends
		GeneratedMessageLite.Builder<ReefProtocol7, Builder> implements
		ReefProtocol6 {
		private Builder() {
			super(DEFAULT_INSTANCE);
		}

		public Builder setFlagOne(boolean value) {
			// copyOnWrite must run before the change so a message already handed out by build() is
			// not altered.
			copyOnWrite();
			((ReefProtocol7)this.instance).setFlagOne(value);
			return this;
		}

		public Builder setFlagTwo(boolean value) {
			copyOnWrite();
			((ReefProtocol7)this.instance).setFlagTwo(value);
			return this;
		}

		public Builder setFlagThree(boolean value) {
			copyOnWrite();
			((ReefProtocol7)this.instance).setFlagThree(value);
			return this;
		}
	}

	protected final Object dynamicMethod(
		GeneratedMessageLite.MethodToInvoke method,
		Object arg0, Object arg1) {
		switch (method) {
			case NEW_MUTABLE_INSTANCE: {
				return new ReefProtocol7();
			}
			case IS_INITIALIZED: {
				// No field is required, so the check always answers with a non-null object,
				// meaning initialized.
				return DEFAULT_INSTANCE;
			}
			case MAKE_IMMUTABLE: {
				return null;
			}
			case NEW_BUILDER: {
				return new Builder();
			}
			case VISIT: {
				GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
				ReefProtocol7 other = (ReefProtocol7)arg1;
				// Each flag doubles as its own presence bit, so false counts as absent; when
				// merging, a true in other wins and a false leaves this flag as it was.
				flagOne_ = visitor.visitBoolean(flagOne_, flagOne_,
					other.flagOne_, other.flagOne_);
				flagTwo_ = visitor.visitBoolean(flagTwo_, flagTwo_,
					other.flagTwo_, other.flagTwo_);
				flagThree_ = visitor.visitBoolean(flagThree_, flagThree_,
					other.flagThree_, other.flagThree_);
				return this;
			}
			case MERGE_FROM_STREAM: {
				com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream)arg0;
				com.google.protobuf.ExtensionRegistryLite extensionRegistry =
					(com.google.protobuf.ExtensionRegistryLite)arg1;
				try {
					// Reads tags until the end of input or an unskippable field
					boolean done = false;
					while (!done) {
						// A tag is the field number shifted left 3 bits plus wire type 0 for
						// varints: 8, 16 and 24 for fields 1 to 3, while 0 means end of input.
						int tag = input.readTag();
						switch (tag) {
							case 0:
								done = true;
								break;
							// Java matches labels by value, so this default still catches only
							// tags without a case; those fields are skipped and dropped, and a
							// false from skipField ends the loop.
							default: {
								if (!input.skipField(tag)) {
									done = true;
								}
								break;
							}
							case 8: {
								// A repeated field overwrites the earlier value, so the last
								// occurrence wins.
								flagOne_ = input.readBool();
								break;
							}
							case 16: {
								flagTwo_ = input.readBool();
								break;
							}
							case 24: {
								flagThree_ = input.readBool();
								break;
							}
						}
					}
				} catch (InvalidProtocolBufferException ex) {
					// The partly filled message is attached so callers can see what was read
					// before the failure.
					throw new RuntimeException(ex.setUnfinishedMessage(this));
				} catch (IOException ex) {
					throw new RuntimeException(
						new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
				}
				break;
			}
			case GET_PARSER: {
				// Double-checked locking on the volatile field creates one parser even under
				// concurrent first calls.
				if (PARSER == null) {
					synchronized (ReefProtocol7.class) {
						if (PARSER == null) {
							PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
						}
					}
				}
				return PARSER;
			}
			case GET_DEFAULT_INSTANCE: {
				break;
			}
			default:
				throw new UnsupportedOperationException();
		}
		return DEFAULT_INSTANCE;
	}

	private static final ReefProtocol7 DEFAULT_INSTANCE;

	static {
		ReefProtocol7 defaultInstance = new ReefProtocol7();
		DEFAULT_INSTANCE = defaultInstance;
		defaultInstance.makeImmutable();
	}

	/**
	 * Returns the default instance.
	 */
	public static ReefProtocol7 getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser<ReefProtocol7> PARSER;

	public static Parser<ReefProtocol7> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
}
