/*
 * Converts between note indexes 0 to 87, lowest first, and white key slots 0 to 51. Adding 9 lines
 * index 0 up with step 9 of a 12-step octave that starts at the first C, which is index 3.
 */
package com.mivovan.iplaypiano.piano;

public final class NoteUtils {
    private static final int[] whiteKeyOffsets = {0, 2, 4, 6, 7, 9, 11};
    private static final int[] octaveWhiteOffsets = {0, 2, 4, 5, 7, 9, 11};
    private static final int[] whiteKeyIndexMap = new int[]
            {0, 0, 1, 1, 2, 3, 3, 4, 4, 5, 5, 6};

    private static final int[] blackKeyIndexMap = new int[]
            {0, 0, 0, 1, 1, 2, 2, 2, 3, 3, 4, 4};

    private static final boolean[] whiteNoteFlags = new boolean[]
            {true, false, true, false, true, true, false, true, false, true, false, true};

    /**
     * Position of a key among the white keys, counted from the lowest key.
     */
    public static int whiteIndexOf(int keyIndex) {
        // Example: index 3 gives octave 1, so the slot is 2 + 0 + whiteKeyIndexMap[0] = 2. A black
        // key such as index 4 maps to the slot of the white key below it, also 2.
        int octave = (keyIndex + 9) / 12;
        int whiteIndex;
        if (octave == 0) { // keys below the first C
            whiteIndex = keyIndex == 0 ? 0 : 1;
        } else { // octaves starting at a C
            octave -= 1;
            int offset = (keyIndex + 9) % 12;
            whiteIndex = 2 + octave * 7 + whiteKeyIndexMap[offset];
        }
        return whiteIndex;
    }

    public static int whiteKeyNumber(int whiteIndex) {
        // Inverse for white keys: slot 2 gives octave 1 and offset 0, so 3 + 0 +
        // octaveWhiteOffsets[0] = note 3.
        int octave = (whiteIndex + 5) / 7;
        int num = 0;
        if (octave == 0) {
            num = whiteIndex == 0 ? 0 : 2;
        } else {
            int offset = (whiteIndex + 5) % 7;
            num = 3 + 12 * (octave - 1) + octaveWhiteOffsets[offset];
        }
        return num;
    }

    public static boolean isWhiteNote(int keyIndex) {
        return whiteNoteFlags[(keyIndex + 9) % 12];
    }
}
