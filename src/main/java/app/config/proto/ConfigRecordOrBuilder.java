/*
 * Accessors that ConfigRecord and its Builder share.
 */
package app.config.proto;

public interface ConfigRecordOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return The version.
   */
  int getVersion();

  boolean hasParams();
  /**
   * In ConfigRecord an unset value reads as HashValue's default instance, not null, so use
   * hasParams to tell them apart.
   */
  app.config.proto.HashValue getParams();

  /**
   * @return The keyValue.
   */
  com.google.protobuf.ByteString getKeyValue();
}
