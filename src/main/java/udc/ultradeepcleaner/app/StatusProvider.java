/*
 * A one-method interface whose implementers each decide what isActive returns.
 */
package udc.ultradeepcleaner.app;

public interface StatusProvider {
    boolean isActive();
}
