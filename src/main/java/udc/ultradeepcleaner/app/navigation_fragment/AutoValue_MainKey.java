/*
 * Parcelable form of MainKey that carries no fields: writeToParcel writes nothing and CREATOR
 * builds a fresh key through a constructor that reads nothing.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_MainKey extends $AutoValue_MainKey {

  public static final Parcelable.Creator<AutoValue_MainKey> CREATOR = new Parcelable.Creator<AutoValue_MainKey>() {
    @Override
    public AutoValue_MainKey createFromParcel(Parcel in) {
      return new AutoValue_MainKey(in);
    }

    @Override
    public AutoValue_MainKey[] newArray(int size) {
      return new AutoValue_MainKey[size];
    }
  };

  private static final ClassLoader classLoader = AutoValue_MainKey.class.getClassLoader();

  public AutoValue_MainKey() {
    super();
  }

  /**
   * Reads nothing because writeToParcel writes nothing; the two must stay in step, or later values
   * in the same parcel would be read from the wrong position.
   */
  private AutoValue_MainKey(Parcel in) {
    this();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

}
