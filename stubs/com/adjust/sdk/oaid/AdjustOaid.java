// Stand-in for the Adjust SDK's OAID plugin (com.adjust.sdk.oaid.AdjustOaid). The host has no OAID
// provider (Huawei or MSA), so there is no OAID to read.
package com.adjust.sdk.oaid;

import android.content.Context;
import android.util.Log;

public class AdjustOaid {

    public static void readOaid(Context context) {
        Log.d("AdjustOaid", "no OAID provider on this device");
    }
}
