package app.config.proto;

public final class LegacyConfig extends
    com.google.protobuf.GeneratedMessageLite<
        LegacyConfig, LegacyConfig.Builder> implements
    LegacyConfigOrBuilder {
  private LegacyConfig() {
  }

  public static final int PARAMS_FIELD_NUMBER = 1;
  private app.config.proto.HashValue params_;
  @Override
  public boolean hasParams() {
    return params_ != null;
  }
  @Override
  public app.config.proto.HashValue getParams() {
    return params_ == null ? app.config.proto.HashValue.getDefaultInstance() : params_;
  }

  public static final int KEY_SIZE_FIELD_NUMBER = 2;
  private int keySize_;
  @Override
  public int getKeySize() {
    return keySize_;
  }

  public static final int VERSION_FIELD_NUMBER = 3;
  private int version_;
  @Override
  public int getVersion() {
    return version_;
  }

  public static app.config.proto.LegacyConfig parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        app.config.proto.LegacyConfig, Builder> implements
      app.config.proto.LegacyConfigOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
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
      value.getClass();
      copyOnWrite();
      instance.params_ = value;
      return this;
    }

    @Override
    public int getKeySize() {
      return instance.getKeySize();
    }
    public Builder setKeySize(int value) {
      copyOnWrite();
      instance.keySize_ = value;
      return this;
    }

    @Override
    public int getVersion() {
      return instance.getVersion();
    }
    public Builder setVersion(int value) {
      copyOnWrite();
      instance.version_ = value;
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
        return new LegacyConfig();
      }
      case NEW_BUILDER: {
        return new LegacyConfig.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "params_",
            "keySize_",
            "version_",
          };
          String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u000b\u0003\u000b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<app.config.proto.LegacyConfig> parser = PARSER;
        if (parser == null) {
          synchronized (LegacyConfig.class) {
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

  private static final app.config.proto.LegacyConfig DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new LegacyConfig();
    registerDefaultInstance(
        LegacyConfig.class, DEFAULT_INSTANCE);
  }

  public static app.config.proto.LegacyConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<app.config.proto.LegacyConfig> PARSER;
}
