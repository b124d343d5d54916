/*
 * Parcelable form of EnergyActionKey: the mode string is its only parcelled field, written by
 * writeToParcel and read back by the private constructor that CREATOR calls.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_EnergyActionKey extends $AutoValue_EnergyActionKey {

  /**
   * Used by Android to rebuild the key from a Parcel, as when the fragment's "KEY" argument is
   * restored.
   */
  public static final Parcelable.Creator<AutoValue_EnergyActionKey> CREATOR = new Parcelable.Creator<AutoValue_EnergyActionKey>() {
    @Override
    public AutoValue_EnergyActionKey createFromParcel(Parcel in) {
      return new AutoValue_EnergyActionKey(in);
    }

    @Override
    public AutoValue_EnergyActionKey[] newArray(int size) {
      return new AutoValue_EnergyActionKey[size];
    }
  };

  private static final ClassLoader classLoader = AutoValue_EnergyActionKey.class.getClassLoader();

  public AutoValue_EnergyActionKey(
      String mode) {
    super(mode);
  }

  private AutoValue_EnergyActionKey(Parcel in) {
    // Goes through the public constructor, so a null read from the parcel throws
    // NullPointerException there.
    this(
      (String) in.readValue(classLoader));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(getMode());
  }

}
