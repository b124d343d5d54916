/*
 * Base for OfferKey with no properties: equals accepts any OfferKey, hashCode is always 1 and
 * toString gives "OfferKey{}", so all OfferKeys count as equal.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

abstract class $AutoValue_OfferKey extends OfferKey {

  $AutoValue_OfferKey() {
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OfferKey) {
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
    return "OfferKey{"
        + "}";
  }

}
