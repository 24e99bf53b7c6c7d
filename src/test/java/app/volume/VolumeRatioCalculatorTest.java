/*
 * Checks the calculator built by VolumeRatioFactory: volume over maximum, clamped to 0..1, so 5 of
 * 10 gives 0.5, 12 of 10 gives 1, and a maximum of 0 gives 0 rather than a division result.
 */
package app.volume;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VolumeRatioCalculatorTest {

    @Test
    public void ratioIsClampedBetweenZeroAndOne() {
        VolumeRatioCalculator calculator = new VolumeRatioFactory().createCalculator();
        assertEquals(0.5f, calculator.calculate(5, 10), 0f);
        assertEquals(1f, calculator.calculate(12, 10), 0f);
        assertEquals(0f, calculator.calculate(0, 10), 0f);
        assertEquals(0f, calculator.calculate(5, 0), 0f);
    }
}
