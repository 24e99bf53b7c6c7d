package app.config.proto;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class HashValue extends
    com.google.protobuf.GeneratedMessageLite<
        HashValue, HashValue.Builder> implements
    HashValueOrBuilder {
  private HashValue() {
  }

  public static final int HASH_FIELD_NUMBER = 1;
  private int hash_;
  /**
   * @return The hash.
   */
  @Override
  public int getHash() {
    return hash_;
  }
  /**
   * @return The hash as a {@link HashType}, or UNRECOGNIZED for unknown values.
   */
  @Override
  public HashType getHashType() {
    HashType result = HashType.forNumber(hash_);
    return result == null ? HashType.UNRECOGNIZED : result;
  }
  /**
   * @param value The hash to set.
   */
  private void setHash(int value) {
    
    hash_ = value;
  }
  /**
   * @param value The hash type to set.
   */
  private void setHashType(HashType value) {
    hash_ = value.getNumber();
      
  }
  private void clearHash() {
    
    hash_ = 0;
  }

  public static app.config.proto.HashValue parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static app.config.proto.HashValue parseFrom(
      ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static app.config.proto.HashValue parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static app.config.proto.HashValue parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static app.config.proto.HashValue parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static app.config.proto.HashValue parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static app.config.proto.HashValue parseFrom(java.io.InputStream input)
      throws IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static app.config.proto.HashValue parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static app.config.proto.HashValue parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static app.config.proto.HashValue parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static app.config.proto.HashValue parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static app.config.proto.HashValue parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(app.config.proto.HashValue prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        app.config.proto.HashValue, Builder> implements
      app.config.proto.HashValueOrBuilder {
    // Construct using app.config.proto.HashValue.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * @return The hash.
     */
    @Override
    public int getHash() {
      return instance.getHash();
    }
    /**
     * @param value The hash to set.
     * @return This builder for chaining.
     */
    public Builder setHash(int value) {
      copyOnWrite();
      instance.setHash(value);
      return this;
    }
    /**
     * @return The hash as a {@link HashType}, or UNRECOGNIZED for unknown values.
     */
    @Override
    public HashType getHashType() {
      return instance.getHashType();
    }
    /**
     * @param value The hash type to set.
     * @return This builder for chaining.
     */
    public Builder setHashType(HashType value) {
      copyOnWrite();
      instance.setHashType(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearHash() {
      copyOnWrite();
      instance.clearHash();
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new HashValue();
      }
      case NEW_BUILDER: {
        return new HashValue.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "hash_",
          };
          String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<app.config.proto.HashValue> parser = PARSER;
        if (parser == null) {
          synchronized (HashValue.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final app.config.proto.HashValue DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new HashValue();
    registerDefaultInstance(
        HashValue.class, DEFAULT_INSTANCE);
  }

  public static app.config.proto.HashValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<app.config.proto.HashValue> PARSER;

  public static com.google.protobuf.Parser<app.config.proto.HashValue> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
