/*
 * Holds two dimension resource ids whose values differ by one, A being the larger; the class
 * cannot be instantiated.
 */
package androidx.core;

public final class R$dimen {
    public static final int dimenResourceIdA = 2131165281;
    public static final int dimenResourceIdB = 2131165280;
    private R$dimen() {}
}
