/*
 * Holds one attribute resource id, which styleableArray3 in androidx.core.R$styleable also lists
 * as its last entry.
 */
package androidx.core;

public final class R$attr {
    public static final int attrResourceId = 2130968620;
    private R$attr() {}
}
