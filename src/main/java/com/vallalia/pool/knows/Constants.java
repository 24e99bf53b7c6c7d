package com.vallalia.pool.knows;

import ap.StringDecoder;

public class Constants {

	public static final String CONSTANT_VALUE = StringDecoder.decode(new byte[]{}, "");

    public static String paramOne = StringDecoder.decode(new byte[]{}, "");
    public static String paramTwo = StringDecoder.decode(new byte[]{}, "");
    public static String paramThree = StringDecoder.decode(new byte[]{}, "");
    public static String paramFour = StringDecoder.decode(new byte[]{}, "");
    public static String paramFive = StringDecoder.decode(new byte[]{}, "");

    public static boolean enabled = true;

    public static String extraOne = "";
    public static String extraTwo = "";

}
