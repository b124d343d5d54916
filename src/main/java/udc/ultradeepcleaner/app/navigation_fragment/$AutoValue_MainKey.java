/*
 * Base for MainKey with no properties: equals accepts any MainKey, hashCode is always 1 and
 * toString gives "MainKey{}", so all MainKeys count as equal.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

abstract class $AutoValue_MainKey extends MainKey {

  $AutoValue_MainKey() {
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MainKey) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    return h$;
  }

  @Override
  public String toString() {
    return "MainKey{"
        + "}";
  }

}
