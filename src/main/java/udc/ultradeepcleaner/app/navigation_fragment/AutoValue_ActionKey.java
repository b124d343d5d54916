/*
 * Parcelable form of ActionKey: writeToParcel writes the id then the flag, and CREATOR rebuilds a
 * key by reading them back in that order through the private constructor.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ActionKey extends $AutoValue_ActionKey {

  /**
   * Android uses this static field to recreate keys from a Parcel, for example when a fragment's
   * "KEY" argument is restored.
   */
  public static final Parcelable.Creator<AutoValue_ActionKey> CREATOR = new Parcelable.Creator<AutoValue_ActionKey>() {
    @Override
    public AutoValue_ActionKey createFromParcel(Parcel in) {
      return new AutoValue_ActionKey(in);
    }

    @Override
    public AutoValue_ActionKey[] newArray(int size) {
      return new AutoValue_ActionKey[size];
    }
  };

  private static final ClassLoader classLoader = AutoValue_ActionKey.class.getClassLoader();

  public AutoValue_ActionKey(
      String actionId,
      boolean afterRewarded) {
    super(actionId, afterRewarded);
  }

  /**
   * Reads must follow the write order below; the casts check and unbox, so a value of another type
   * in either slot throws ClassCastException, and a null id throws NullPointerException in the
   * superclass.
   */
  private AutoValue_ActionKey(Parcel in) {
    this(
      (String) in.readValue(classLoader),
      (boolean) in.readValue(classLoader));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(getActionId());
    dest.writeValue(getAfterRewarded());
  }

}
