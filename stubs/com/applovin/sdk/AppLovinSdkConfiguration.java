// Stand-in for the AppLovin MAX SDK's configuration handed to the init listener
// (com.applovin.sdk.AppLovinSdkConfiguration); nothing reads it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
