/*
 * Immutable value wrapping one mode string, with equality, hash and text derived from it; the
 * Parcelable subclass builds on it.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

abstract class $AutoValue_EnergyActionKey extends EnergyActionKey {

  private final String mode;

  $AutoValue_EnergyActionKey(
      String mode) {
    // Rejecting null keeps the later mode.equals and mode.hashCode calls from throwing.
    if (mode == null) {
      throw new NullPointerException("Null mode");
    }
    this.mode = mode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EnergyActionKey) {
      EnergyActionKey that = (EnergyActionKey) o;
      return (this.mode.equals(that.getMode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= mode.hashCode();
    return h$;
  }

  @Override
  public String getMode() {
    return mode;
  }

  @Override
  public String toString() {
    // For mode "x" this gives "EnergyActionKey{mode=x}", which BaseKey.getTag uses as the fragment
    // tag.
    return "EnergyActionKey{"
        + "mode=" + mode
        + "}";
  }

}
