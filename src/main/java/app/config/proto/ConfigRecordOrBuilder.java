package app.config.proto;

public interface ConfigRecordOrBuilder extends
    ek.az_2 {

  /**
   * @return The version.
   */
  int getVersion();

  boolean hasParams();
  app.config.proto.HashValue getParams();

  /**
   * @return The keyValue.
   */
  ek.m_2 getKeyValue();
}
