/*
 * Two lookup tables that map each MtmlFeatures.MtmlFeature ordinal to a small int. The static
 * block fills both the same way: MTML_INTEGRITY_DETECT gets 1, MTML_APP_EVENT_PREDICTION gets 2,
 * and every other ordinal stays at the default 0.
 */
package mtml;

import meta.CompiledClassInfo;

@CompiledClassInfo(
	version = {1, 5, 1},
	k = 3
)
public final class MtmlSwitchMap {

	public static final int[] $EnumSwitchMapping$0 = new int[MtmlFeatures.MtmlFeature.values().length];

	public static final int[] $SwitchMap$mtml$MtmlFeatures$MtmlFeature = new int[MtmlFeatures.MtmlFeature.values().length];

	static {
		$EnumSwitchMapping$0[MtmlFeatures.MtmlFeature.MTML_INTEGRITY_DETECT.ordinal()] = 1;
		$EnumSwitchMapping$0[MtmlFeatures.MtmlFeature.MTML_APP_EVENT_PREDICTION.ordinal()] = 2;
		$SwitchMap$mtml$MtmlFeatures$MtmlFeature[MtmlFeatures.MtmlFeature.MTML_INTEGRITY_DETECT.ordinal()] = 1;
		$SwitchMap$mtml$MtmlFeatures$MtmlFeature[MtmlFeatures.MtmlFeature.MTML_APP_EVENT_PREDICTION.ordinal()] = 2;
	}
}
