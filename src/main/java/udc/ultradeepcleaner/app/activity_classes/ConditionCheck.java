/*
 * A single boolean query that implementers answer through isEnabled.
 */
package udc.ultradeepcleaner.app.activity_classes;

public interface ConditionCheck {
     boolean isEnabled();
}
