// Stand-in for the Tapjoy SDK's action request (com.tapjoy.TJActionRequest), a type only.
package com.tapjoy;

public interface TJActionRequest {
}
