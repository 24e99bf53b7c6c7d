package app.config.proto;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ConfigRecord extends
    ek.ae_2<
        ConfigRecord, ConfigRecord.Builder> implements
    ConfigRecordOrBuilder {
  private ConfigRecord() {
    keyValue_ = ek.m_2.bsy;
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
        app.config.proto.HashValue.newBuilder(params_).d(value)
            .abJ();
    } else {
      params_ = value;
    }
    
  }
  private void clearParams() {  params_ = null;
    
  }

  public static final int KEY_VALUE_FIELD_NUMBER = 3;
  private ek.m_2 keyValue_;
  /**
   * @return The keyValue.
   */
  @Override
  public ek.m_2 getKeyValue() {
    return keyValue_;
  }
  /**
   * @param value The keyValue to set.
   */
  private void setKeyValue(ek.m_2 value) {
    value.getClass();
  
    keyValue_ = value;
  }
  private void clearKeyValue() {
    
    keyValue_ = getDefaultInstance().getKeyValue();
  }

  public static app.config.proto.ConfigRecord parseFrom(
      ByteBuffer data)
      throws ek.ah_2 {
    return ek.ae_2.a(DEFAULT_INSTANCE, data);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      ByteBuffer data,
      ek.v_2 extensionRegistry)
      throws ek.ah_2 {
    return ek.ae_2.a(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      ek.m_2 data)
      throws ek.ah_2 {
    return ek.ae_2.a(
        DEFAULT_INSTANCE, data);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      ek.m_2 data,
      ek.v_2 extensionRegistry)
      throws ek.ah_2 {
    return ek.ae_2.a(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static app.config.proto.ConfigRecord parseFrom(byte[] data)
      throws ek.ah_2 {
    return ek.ae_2.a(
        DEFAULT_INSTANCE, data);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      byte[] data,
      ek.v_2 extensionRegistry)
      throws ek.ah_2 {
    return ek.ae_2.b(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static app.config.proto.ConfigRecord parseFrom(java.io.InputStream input)
      throws IOException {
    return ek.ae_2.a(
        DEFAULT_INSTANCE, input);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      java.io.InputStream input,
      ek.v_2 extensionRegistry)
      throws IOException {
    return ek.ae_2.a(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static app.config.proto.ConfigRecord parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return b(DEFAULT_INSTANCE, input);
  }
  public static app.config.proto.ConfigRecord parseDelimitedFrom(
      java.io.InputStream input,
      ek.v_2 extensionRegistry)
      throws IOException {
    return b(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      ek.n_2 input)
      throws IOException {
    return ek.ae_2.b(
        DEFAULT_INSTANCE, input);
  }
  public static app.config.proto.ConfigRecord parseFrom(
      ek.n_2 input,
      ek.v_2 extensionRegistry)
      throws IOException {
    return ek.ae_2.b(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.abu();
  }
  public static Builder newBuilder(app.config.proto.ConfigRecord prototype) {
    return (Builder) DEFAULT_INSTANCE.a(prototype);
  }

  public static final class Builder extends
      ek.ae_2.a_2<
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
      return bvB.getVersion();
    }
    /**
     * @param value The version to set.
     * @return This builder for chaining.
     */
    public Builder setVersion(int value) {
      abF();
      bvB.setVersion(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearVersion() {
      abF();
      bvB.clearVersion();
      return this;
    }

    @Override
    public boolean hasParams() {
      return bvB.hasParams();
    }
    @Override
    public app.config.proto.HashValue getParams() {
      return bvB.getParams();
    }
    public Builder setParams(app.config.proto.HashValue value) {
      abF();
      bvB.setParams(value);
      return this;
      }
    public Builder setParams(
        app.config.proto.HashValue.Builder builderForValue) {
      abF();
      bvB.setParams(builderForValue.abK());
      return this;
      }
    public Builder mergeParams(app.config.proto.HashValue value) {
      abF();
      bvB.mergeParams(value);
      return this;
    }
    public Builder clearParams() {  abF();
bvB.clearParams();
      return this;
    }

    /**
     * @return The keyValue.
     */
    @Override
    public ek.m_2 getKeyValue() {
      return bvB.getKeyValue();
    }
    /**
     * @param value The keyValue to set.
     * @return This builder for chaining.
     */
    public Builder setKeyValue(ek.m_2 value) {
      abF();
      bvB.setKeyValue(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearKeyValue() {
      abF();
      bvB.clearKeyValue();
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object a(
      h_2 method,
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
          String info = "";
          return a(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        ek.bj_2<app.config.proto.ConfigRecord> parser = PARSER;
        if (parser == null) {
          synchronized (ConfigRecord.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new b_2<>(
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
    ek.ae_2.a(
        ConfigRecord.class, DEFAULT_INSTANCE);
  }

  public static app.config.proto.ConfigRecord getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile ek.bj_2<app.config.proto.ConfigRecord> PARSER;

  public static ek.bj_2<app.config.proto.ConfigRecord> parser() {
    return DEFAULT_INSTANCE.abr();
  }
}
