/*
 * Base for SubsKey with no properties: equals accepts any SubsKey, hashCode is always 1 and
 * toString gives "SubsKey{}", so all SubsKeys count as equal.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

abstract class $AutoValue_SubsKey extends SubsKey {

  $AutoValue_SubsKey() {
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SubsKey) {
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
    return "SubsKey{"
        + "}";
  }

}
