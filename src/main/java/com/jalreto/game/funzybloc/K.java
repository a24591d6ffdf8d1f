/*
 * Holds fixed resource ids and two parallel lookup tables built once in the static initializer.
 * The ids cover 0 to 56 with no value repeated, grouped by prefix: the GFX_ ids take 0 to 46,
 * LOG_CHANGELOG takes 47, RAW_DATA takes 48 and the SFX_ ids take 49 to 56. OFFSETS and SIZES each
 * have 57 entries, one per id value, and OFFSETS[i] equals OFFSETS[i-1] + SIZES[i-1].
 */
package com.jalreto.game.funzybloc;

public final class K {
    public static final byte GFX_ARROWL = 0;
    public static final byte GFX_ARROWR = 1;
    public static final byte GFX_BACK = 2;
    public static final byte GFX_BACKEFFECT = 3;
    /**
     * The GFX_BLOCS_ ids take 28 to 41, after the other GFX_ ids even though they are listed
     * earlier, so the source order follows the names and not the values.
     */
    public static final byte GFX_BLOCS_BLOC1 = 28;
    public static final byte GFX_BLOCS_BLOC2 = 29;
    public static final byte GFX_BLOCS_BLOC3 = 30;
    public static final byte GFX_BLOCS_BLOC4 = 31;
    public static final byte GFX_BLOCS_BLOC5 = 32;
    public static final byte GFX_BLOCS_BLOC6 = 33;
    public static final byte GFX_BLOCS_BLOC7 = 34;
    public static final byte GFX_BLOCS_BLOC8 = 35;
    public static final byte GFX_BLOCS_BORDER = 36;
    public static final byte GFX_BLOCS_PLAYER = 37;
    public static final byte GFX_BLOCS_PLAYER2 = 38;
    public static final byte GFX_BLOCS_SORTIE = 39;
    public static final byte GFX_BLOCS_VORTEX = 40;
    public static final byte GFX_BLOCS_WALL = 41;
    public static final byte GFX_BTN = 4;
    public static final byte GFX_BTNBULBOFF = 5;
    public static final byte GFX_BTNBULBON = 6;
    public static final byte GFX_BTNDW = 7;
    public static final byte GFX_CHECKBOX = 8;
    public static final byte GFX_CHECKBOXN = 9;
    public static final byte GFX_CROWN = 10;
    public static final byte GFX_FINGER = 11;
    public static final byte GFX_FLECHEL = 12;
    public static final byte GFX_FLECHELD = 13;
    public static final byte GFX_FLECHER = 14;
    public static final byte GFX_FLECHERD = 15;
    /**
     * The GFX_IC_ ids continue from 42 to 46.
     */
    public static final byte GFX_IC_ACHIVEMENTS = 42;
    public static final byte GFX_IC_EMPTY = 43;
    public static final byte GFX_IC_FACEBOOK = 44;
    public static final byte GFX_IC_SETTINGS = 45;
    public static final byte GFX_IC_SHARE = 46;
    public static final byte GFX_LARROW = 16;
    public static final byte GFX_LOCK = 17;
    public static final byte GFX_LOCK1 = 18;
    public static final byte GFX_LOCK2 = 19;
    public static final byte GFX_LOCK3 = 20;
    public static final byte GFX_LOCKED = 21;
    public static final byte GFX_LOGO = 22;
    public static final byte GFX_RARROW = 23;
    public static final byte GFX_SLIDEBAR = 24;
    public static final byte GFX_SOUND = 25;
    public static final byte GFX_SOUNDBAR = 26;
    public static final byte GFX_TROPHY = 27;
    public static final byte LOG_CHANGELOG = 47;
    /**
     * InfoPack and InfoWorld open this id through GamePak.getStreamEx, with and without a start
     * offset, to read pack, world and level data.
     */
    public static final byte RAW_DATA = 48;
    public static final byte SFX_BOUNCE = 49;
    public static final byte SFX_CLICK = 50;
    public static final byte SFX_CLUNG = 51;
    public static final byte SFX_ROTATE = 52;
    public static final byte SFX_SELECT = 53;
    public static final byte SFX_SOUND = 54;
    public static final byte SFX_SQUEEZE = 55;
    public static final byte SFX_WIN = 56;
    /**
     * Running start values, one per id; nothing assigns OFFSETS[0], so it stays 0.
     */
    public static final int[] OFFSETS;
    public static final int[] SIZES;

    static {

        // Only indices 1 to 56 are set below. Each equals the previous entry plus the previous
        // size, for example table[2] = 937 + 940 = 1877 and table[49] = 167011 + 281621 = 448632.
        int[]table=new int[57];
        table[1] = 937;
        table[2] = 1877;
        table[3] = 36548;
        table[4] = 61267;
        table[5] = 62184;
        table[6] = 65667;
        table[7] = 69157;
        table[8] = 70056;
        table[9] = 72608;
        table[10] = 73424;
        table[11] = 73929;
        table[12] = 102025;
        table[13] = 103857;
        table[14] = 105790;
        table[15] = 107608;
        table[16] = 109517;
        table[17] = 109957;
        table[18] = 112743;
        table[19] = 115073;
        table[20] = 116120;
        table[21] = 117695;
        table[22] = 119917;
        table[23] = 127368;
        table[24] = 127787;
        table[25] = 128508;
        table[26] = 134041;
        table[27] = 134227;
        table[28] = 138364;
        table[29] = 139733;
        table[30] = 141111;
        table[31] = 141865;
        table[32] = 142657;
        table[33] = 143435;
        table[34] = 144203;
        table[35] = 146290;
        table[36] = 148274;
        table[37] = 149239;
        table[38] = 151111;
        table[39] = 153253;
        table[40] = 154700;
        table[41] = 155793;
        table[42] = 157409;
        table[43] = 159254;
        table[44] = 160165;
        table[45] = 161437;
        table[46] = 163741;
        table[47] = 165601;
        table[48] = 167011;
        table[49] = 448632;
        table[50] = 452945;
        table[51] = 456734;
        table[52] = 461001;
        table[53] = 466490;
        table[54] = 471543;
        table[55] = 476285;
        table[56] = 482698;

        OFFSETS=table;

        // Indexed the same way as OFFSETS. The largest entry, 281621, sits at index 48, the value
        // of RAW_DATA. The last offset plus the last size, 482698 + 8262, gives 490960, the end of
        // the covered range.
        table = new int[]{937, 940, 34671, 24719, 917, 3483, 3490, 899, 2552, 816, 505, 28096, 1832, 1933, 1818, 1909, 440, 2786, 2330, 1047, 1575, 2222, 7451, 419, 721, 5533, 186, 4137, 1369, 1378, 754, 792, 778, 768, 2087, 1984, 965, 1872, 2142, 1447, 1093, 1616, 1845, 911, 1272, 2304, 1860, 1410, 281621, 4313, 3789, 4267, 5489, 5053, 4742, 6413, 8262};
        SIZES=table;
    }

}
