/*
 * Read accessors for version, HashValue params with a presence check, and an int key size.
 */
package app.config.proto;

public interface LegacyConfigOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return The version.
   */
  int getVersion();

  boolean hasParams();
  app.config.proto.HashValue getParams();

  int getKeySize();
}
