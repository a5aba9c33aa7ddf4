// Stand-in for the runtime's health-check validator.
package org.mule.runtime.api.healthcheck;

public interface HealthCheckValidator {

  Status ready();

  interface Status {
    boolean isReady();
  }
}
