/*
 * An immutable pair: a tag that Dispatcher compares null-safely, and an owner LiveData that may be
 * null.
 */
package screens;

import androidx.lifecycle.LiveData;

/** A screen, known by its tag, and the live data of its owner, if any. */
public class Screen {
  private final String tag;
  private final LiveData ownerLiveData;

  public Screen(String tag, LiveData ownerLiveData) {
    this.tag = tag;
    this.ownerLiveData = ownerLiveData;
  }

  public String getTag() {
    return tag;
  }

  public LiveData getOwnerLiveData() {
    return ownerLiveData;
  }
}
