/*
 * Tracks instances by reference rather than equals, so two equal objects count separately, and
 * containsInstance asks whether this very object was added.
 */
package webview;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** The native instances that the Dart side knows, by identity. */
public class InstanceRegistry {
  private final Set<Object> instances = Collections.newSetFromMap(new IdentityHashMap<>());

  public void addInstance(Object instance) {
    instances.add(instance);
  }

  public boolean containsInstance(Object instance) {
    return instances.contains(instance);
  }
}
