/*
 * Pairs five ascending int arrays with index constants that point into them. The index values run
 * from 0 to 11, and several share a value: 0 appears six times, for example. Declaration order has
 * no effect, so styleableIndex0 and styleableIndex22 sit out of sequence. The class cannot be
 * instantiated.
 */
package androidx.core;

public final class R$styleable {
    /**
     * Array lengths are 6, 10, 3, 12 and 2. Indices 10 and 11 therefore fit only styleableArray4.
     * Index 9 fits styleableArray2 and styleableArray4, and 5 fits styleableArray1, 2 and 4.
     */
    public static final int styleableIndex1 = 5;
    public static final int styleableIndex2 = 11;
    public static final int styleableIndex3 = 9;
    public static final int styleableIndex4 = 3;
    public static final int styleableIndex5 = 7;
    public static final int styleableIndex6 = 10;
    public static final int styleableIndex7 = 1;
    public static final int styleableIndex8 = 7;
    public static final int styleableIndex9 = 5;
    public static final int styleableIndex10 = 3;
    public static final int styleableIndex11 = 1;
    public static final int styleableIndex12 = 5;
    public static final int styleableIndex13 = 2;
    public static final int styleableIndex14 = 4;
    public static final int styleableIndex15 = 8;
    public static final int styleableIndex16 = 0;
    public static final int styleableIndex17 = 2;
    public static final int styleableIndex18 = 1;
    public static final int styleableIndex19 = 1;
    public static final int styleableIndex20 = 0;
    public static final int styleableIndex21 = 2;
    /**
     * Although it is declared between 21 and 23, this field behaves like any other index with
     * value 0.
     */
    public static final int styleableIndex0 = 0;
    public static final int styleableIndex23 = 0;
    public static final int styleableIndex24 = 4;
    public static final int styleableIndex25 = 6;
    public static final int styleableIndex26 = 9;
    public static final int styleableIndex27 = 1;
    public static final int styleableIndex28 = 3;
    public static final int styleableIndex29 = 2;
    public static final int styleableIndex30 = 4;
    public static final int styleableIndex31 = 0;
    public static final int styleableIndex32 = 6;
    public static final int styleableIndex22 = 8;
    /**
     * The six entries are consecutive values, 2130969005 through 2130969010.
     */
    public static final int[] styleableArray1 = {2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010};
    public static final int[] styleableArray2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969003, 2130969011, 2130969012, 2130969013, 2130969544};
    /**
     * The last entry equals androidx.core.R$attr.attrResourceId (2130968620).
     */
    public static final int[] styleableArray3 = {16843173, 16843551, 2130968620};
    /**
     * Inserting an entry shifts every later position, so any index constant aimed past that point
     * would need changing.
     */
    public static final int[] styleableArray4 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * The first entry, 16843173, is also the first entry of styleableArray3.
     */
    public static final int[] styleableArray5 = {16843173, 16844052};
    private R$styleable() {}
}
