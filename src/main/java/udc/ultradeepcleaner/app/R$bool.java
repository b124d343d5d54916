/*
 * Has no members; its private constructor prevents creating any instance.
 */
package udc.ultradeepcleaner.app;

public final class R$bool {
    private R$bool() {
    }
}
