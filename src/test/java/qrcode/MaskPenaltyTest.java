/*
 * Checks the four mask penalty rules on small hand-made matrices, together with the mask pattern
 * test and the 0 to 7 range of valid patterns.
 */
package qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MaskPenaltyTest {

    /**
     * Each string is one row, and each '0' or '1' becomes that cell's value; the width is taken
     * from the first row.
     */
    private static ByteMatrix rows(String... rows) {
        ByteMatrix matrix = new ByteMatrix(rows[0].length(), rows.length);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                matrix.set(x, y, rows[y].charAt(x) - '0');
            }
        }
        return matrix;
    }

    @Test
    public void checkerboardHasNoPenalty() {
        ByteMatrix matrix = rows("0101", "1010", "0101", "1010");
        assertEquals(0, MaskPenalty.penalty1(matrix));
        assertEquals(0, MaskPenalty.penalty2(matrix));
        assertEquals(0, MaskPenalty.penalty3(matrix));
        assertEquals(0, MaskPenalty.penalty4(matrix));
    }

    @Test
    public void runsOfFiveOrMoreInRowsAndColumns() {
        // A run of five scores 3 and every cell beyond five adds 1, so six gives 4; a run of four
        // scores nothing.
        assertEquals(3, MaskPenalty.penalty1(rows("111110")));
        assertEquals(4, MaskPenalty.penalty1(rows("000000")));
        assertEquals(0, MaskPenalty.penalty1(rows("111101")));
        // Columns count like rows: five dark cells stacked give 3.
        assertEquals(3, MaskPenalty.penalty1(rows("1", "1", "1", "1", "1")));
    }

    @Test
    public void everyTwoByTwoBlockOfOneColour() {
        assertEquals(3, MaskPenalty.penalty2(rows("11", "11")));
        // Each 2x2 block of one colour scores 3; a 3x3 square holds four such blocks, so 12.
        assertEquals(12, MaskPenalty.penalty2(rows("000", "000", "000")));
        assertEquals(0, MaskPenalty.penalty2(rows("10", "11")));
    }

    @Test
    public void finderLikePatternInRowOrColumn() {
        // 1011101 followed by four light cells is a finder-like pattern, worth 40.
        assertEquals(40, MaskPenalty.penalty3(rows("10111010000")));
        assertEquals(40, MaskPenalty.penalty3(rows("1", "0", "1", "1", "1", "0", "1")));
        assertEquals(0, MaskPenalty.penalty3(rows("01000101111")));
        // Neither row nor any column holds the finder-like pattern.
        assertEquals(0, MaskPenalty.penalty3(rows("11111011011", "11111011011")));
    }

    @Test
    public void darkAndLightBalance() {
        assertEquals(0, MaskPenalty.penalty4(rows("10", "01")));
        // Every 5% away from half dark adds 10: all dark is 50% away, so 100.
        assertEquals(100, MaskPenalty.penalty4(rows("11", "11")));
        // Six of eight cells are dark, 75%, 25% away from half, so 50.
        assertEquals(50, MaskPenalty.penalty4(rows("1111", "1100")));
    }

    @Test
    public void maskPatterns() {
        // Pattern 0 masks cells where x + y is even: (0,0) yes, (1,0) no.
        assertTrue(MaskPenalty.isMasked(0, 0, 0));
        assertFalse(MaskPenalty.isMasked(0, 1, 0));
        // Pattern 2 masks cells where x is a multiple of 3, so x = 3 is masked.
        assertTrue(MaskPenalty.isMasked(2, 3, 1));
        assertFalse(QrCode.isValidMaskPattern(-1));
        assertTrue(QrCode.isValidMaskPattern(0));
        assertTrue(QrCode.isValidMaskPattern(7));
        assertFalse(QrCode.isValidMaskPattern(8));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownMaskPatternIsRefused() {
        // Only patterns 0 to 7 exist, so 8 throws.
        MaskPenalty.isMasked(8, 0, 0);
    }
}
