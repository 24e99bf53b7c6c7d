package app.config.proto;

public enum HashType implements com.google.protobuf.Internal.EnumLite {
  UNKNOWN_HASH(0),
  SHA1(1),
  SHA384(2),
  SHA256(3),
  SHA512(4),
  SHA224(5),
  UNRECOGNIZED(-1),
  ;

  private final int value;

  HashType(int value) {
    this.value = value;
  }

  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @return The hash type with the given number, or null if there is none.
   */
  public static HashType forNumber(int value) {
    for (HashType type : values()) {
      if (type != UNRECOGNIZED && type.value == value) {
        return type;
      }
    }
    return null;
  }
}
