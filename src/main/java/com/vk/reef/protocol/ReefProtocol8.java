/*
 * Holds two optional Int32Value wrapper messages as protobuf-lite fields 1 and 2, where a null
 * field means unset. Getters hide the null by returning Int32Value's default instance, while
 * writeTo and getSerializedSize test the raw fields. The nested Builder writes through copyOnWrite
 * and rejects null, so it can set a field but never clear it. dynamicMethod serves the
 * protobuf-lite runtime, and stream parsing merges repeated occurrences of a field into the value
 * already held.
 */
package com.vk.reef.protocol;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Int32Value;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ReefProtocol8 extends
	GeneratedMessageLite<ReefProtocol8, ReefProtocol8.Builder> implements
	ReefProtocol30 {
	private ReefProtocol8() {
	}

	private Int32Value first_;

	/**
	 * Never returns null. An unset field yields Int32Value.getDefaultInstance() instead.
	 */
	public Int32Value getFirst() {
		Int32Value result = first_;
		return result == null ? Int32Value.getDefaultInstance() : result;
	}

	private void setFirst(Int32Value value) {
		// Null is refused because null is how the message records an unset field.
		if (value == null) {
			throw new NullPointerException();
		}
		first_ = value;
	}

	private Int32Value second_;

	public Int32Value getSecond() {
		Int32Value result = second_;
		return result == null ? Int32Value.getDefaultInstance() : result;
	}

	private void setSecond(Int32Value value) {
		if (value == null) {
			throw new NullPointerException();
		}
		second_ = value;
	}

	public void writeTo(CodedOutputStream output) throws IOException {
		// This tests the fields, not the getters. An unset field is skipped, and a set field is
		// written even if it equals Int32Value.getDefaultInstance().
		if (first_ != null) {
			output.writeMessage(1, getFirst());
		}
		if (second_ != null) {
			output.writeMessage(2, getSecond());
		}
	}

	public int getSerializedSize() {
		int size = super.memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		size = 0;
		if (first_ != null) {
			// A message field costs a 1-byte tag, a length prefix and the payload: an Int32Value
			// holding 5 has a 2-byte payload, so 4 bytes in all, and an empty one still costs 2.
			size += CodedOutputStream.computeMessageSize(1, getFirst());
		}
		if (second_ != null) {
			size += CodedOutputStream.computeMessageSize(2, getSecond());
		}
		super.memoizedSerializedSize = size;
		return size;
	}

	public static Builder newBuilder() {
		return (Builder)DEFAULT_INSTANCE.toBuilder();
	}

	public static final class Builder extends
		GeneratedMessageLite.Builder<ReefProtocol8, Builder> implements
		ReefProtocol30 {
		private Builder() {
			super(DEFAULT_INSTANCE);
		}

		public Builder setFirst(Int32Value value) {
			// copyOnWrite comes first so a message already returned by build() keeps its fields.
			copyOnWrite();
			((ReefProtocol8)this.instance).setFirst(value);
			return this;
		}

		public Builder setSecond(Int32Value value) {
			copyOnWrite();
			((ReefProtocol8)this.instance).setSecond(value);
			return this;
		}
	}

	protected final Object dynamicMethod(
		GeneratedMessageLite.MethodToInvoke method,
		Object arg0, Object arg1) {
		switch (method) {
			case NEW_MUTABLE_INSTANCE: {
				return new ReefProtocol8();
			}
			case IS_INITIALIZED: {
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
				ReefProtocol8 other = (ReefProtocol8)arg1;
				// When merging, a field unset in other leaves this one alone, and two set fields
				// are merged rather than replaced.
				first_ = (Int32Value)visitor.visitMessage(first_, other.first_);
				second_ = (Int32Value)visitor.visitMessage(second_, other.second_);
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
						// Tags 10 and 18 are fields 1 and 2 with wire type 2, length-delimited: (1
						// << 3) | 2 = 10 and (2 << 3) | 2 = 18.
						int tag = input.readTag();
						switch (tag) {
							case 0:
								done = true;
								break;
							// Though placed before the other labels, default only catches tags
							// with no case of their own; they are skipped and not kept, and a
							// false from skipField stops the loop.
							default: {
								if (!input.skipField(tag)) {
									done = true;
								}
								break;
							}
							case 10: {
								Int32Value.Builder subBuilder = null;
								// A field seen before becomes a builder so the new occurrence
								// merges into it: value 3 then value 7 yields 7, while an empty
								// second occurrence keeps 3.
								if (first_ != null) {
									subBuilder = (Int32Value.Builder)first_.toBuilder();
								}
								first_ = (Int32Value)input.readMessage(Int32Value.parser(), extensionRegistry);
								if (subBuilder != null) {
									subBuilder.mergeFrom((Int32Value)first_);
									first_ = (Int32Value)subBuilder.buildPartial();
								}

								break;
							}
							case 18: {
								Int32Value.Builder subBuilder = null;
								if (second_ != null) {
									subBuilder = (Int32Value.Builder)second_.toBuilder();
								}
								second_ = (Int32Value)input.readMessage(Int32Value.parser(), extensionRegistry);
								if (subBuilder != null) {
									subBuilder.mergeFrom((Int32Value)second_);
									second_ = (Int32Value)subBuilder.buildPartial();
								}

								break;
							}
						}
					}
				} catch (InvalidProtocolBufferException ex) {
					// The partly read message is attached, and an IOException is first wrapped so
					// the cause is always an InvalidProtocolBufferException.
					throw new RuntimeException(ex.setUnfinishedMessage(this));
				} catch (IOException ex) {
					throw new RuntimeException(
						new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
				}
				break;
			}
			case GET_PARSER: {
				// The volatile field and the lock make concurrent first calls share one parser.
				if (PARSER == null) {
					synchronized (ReefProtocol8.class) {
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

	private static final ReefProtocol8 DEFAULT_INSTANCE;

	static {
		ReefProtocol8 defaultInstance = new ReefProtocol8();
		DEFAULT_INSTANCE = defaultInstance;
		// Frozen right after assignment so the instance that seeds builders and the parser never
		// changes.
		defaultInstance.makeImmutable();
	}

	private static volatile Parser<ReefProtocol8> PARSER;

	public static Parser<ReefProtocol8> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
}
