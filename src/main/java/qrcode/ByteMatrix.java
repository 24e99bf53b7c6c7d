/*
 * Fixed-size two-dimensional grid of bytes, stored as an array of rows so that cell (x, y) lives
 * at cells[y][x]. Values 0 and 1 stand for the two module colours, and toString prints any other
 * value as a blank. getCells exposes the backing array itself, which MaskPenalty scans directly
 * for speed.
 */
package qrcode;

import java.util.Arrays;

/**
 * 按行存储的字节矩阵，通过 (x, y) 访问单元。
 */
public final class ByteMatrix {

    /**
     * Row-major: the outer index is y (row) and the inner index is x (column).
     */
    private final byte[][] cells;
    private final int width;
    private final int height;

    public ByteMatrix(int width, int height) {
        cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * x is the column and y the row; out-of-range indices throw ArrayIndexOutOfBoundsException.
     */
    public byte getCell(int x, int y) {
        return cells[y][x];
    }

    /**
     * Returns the live backing array, not a copy, so writes through it change this matrix.
     */
    public byte[][] getCells() {
        return cells;
    }

    public void setCell(int x, int y, byte value) {
        cells[y][x] = value;
    }

    /**
     * The int is narrowed to a byte, so 256 is stored as 0 and -1 stays -1.
     */
    public void set(int x, int y, int value) {
        cells[y][x] = (byte) value;
    }


    public void set(int x, int y, boolean value) {
        cells[y][x] = (byte) (value ? 1 : 0);
    }

    public void fill(byte value) {
        for (final byte[] cell : cells) {
            Arrays.fill(cell, value);
        }
    }

    @Override
    public String toString() {
        // Each cell prints as two characters, and the extra capacity avoids regrowing the builder.
        final StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            final byte[] cellsY = cells[y];
            for (int x = 0; x < width; ++x) {
                switch (cellsY[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
