/*
 * Holds one style resource id constant; the private constructor keeps the class from being
 * instantiated.
 */
package androidx.coordinatorlayout;

public final class R$style {
    public static final int styleResourceId = 2131886804;
    private R$style() {}
}
