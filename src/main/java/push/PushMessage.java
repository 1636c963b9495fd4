/*
 * Wraps a push message's data bundle; the notification is the nested bundle under "notification",
 * and parceling writes only the data bundle.
 */
package push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A received push message; its notification, if any, is a bundle in its data. */
public class PushMessage implements Parcelable {
  public final Bundle data;

  public PushMessage(Bundle data) {
    this.data = data;
  }

  public Bundle getNotification() {
    // Returns null when the data holds no "notification" bundle.
    return data.getBundle("notification");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeBundle(data);
  }
}
