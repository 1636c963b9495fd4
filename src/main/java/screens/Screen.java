package screens;

import androidx.lifecycle.y_2;

/** A screen, known by its tag, and the live data of its owner, if any. */
public class Screen {
  private final String tag;
  private final y_2 ownerLiveData;

  public Screen(String tag, y_2 ownerLiveData) {
    this.tag = tag;
    this.ownerLiveData = ownerLiveData;
  }

  public String getTag() {
    return tag;
  }

  public y_2 getOwnerLiveData() {
    return ownerLiveData;
  }
}
