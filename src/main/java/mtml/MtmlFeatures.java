/*
 * Non-instantiable holder for an enum of two feature constants.
 */
package mtml;

public final class MtmlFeatures {

    private MtmlFeatures() {
    }

    public enum MtmlFeature {
        MTML_INTEGRITY_DETECT,
        MTML_APP_EVENT_PREDICTION
    }
}
