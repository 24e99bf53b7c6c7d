package app.config.proto;

public interface LegacyConfigOrBuilder extends
    ek.az_2 {

  /**
   * @return The version.
   */
  int getVersion();

  boolean hasParams();
  app.config.proto.HashValue getParams();

  int getKeySize();
}
