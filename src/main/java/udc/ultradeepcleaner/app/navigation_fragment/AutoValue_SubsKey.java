/*
 * Parcelable form of SubsKey that holds no fields: writeToParcel leaves the parcel untouched and
 * CREATOR returns a new key built without reading anything.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_SubsKey extends $AutoValue_SubsKey {

  public static final Parcelable.Creator<AutoValue_SubsKey> CREATOR = new Parcelable.Creator<AutoValue_SubsKey>() {
    @Override
    public AutoValue_SubsKey createFromParcel(Parcel in) {
      return new AutoValue_SubsKey(in);
    }

    @Override
    public AutoValue_SubsKey[] newArray(int size) {
      return new AutoValue_SubsKey[size];
    }
  };

  private static final ClassLoader classLoader = AutoValue_SubsKey.class.getClassLoader();

  public AutoValue_SubsKey() {
    super();
  }

  /**
   * Reads nothing to match the empty writeToParcel; the two must change together or the parcel's
   * later contents would be misread.
   */
  private AutoValue_SubsKey(Parcel in) {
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
