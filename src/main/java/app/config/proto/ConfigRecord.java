package app.config.proto;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ConfigRecord extends
    com.google.protobuf.GeneratedMessageLite<
        ConfigRecord, ConfigRecord.Builder> implements
    ConfigRecordOrBuilder {
  private ConfigRecord() {
    keyValue_ = com.google.protobuf.ByteString.EMPTY;
  }

  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  /**
   * @return The version.
   */
  @Override
  public int getVersion() {
    return version_;
  }
  /**
   * @param value The version to set.
   */
  private void setVersion(int value) {
    
    version_ = value;
  }
  private void clearVersion() {
    
    version_ = 0;
  }

  public static final int PARAMS_FIELD_NUMBER = 2;
  private app.config.proto.HashValue params_;
  @Override
  public boolean hasParams() {
    return params_ != null;
  }
  @Override
  public app.config.proto.HashValue getParams() {
    return params_ == null ? app.config.proto.HashValue.getDefaultInstance() : params_;
  }
  private void setParams(app.config.proto.HashValue value) {
    value.getClass();
  params_ = value;
    
    }
  @SuppressWarnings("ReferenceEquality")
  private void mergeParams(app.config.proto.HashValue value) {
    value.getClass();
  if (params_ != null &&
        params_ != app.config.proto.HashValue.getDefaultInstance()) {
      params_ =
        app.config.proto.HashValue.newBuilder(params_).mergeFrom(value)
            .buildPartial();
    } else {
      params_ = value;
    }
    
  }
  private void clearParams() {  params_ = null;
    
  }

  public static final int KEY_VALUE_FIELD_NUMBER = 3;
  private com.google.protobuf.ByteString keyValue_;
  /**
   * @return The keyValue.
   */
  @Override
  public com.google.protobuf.ByteString getKeyValue() {
    return keyValue_;
  }
  /**
   * @param value The keyValue to set.
   */
  private void setKeyValue(com.google.protobuf.ByteString value) {
    value.getClass();
  
    keyValue_ = value;
  }
  private void clearKeyValue() {
    
    keyValue_ = getDefaultInstance().getKeyValue();
  }

  public static app.config.proto.ConfigRecord parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static app.config.proto.ConfigRecord parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static app.config.proto.ConfigRecord parseFrom(java.io.InputStream input)
      throws IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static app.config.proto.ConfigRecord parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static app.config.proto.ConfigRecord parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(app.config.proto.ConfigRecord prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        app.config.proto.ConfigRecord, Builder> implements
      app.config.proto.ConfigRecordOrBuilder {
    // Construct using app.config.proto.ConfigRecord.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * @return The version.
     */
    @Override
    public int getVersion() {
      return instance.getVersion();
    }
    /**
     * @param value The version to set.
     * @return This builder for chaining.
     */
    public Builder setVersion(int value) {
      copyOnWrite();
      instance.setVersion(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearVersion() {
      copyOnWrite();
      instance.clearVersion();
      return this;
    }

    @Override
    public boolean hasParams() {
      return instance.hasParams();
    }
    @Override
    public app.config.proto.HashValue getParams() {
      return instance.getParams();
    }
    public Builder setParams(app.config.proto.HashValue value) {
      copyOnWrite();
      instance.setParams(value);
      return this;
      }
    public Builder setParams(
        app.config.proto.HashValue.Builder builderForValue) {
      copyOnWrite();
      instance.setParams(builderForValue.build());
      return this;
      }
    public Builder mergeParams(app.config.proto.HashValue value) {
      copyOnWrite();
      instance.mergeParams(value);
      return this;
    }
    public Builder clearParams() {  copyOnWrite();
instance.clearParams();
      return this;
    }

    /**
     * @return The keyValue.
     */
    @Override
    public com.google.protobuf.ByteString getKeyValue() {
      return instance.getKeyValue();
    }
    /**
     * @param value The keyValue to set.
     * @return This builder for chaining.
     */
    public Builder setKeyValue(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setKeyValue(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearKeyValue() {
      copyOnWrite();
      instance.clearKeyValue();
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
        return new ConfigRecord();
      }
      case NEW_BUILDER: {
        return new ConfigRecord.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "version_",
            "params_",
            "keyValue_",
          };
          String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\t\u0003\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<app.config.proto.ConfigRecord> parser = PARSER;
        if (parser == null) {
          synchronized (ConfigRecord.class) {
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


  private static final app.config.proto.ConfigRecord DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ConfigRecord();
    registerDefaultInstance(
        ConfigRecord.class, DEFAULT_INSTANCE);
  }

  public static app.config.proto.ConfigRecord getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<app.config.proto.ConfigRecord> PARSER;

  public static com.google.protobuf.Parser<app.config.proto.ConfigRecord> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
