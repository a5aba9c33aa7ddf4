// Stand-in for the runtime's callback that hands on the deployment service.
package org.mule.runtime.module.deployment.api;

public interface DeploymentServiceAware {
  void setDeploymentService(DeploymentService deploymentService);
}
