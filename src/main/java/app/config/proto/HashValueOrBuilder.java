package app.config.proto;

public interface HashValueOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return The hash.
   */
  int getHash();

  /**
   * @return The hash as a {@link HashType}, or UNRECOGNIZED for unknown values.
   */
  HashType getHashType();
}
