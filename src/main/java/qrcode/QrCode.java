/*
 * Mutable holder for one encoded QR symbol: its mode, error correction level, version, chosen mask
 * pattern and module matrix. Fields start null, or -1 for the mask, and are filled through
 * setters, with no validation or ordering enforced. toString dumps every field and embeds the
 * matrix's own rendering when one is set.
 */
package qrcode;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

/**
 * 这是QR码表示
 */
public final class QrCode {
    /**
     * Matches the eight cases that MaskPenalty.isMasked accepts.
     */
    public static final int NUM_MASK_PATTERNS = 8;
    private Mode mode;
    private ErrorCorrectionLevel ecLevel;
    private Version version;
    private ByteMatrix matrix;
    /**
     * -1 means no mask is chosen yet; isValidMaskPattern rejects it.
     */
    private int maskPattern = -1;

    public Mode getMode() {
        return mode;
    }

    public ErrorCorrectionLevel getEcLevel() {
        return ecLevel;
    }

    public Version getVersion() {
        return version;
    }

    public int getMaskPattern() {
        return maskPattern;
    }

    public ByteMatrix getMatrix() {
        return matrix;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(200);
        result.append("<<\n");
        result.append(" mode: ");
        result.append(mode);
        result.append("\n ecLevel: ");
        result.append(ecLevel);
        result.append("\n version: ");
        result.append(version);
        result.append("\n maskPattern: ");
        result.append(maskPattern);
        // A missing matrix is printed as the word null.
        if (matrix == null) {
            result.append("\n matrix: null\n");
        } else {
            result.append("\n matrix:\n");
            result.append(matrix);
        }
        result.append(">>\n");
        return result.toString();
    }

    public void setMode(Mode value) {
        mode = value;
    }

    public void setEcLevel(ErrorCorrectionLevel value) {
        ecLevel = value;
    }


    public void setVersion(Version version) {
        this.version = version;
    }


    public void setMaskPattern(int value) {
        this.maskPattern = value;
    }

    public void setMatrix(ByteMatrix value) {
        matrix = value;
    }

    /**
     * True only for 0 through 7; -1 and 8 both give false.
     */
    public static boolean isValidMaskPattern(int maskPattern) {
        return maskPattern >= 0 && maskPattern < NUM_MASK_PATTERNS;
    }
}
