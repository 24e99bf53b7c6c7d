// Stand-in for the AppLovin MAX SDK's reward (com.applovin.mediation.MaxReward); nothing reads it.
package com.applovin.mediation;

public interface MaxReward {
}
