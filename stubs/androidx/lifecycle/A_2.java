// Stand-in for AndroidX's Observer.
package androidx.lifecycle;

public interface A_2 {
  void onChanged(Object value);
}
