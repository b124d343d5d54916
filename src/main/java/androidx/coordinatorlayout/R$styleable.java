/*
 * Groups two int arrays with the index constants that name positions inside them. The arrays'
 * entries are in ascending order, and the private constructor keeps the class from being
 * instantiated.
 */
package androidx.coordinatorlayout;

public final class R$styleable {
    /**
     * Every index here lies between 0 and 6. Any of them is a valid position in styleableArray2,
     * which has seven entries, while only 0 and 1 fit the two-entry styleableArray1.
     */
    public static final int styleableIndex1 = 6;
    public static final int styleableIndex2 = 4;
    public static final int styleableIndex3 = 2;
    public static final int styleableIndex4 = 3;
    public static final int styleableIndex5 = 1;
    public static final int styleableIndex6 = 0;
    public static final int styleableIndex7 = 1;
    public static final int styleableIndex8 = 0;
    public static final int styleableIndex9 = 5;
    /**
     * Inserting or removing an entry in either array shifts every later position, so the index
     * constants must be updated with it.
     */
    public static final int[] styleableArray1 = {2130969092, 2130969403};
    public static final int[] styleableArray2 = {16842931, 2130969102, 2130969103, 2130969104, 2130969149, 2130969158, 2130969159};
    private R$styleable() {}
}
