/*
 * Immutable value holding an action id and a rewarded flag, with equality, hash and text all built
 * from both; the Parcelable subclass extends it, and BaseKey uses toString as the fragment tag.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

abstract class $AutoValue_ActionKey extends ActionKey {

  private final String actionId;

  private final boolean afterRewarded;

  $AutoValue_ActionKey(
      String actionId,
      boolean afterRewarded) {
    // Rejecting null here lets equals, hashCode and toString use actionId without checks.
    if (actionId == null) {
      throw new NullPointerException("Null actionId");
    }
    this.actionId = actionId;
    this.afterRewarded = afterRewarded;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any ActionKey, not only this class, by comparing both getters.
    if (o instanceof ActionKey) {
      ActionKey that = (ActionKey) o;
      return (this.actionId.equals(that.getActionId()))
           && (this.afterRewarded == that.getAfterRewarded());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= actionId.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= afterRewarded ? 1231 : 1237;
    return h$;
  }

  @Override
  public boolean getAfterRewarded() {
    return afterRewarded;
  }

  @Override
  public String getActionId() {
    return actionId;
  }

  @Override
  public String toString() {
    // For id "clean" and false this yields "ActionKey{actionId=clean, afterRewarded=false}", which
    // is also the key's fragment tag.
    return "ActionKey{"
        + "actionId=" + actionId + ", "
        + "afterRewarded=" + afterRewarded
        + "}";
  }

}
