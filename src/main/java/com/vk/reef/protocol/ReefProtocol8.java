package com.vk.reef.protocol;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.k;
import com.google.protobuf.v;

import java.io.IOException;

/**
 * Message with two message fields numbered 1 and 2. A null field means unset.
 */
public final class ReefProtocol8 extends
	GeneratedMessageLite<ReefProtocol8, ReefProtocol8.Builder> implements
	ReefProtocol30 {
	private ReefProtocol8() {
	}

	private k first_;

	/**
	 * Never returns null. An unset field yields k.k() instead.
	 */
	public k getFirst() {
		k result = first_;
		return result == null ? k.k() : result;
	}

	/**
	 * Null is rejected so that null keeps meaning unset.
	 */
	private void setFirst(k value) {
		if (value == null) {
			throw new NullPointerException();
		}
		first_ = value;
	}

	private k second_;

	public k getSecond() {
		k result = second_;
		return result == null ? k.k() : result;
	}

	private void setSecond(k value) {
		if (value == null) {
			throw new NullPointerException();
		}
		second_ = value;
	}

	public void a(CodedOutputStream output) throws IOException {
		// This tests the fields, not the getters. An unset field is skipped, and a set field is
		// written even if it equals k.k().
		if (first_ != null) {
			output.a(1, getFirst());
		}
		if (second_ != null) {
			output.a(2, getSecond());
		}
	}

	public int c() {
		int size = super.c;
		if (size != -1) {
			return size;
		}
		size = 0;
		if (first_ != null) {
			size += CodedOutputStream.b(1, getFirst());
		}
		if (second_ != null) {
			size += CodedOutputStream.b(2, getSecond());
		}
		super.c = size;
		return size;
	}

	public static Builder newBuilder() {
		return (Builder)DEFAULT_INSTANCE.b();
	}

	public static final class Builder extends
		GeneratedMessageLite.b<ReefProtocol8, Builder> implements
		ReefProtocol30 {
		private Builder() {
			super(DEFAULT_INSTANCE);
		}

		public Builder setFirst(k value) {
			this.c();
			((ReefProtocol8)this.b).setFirst(value);
			return this;
		}

		public Builder setSecond(k value) {
			this.c();
			((ReefProtocol8)this.b).setSecond(value);
			return this;
		}
	}

	protected final Object a(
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
				GeneratedMessageLite.i visitor = (GeneratedMessageLite.i)arg0;
				ReefProtocol8 other = (ReefProtocol8)arg1;
				first_ = (k)visitor.a(first_, other.first_);
				second_ = (k)visitor.a(second_, other.second_);
				return this;
			}
			case MERGE_FROM_STREAM: {
				com.google.protobuf.e input = (com.google.protobuf.e)arg0;
				com.google.protobuf.g extensionRegistry =
					(com.google.protobuf.g)arg1;
				try {
					// Reads tags until the end of input or an unskippable field
					boolean done = false;
					while (!done) {
						int tag = input.s();
						switch (tag) {
							case 0:
								done = true;
								break;
							default: {
								if (!input.d(tag)) {
									done = true;
								}
								break;
							}
							// Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2.
							// Tag 18 is field 2. Protobuf merges a repeated occurrence of a
							// message field into the value it already holds. So the builder must
							// be taken from the old value before the read below overwrites first_.
							case 10: {
								k.b subBuilder = null;
								if (first_ != null) {
									subBuilder = (k.b)first_.b();
								}
								first_ = (k)input.a(k.m(), extensionRegistry);
								if (subBuilder != null) {
									subBuilder.b((k)first_);
									first_ = (k)subBuilder.b();
								}

								break;
							}
							case 18: {
								// Same merge order as field 1: the builder is captured before
								// second_ is replaced.
								k.b subBuilder = null;
								if (second_ != null) {
									subBuilder = (k.b)second_.b();
								}
								second_ = (k)input.a(k.m(), extensionRegistry);
								if (subBuilder != null) {
									subBuilder.b((k)second_);
									second_ = (k)subBuilder.b();
								}

								break;
							}
						}
					}
				} catch (InvalidProtocolBufferException ex) {
					// The method declares no checked exceptions, so an IOException becomes an
					// InvalidProtocolBufferException with the same message, wrapped in
					// RuntimeException.
					throw new RuntimeException(ex.a(this));
				} catch (IOException ex) {
					throw new RuntimeException(
						new InvalidProtocolBufferException(ex.getMessage()).a(this));
				}
				break;
			}
			case GET_PARSER: {
				// PARSER is volatile, so this lock-free check never sees a partly built parser.
				if (PARSER == null) {
					synchronized (ReefProtocol8.class) {
						if (PARSER == null) {
							PARSER = new c(DEFAULT_INSTANCE);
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
		((GeneratedMessageLite)defaultInstance).g();
	}

	private static volatile v<ReefProtocol8> PARSER;

	public static v<ReefProtocol8> parser() {
		return DEFAULT_INSTANCE.d();
	}
}
