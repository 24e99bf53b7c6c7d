/*
 * Maps MtmlFeature ordinals to ints in the reverse order: MTML_APP_EVENT_PREDICTION gets 1,
 * MTML_INTEGRITY_DETECT gets 2, and any other ordinal stays 0.
 */
package mtml;

import meta.CompiledClassInfo;

@CompiledClassInfo(
	version = {1, 5, 1},
	k = 3
)
public final class MtmlSwitchMapOrder {

	public static final int[] $EnumSwitchMapping$0 = new int[MtmlFeatures.MtmlFeature.values().length];

	static {
		$EnumSwitchMapping$0[MtmlFeatures.MtmlFeature.MTML_APP_EVENT_PREDICTION.ordinal()] = 1;
		$EnumSwitchMapping$0[MtmlFeatures.MtmlFeature.MTML_INTEGRITY_DETECT.ordinal()] = 2;
	}
}
