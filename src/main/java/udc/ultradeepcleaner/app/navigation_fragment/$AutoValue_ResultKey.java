/*
 * Immutable value wrapping one int action, with equality, hash and text derived from it.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

abstract class $AutoValue_ResultKey extends ResultKey {

  private final int action;

  $AutoValue_ResultKey(
      int action) {
    // A primitive needs no null check, unlike the string-keyed values.
    this.action = action;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ResultKey) {
      ResultKey that = (ResultKey) o;
      return (this.action == that.getAction());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // For action 5 the hash is 1000003 ^ 5 = 1000006.
    h$ ^= action;
    return h$;
  }

  @Override
  public int getAction() {
    return action;
  }

  @Override
  public String toString() {
    return "ResultKey{"
        + "action=" + action
        + "}";
  }

}
