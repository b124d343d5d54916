/*
 * Parcelable form of OfferKey with no fields: nothing is written to the parcel, and CREATOR just
 * constructs a new key through a constructor that reads nothing back.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_OfferKey extends $AutoValue_OfferKey {

  public static final Parcelable.Creator<AutoValue_OfferKey> CREATOR = new Parcelable.Creator<AutoValue_OfferKey>() {
    @Override
    public AutoValue_OfferKey createFromParcel(Parcel in) {
      return new AutoValue_OfferKey(in);
    }

    @Override
    public AutoValue_OfferKey[] newArray(int size) {
      return new AutoValue_OfferKey[size];
    }
  };

  private static final ClassLoader classLoader = AutoValue_OfferKey.class.getClassLoader();

  public AutoValue_OfferKey() {
    super();
  }

  /**
   * Mirrors the empty writeToParcel; a read added here without a matching write would shift every
   * later value in the parcel.
   */
  private AutoValue_OfferKey(Parcel in) {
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
