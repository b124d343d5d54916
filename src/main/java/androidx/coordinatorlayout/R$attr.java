/*
 * Holds one attribute resource id constant for this package; the private constructor keeps the
 * class from being instantiated.
 */
package androidx.coordinatorlayout;

public final class R$attr {
    public static final int attrResourceId = 2130968840;
    private R$attr() {}
}
