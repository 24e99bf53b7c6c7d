// Stand-in for the OMID SDK's friendly obstruction purpose (adsession.FriendlyObstructionPurpose).
package com.iab.omid.library.pubnativenet.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
