// Stand-in for a runtime application: a status and a registry of named objects.
package org.mule.runtime.deployment.model.api.application;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * A class built straight from a status and a map, where the runtime's Application is an interface.
 */
public class Application {

  private final ApplicationStatus status;
  private final Map<String, Object> objects;

  public Application(ApplicationStatus status, Map<String, Object> objects) {
    this.status = status;
    this.objects = objects;
  }

  public ApplicationStatus getStatus() {
    return status;
  }

  public Registry getRegistry() {
    return new Registry();
  }

  public class Registry {

    public <T> Collection<T> lookupAllByType(Class<T> type) {
      return objects.values().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    public <T> Optional<T> lookupByName(String name) {
      return Optional.ofNullable((T) objects.get(name));
    }
  }
}
