// Stand-in for the runtime's deployment service: null when the application is not deployed.
package org.mule.runtime.module.deployment.api;

import org.mule.runtime.deployment.model.api.application.Application;

public interface DeploymentService {
  Application findApplication(String appName);
}
