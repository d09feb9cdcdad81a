/*
 * Estimates the printed width of a barcode from its text. calculateWidth builds a structure whose
 * codeLength comes from one of two counting passes, chosen by SeekType, and combines it with the
 * fixed prefix, suffix and separator widths. Each pass counts one symbol for every non-digit,
 * every lone digit and every pair of adjacent digits, plus one for each switch between pair mode
 * and single mode. The passes differ only in which end digit pairs are formed from, and that can
 * change the count.
 */
package com.ixvoro.android.bsprinter.core;

/**
 * 处理条码结构
 */
public class BarCodeStructure {
    /**
     * Direction in which adjacent digits are paired; an odd run of digits leaves its lone digit at
     * the end reached last.
     */
    public enum SeekType {
        LeftToRight,
        RightToLeft
    }

    public int codeLength;
    public int prefixWidth = 1;
    public int separatorWidth = 1;
    public int suffixWidth = 1;

    /**
     * Only codeLength depends on the data; the three widths keep their default of 1.
     */
    private static BarCodeStructure buildStructure(String data, SeekType seekType) {
        BarCodeStructure barCodeStructure = new BarCodeStructure();
        if (seekType == SeekType.LeftToRight) {
            barCodeStructure.codeLength = countLeftToRight(data);
        } else {
            barCodeStructure.codeLength = countRightToLeft(data);
        }
        return barCodeStructure;
    }

    private static int countRightToLeft(String data) {
        char[] characters = data.toCharArray();

        int lastCharacterType = -1; // 0=单个字符，1=2个数字
        int separatorCount = 0;
        int totalBinaryOfBarCodeCount = 0;

        // 从后向前遍历
        for (int i = characters.length - 1; i >= 0; i--) {
            char c = characters[i];
            if (!isDigit(c)) {
                // 非数字
                if (lastCharacterType != 0) {
                    // The first symbol has no previous mode, so it adds no separator.
                    if (lastCharacterType != -1) {
                        separatorCount++;
                    }
                    lastCharacterType = 0;
                }
                totalBinaryOfBarCodeCount++;
            } else if (isDigit(c)) {
                // 数字，判断下一个字符是否也是数字，如果是则采用条码集C写入
                if (i - 1 >= 0 && isDigit(characters[i - 1])) {
                    totalBinaryOfBarCodeCount++;
                    // Skips the left partner of the pair, which is already counted in the same
                    // symbol.
                    i--;
                    if (lastCharacterType != 1) {
                        if (lastCharacterType != -1) {
                            separatorCount++;
                        }
                        lastCharacterType = 1;
                    }
                } else {
                    totalBinaryOfBarCodeCount++;
                    if (lastCharacterType != 0) {
                        if (lastCharacterType != -1) {
                            separatorCount++;
                        }
                        lastCharacterType = 0;
                    }
                }
            }
        }

        return totalBinaryOfBarCodeCount + separatorCount;
    }

    /**
     * Example: "A123" gives A (1), pair 12 (2, switch), lone 3 (3, switch), so 3 + 2 = 5, while
     * countRightToLeft pairs 23 first and gets 3 + 1 = 4.
     */
    private static int countLeftToRight(String data) {
        char[] characters = data.toCharArray();

        int lastCharacterType = -1; // 0=单个字符，1=2个数字
        int separatorCount = 0;
        int totalBinaryOfBarCodeCount = 0;

        // 从前向后遍历
        for (int i = 0; i < characters.length; i++) {
            char c = characters[i];
            if (!isDigit(c)) {
                // 非数字
                if (lastCharacterType != 0) {
                    if (lastCharacterType != -1) {
                        separatorCount++;
                    }
                    lastCharacterType = 0;
                }
                totalBinaryOfBarCodeCount++;
            } else if (isDigit(c)) {
                // 数字，判断下一个字符是否也是数字，如果是则采用条码集C写入
                if (i + 1 < characters.length && isDigit(characters[i + 1])) {
                    totalBinaryOfBarCodeCount++;
                    i++;
                    if (lastCharacterType != 1) {
                        if (lastCharacterType != -1) {
                            separatorCount++;
                        }
                        lastCharacterType = 1;
                    }
                } else {
                    totalBinaryOfBarCodeCount++;
                    if (lastCharacterType != 0) {
                        if (lastCharacterType != -1) {
                            separatorCount++;
                        }
                        lastCharacterType = 0;
                    }
                }
            }
        }

        return totalBinaryOfBarCodeCount + separatorCount;
    }

    /**
     * Example: codeLength 5 with barWidth 2 gives elements 7 and gaps 13, so (7 * 11 + 13) * 2 =
     * 180; empty data still gives 35 * barWidth, and null data fails in toCharArray.
     */
    public static float calculateWidth(String data, float barWidth, SeekType seekType) {
        BarCodeStructure structure = buildStructure(data, seekType);
        int elements = structure.prefixWidth + structure.codeLength + structure.suffixWidth;
        int gaps = structure.separatorWidth * 13;
        return (elements * 11 + gaps) * barWidth;
    }

    /**
     * Only ASCII '0' to '9' count as digits, so other Unicode digits are counted as single
     * symbols.
     */
    private static boolean isDigit(int ch) {
        return (ch >= 48 && ch <= 57);
    }
}
