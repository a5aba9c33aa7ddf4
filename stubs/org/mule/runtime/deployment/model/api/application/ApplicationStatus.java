// Stand-in for the runtime's application states.
package org.mule.runtime.deployment.model.api.application;

public enum ApplicationStatus {
  STARTING, STARTED, DEPLOYMENT_FAILED
}
