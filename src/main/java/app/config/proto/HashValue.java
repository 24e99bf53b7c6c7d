package app.config.proto;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class HashValue extends
    ek.ae_2<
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
      throws ek.ah_2 {
    return ek.ae_2.a(DEFAULT_INSTANCE, data);
  }
  public static app.config.proto.HashValue parseFrom(
      ByteBuffer data,
      ek.v_2 extensionRegistry)
      throws ek.ah_2 {
    return ek.ae_2.a(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static app.config.proto.HashValue parseFrom(
      ek.m_2 data)
      throws ek.ah_2 {
    return ek.ae_2.a(
        DEFAULT_INSTANCE, data);
  }
  public static app.config.proto.HashValue parseFrom(
      ek.m_2 data,
      ek.v_2 extensionRegistry)
      throws ek.ah_2 {
    return ek.ae_2.a(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static app.config.proto.HashValue parseFrom(byte[] data)
      throws ek.ah_2 {
    return ek.ae_2.a(
        DEFAULT_INSTANCE, data);
  }
  public static app.config.proto.HashValue parseFrom(
      byte[] data,
      ek.v_2 extensionRegistry)
      throws ek.ah_2 {
    return ek.ae_2.b(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static app.config.proto.HashValue parseFrom(java.io.InputStream input)
      throws IOException {
    return ek.ae_2.a(
        DEFAULT_INSTANCE, input);
  }
  public static app.config.proto.HashValue parseFrom(
      java.io.InputStream input,
      ek.v_2 extensionRegistry)
      throws IOException {
    return ek.ae_2.a(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static app.config.proto.HashValue parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return b(DEFAULT_INSTANCE, input);
  }
  public static app.config.proto.HashValue parseDelimitedFrom(
      java.io.InputStream input,
      ek.v_2 extensionRegistry)
      throws IOException {
    return b(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static app.config.proto.HashValue parseFrom(
      ek.n_2 input)
      throws IOException {
    return ek.ae_2.b(
        DEFAULT_INSTANCE, input);
  }
  public static app.config.proto.HashValue parseFrom(
      ek.n_2 input,
      ek.v_2 extensionRegistry)
      throws IOException {
    return ek.ae_2.b(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.abu();
  }
  public static Builder newBuilder(app.config.proto.HashValue prototype) {
    return (Builder) DEFAULT_INSTANCE.a(prototype);
  }

  public static final class Builder extends
      ek.ae_2.a_2<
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
      return bvB.getHash();
    }
    /**
     * @param value The hash to set.
     * @return This builder for chaining.
     */
    public Builder setHash(int value) {
      abF();
      bvB.setHash(value);
      return this;
    }
    /**
     * @return The hash as a {@link HashType}, or UNRECOGNIZED for unknown values.
     */
    @Override
    public HashType getHashType() {
      return bvB.getHashType();
    }
    /**
     * @param value The hash type to set.
     * @return This builder for chaining.
     */
    public Builder setHashType(HashType value) {
      abF();
      bvB.setHashType(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearHash() {
      abF();
      bvB.clearHash();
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
        return new HashValue();
      }
      case NEW_BUILDER: {
        return new HashValue.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "hash_",
          };
          String info = "";
          return a(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        ek.bj_2<app.config.proto.HashValue> parser = PARSER;
        if (parser == null) {
          synchronized (HashValue.class) {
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


  private static final app.config.proto.HashValue DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new HashValue();
    ek.ae_2.a(
        HashValue.class, DEFAULT_INSTANCE);
  }

  public static app.config.proto.HashValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile ek.bj_2<app.config.proto.HashValue> PARSER;

  public static ek.bj_2<app.config.proto.HashValue> parser() {
    return DEFAULT_INSTANCE.abr();
  }
}
