/*
 * Parcelable form of ResultKey: the int action is written as a boxed value and read back by the
 * private constructor behind CREATOR.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ResultKey extends $AutoValue_ResultKey {

  public static final Parcelable.Creator<AutoValue_ResultKey> CREATOR = new Parcelable.Creator<AutoValue_ResultKey>() {
    @Override
    public AutoValue_ResultKey createFromParcel(Parcel in) {
      return new AutoValue_ResultKey(in);
    }

    @Override
    public AutoValue_ResultKey[] newArray(int size) {
      return new AutoValue_ResultKey[size];
    }
  };

  private static final ClassLoader classLoader = AutoValue_ResultKey.class.getClassLoader();

  public AutoValue_ResultKey(
      int action) {
    super(action);
  }

  private AutoValue_ResultKey(Parcel in) {
    // The cast unboxes the Integer that writeValue stored; a null or non-Integer value would throw
    // here.
    this(
      (int) in.readValue(classLoader));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue boxes the int and tags it with its type, which readValue uses to return an
    // Integer.
    dest.writeValue(getAction());
  }

}
