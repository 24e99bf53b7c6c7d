/*
 * Checks the lookup tables that turn MtmlFeature ordinals into case numbers: both tables in
 * MtmlSwitchMap number integrity detection 1 and event prediction 2, while MtmlSwitchMapOrder
 * numbers them the other way round.
 */
package mtml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MtmlSwitchMapTest {

    @Test
    public void switchMapsNumberTheFeatures() {
        int detect = MtmlFeatures.MtmlFeature.MTML_INTEGRITY_DETECT.ordinal();
        int predict = MtmlFeatures.MtmlFeature.MTML_APP_EVENT_PREDICTION.ordinal();
        assertEquals(1, MtmlSwitchMap.$EnumSwitchMapping$0[detect]);
        assertEquals(2, MtmlSwitchMap.$EnumSwitchMapping$0[predict]);
        assertEquals(1, MtmlSwitchMap.$SwitchMap$mtml$MtmlFeatures$MtmlFeature[detect]);
        assertEquals(2, MtmlSwitchMap.$SwitchMap$mtml$MtmlFeatures$MtmlFeature[predict]);
        assertEquals(1, MtmlSwitchMapOrder.$EnumSwitchMapping$0[predict]);
        assertEquals(2, MtmlSwitchMapOrder.$EnumSwitchMapping$0[detect]);
    }
}
