/*
 * Scores a candidate QR matrix against four penalty rules and decides, for each mask pattern,
 * which cells the mask flips. Each rule reads cells 1 as dark and 0 as light, straight from the
 * matrix's backing array. penalty1 sums row and column runs through countRuns, penalty2 counts
 * uniform 2x2 blocks, penalty3 finds finder-like 1:1:3:1:1 sequences with a light margin, and
 * penalty4 measures how far the dark share is from half. The rules are scored separately, and
 * combining them is left to the caller.
 */
package qrcode;

/**
 * 辅助类，用于选择最佳掩码的码图案。
 */
final class MaskPenalty {
    /**
     * Weights for rules 1 to 4. N1 is the base cost of a five-cell run, N2 the cost per uniform
     * block, N3 the cost per finder-like match, and N4 the cost per step of dark-ratio deviation.
     */
    private static final int PENALTY_N1 = 3;
    private static final int PENALTY_N2 = 3;
    private static final int PENALTY_N3 = 40;
    private static final int PENALTY_N4 = 10;

    private MaskPenalty() {

    }


    /**
     * 惩罚规则1：行和列中连续5个及以上同色单元。
     */
    static int penalty1(ByteMatrix matrix) {
        return countRuns(matrix, true) + countRuns(matrix, false);
    }

    /**
     * 保持相同的颜色区域对每个2 * 2块的惩罚规则2。
     * 例如，一个2*2做黑色的。
     */
    static int penalty2(ByteMatrix matrix) {
        byte[][] matrixBytes = matrix.getCells();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        // Both loops stop one short of the edge, because each block reaches one cell right and one
        // cell down.
        for (int y = 0; y < height - 1; ++y) {
            byte[] columnY = matrixBytes[y];
            for (int x = 0; x < width - 1; ++x) {
                byte value = columnY[x];
                // Overlapping blocks each count. A 3x3 square of one colour holds four 2x2 blocks
                // and scores 4 * 3 = 12.
                if (value == columnY[x + 1] &&
                        value == matrixBytes[y + 1][x] &&
                        value == matrixBytes[y + 1][x + 1]) {
                    penalty++;
                }
            }
        }
        return PENALTY_N2 * penalty;
    }

    /**
     * 惩罚规则3检查是否有一个黑模式(1:1:3:1:1)行或列。
     */
    static int penalty3(ByteMatrix matrix) {
        byte[][] mapBytes = matrix.getCells();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int numPenalties = 0;
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                byte[] mapY = mapBytes[y];
                // The horizontal check needs seven cells from x onward, so start columns closer
                // than seven to the right edge are skipped. The vertical check below uses the same
                // bound on rows.
                if ((x + 6) < width) {
                    if (mapY[x] == 1 &&
                            mapY[x + 1] == 0 &&
                            mapY[x + 2] == 1 &&
                            mapY[x + 3] == 1 &&
                            mapY[x + 4] == 1 &&
                            mapY[x + 5] == 0 &&
                            mapY[x + 6] == 1 &&
                            (isRangeClear(mapY, x - 4, x) || isRangeClear(mapY, x + 7, x + 11))) {
                        numPenalties++;
                    }
                }
                if ((y + 6) < height) {
                    if (mapBytes[y][x] == 1 &&
                            mapBytes[y + 1][x] == 0 &&
                            mapBytes[y + 2][x] == 1 &&
                            mapBytes[y + 3][x] == 1 &&
                            mapBytes[y + 4][x] == 1 &&
                            mapBytes[y + 5][x] == 0 &&
                            mapBytes[y + 6][x] == 1 &&
                            (isColumnClear(mapBytes, x, y - 4, y) || isColumnClear(mapBytes, x, y + 7, y + 11))) {
                        numPenalties++;
                    }
                }
            }
        }

        return numPenalties * PENALTY_N3;
    }

    /**
     * Checks the half-open range [start, end). Clamping to the array bounds lets callers pass
     * negative or past-the-end limits, and an empty range after clamping returns true.
     */
    private static boolean isRangeClear(byte[] bytes, int start, int end) {
        start = Math.max(start, 0);
        end = Math.min(end, bytes.length);
        for (int i = start; i < end; ++i) {
            if (bytes[i] == 1) {
                return false;
            }
        }

        return true;
    }

    /**
     * 如果第x列在[start, end)行范围内没有值为1的单元，返回true。
     */
    private static boolean isColumnClear(byte[][] bytes, int x, int start, int end) {
        start = Math.max(start, 0);
        // The end is clamped to the row count, bytes.length, because i indexes rows here.
        end = Math.min(end, bytes.length);
        for (int i = start; i < end; ++i) {
            if (bytes[i][x] == 1) {
                return false;
            }
        }

        return true;
    }

    /**
     * 惩罚规则4：深色单元比例偏离一半的程度。
     */
    static int penalty4(ByteMatrix matrix) {
        int numDarkCells = 0;
        byte[][] mapBytes = matrix.getCells();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        for (int y = 0; y < height; ++y) {
            byte[] mapY = mapBytes[y];
            for (int x = 0; x < width; ++x) {
                if (mapY[x] == 1) {
                    numDarkCells += 1;
                }
            }
        }
        // Doubling the dark count and subtracting the total gives twice the deviation from half,
        // avoiding fractions. A matrix with no cells makes the division below throw
        // ArithmeticException.
        int numTotalCells = matrix.getHeight() * matrix.getWidth();
        int darkRatio = (numDarkCells << 1) - numTotalCells;
        // Integer division truncates the result to steps of N4. For example, with 441 cells and
        // 250 dark: 500 - 441 = 59, 59 * 10 / 441 = 1, so the penalty is 10.
        return Math.abs(darkRatio) * 10 / numTotalCells * PENALTY_N4;
    }

    /**
     * x is the column and y the row. The method returns true when the pattern's formula gives
     * zero, meaning the cell is flipped. For pattern 2, x = 3 gives 3 % 3 = 0, so it returns true.
     * For pattern 5, y * x = 4 gives 0 + 1 = 1, so it returns false.
     */
    static boolean isMasked(int maskPattern, int x, int y) {
        int value;

        switch (maskPattern) {
            case 0:
                value = (y + x) & 0x1;
                break;
            case 1:
                value = y & 0x1;
                break;
            case 2:
                value = x % 3;
                break;
            case 3:
                value = (y + x) % 3;
                break;
            case 4:
                value = ((y / 2) + (x / 3)) & 0x1;
                break;
            case 5:
                value = ((y * x) & 0x1) + (y * x) % 3;
                break;
            case 6:
                value = (((y * x) & 0x1) + (y * x) % 3) & 0x1;
                break;
            case 7:
                value = (((y * x) % 3) + ((y + x) & 0x1)) & 0x1;
                break;
            default:
                // Only patterns 0 to 7 are defined, matching QrCode.isValidMaskPattern; anything
                // else throws rather than returning a default.
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return value == 0;
    }

    /**
     * 根据惩罚规则1计算水平（isHorizontal为真）或垂直方向连续同色单元的惩罚。
     */
    private static int countRuns(ByteMatrix matrix, boolean isHorizontal) {
        int penalty = 0;
        int iLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int jLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] mapBytes = matrix.getCells();
        for (int i = 0; i < iLimit; ++i) {
            int numSameBitCells = 0;
            // Starting from -1, the first cell of a 0/1 matrix opens a new run, and the run length
            // starts at 1.
            byte prevBit = -1;
            for (int j = 0; j < jLimit; ++j) {
                byte bit = isHorizontal ? mapBytes[i][j] : mapBytes[j][i];
                if (bit == prevBit) {
                    numSameBitCells += 1;
                } else {
                    if (numSameBitCells >= 5) {
                        penalty += PENALTY_N1 + (numSameBitCells - 5);
                    }
                    numSameBitCells = 1;
                    prevBit = bit;
                }
            }
            // A run that reaches the end of the line is never closed inside the loop, so it is
            // charged here.
            if (numSameBitCells >= 5) {
                penalty += PENALTY_N1 + (numSameBitCells - 5);
            }
        }
        return penalty;
    }

}
