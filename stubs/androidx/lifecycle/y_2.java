// Stand-in for AndroidX LiveData: observers get each value set.
package androidx.lifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

public class y_2 {
  private final Set<A_2> observers = new LinkedHashSet<>();

  public void j(A_2 observer) {
    observers.add(observer);
  }

  public void setValue(Object value) {
    for (A_2 observer : observers) {
      observer.onChanged(value);
    }
  }
}
