/*
 * Decides whether a deployed runtime application, or one API within it, is ready, using the
 * deployment service supplied through setDeploymentService. That setter must run before isReady,
 * because isReady dereferences the service field without a null check. The app-level check
 * requires the application to exist, to be STARTED and to have every registered validator report
 * ready. The API-level check instead fetches a single validator from a named map in the
 * application's registry. The enabled flag is stored and reported, but isReady never reads it.
 */
package com.garletia.healthcheck.services;

import com.garletia.agent.configuration.Configurable;
import com.garletia.agent.configuration.Type;
import com.garletia.agent.exception.AgentEnableOperationException;
import com.garletia.agent.handlers.InternalMessageHandler;
import com.garletia.agent.services.ConfigurableAgentService;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.mule.runtime.api.healthcheck.HealthCheckValidator;
import org.mule.runtime.deployment.model.api.application.Application;
import org.mule.runtime.deployment.model.api.application.ApplicationStatus;
import org.mule.runtime.module.deployment.api.DeploymentService;
import org.mule.runtime.module.deployment.api.DeploymentServiceAware;

@Named("mule.agent.healthcheck.service")
@Singleton
public class HealthCheckService extends ConfigurableAgentService implements DeploymentServiceAware {

  private static final Logger LOGGER = LogManager.getLogger(HealthCheckService.class);

  @Configurable(value = "true", type = Type.STATIC)
  private boolean enabled;


  private DeploymentService deploymentService;

  @Override
  public void enable(boolean state) throws AgentEnableOperationException {
    enabled = state;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public List<InternalMessageHandler> getInternalHandlers() {
    // No internal message handlers are offered, and a new empty list is returned on each call.
    return new LinkedList<>();
  }

  @Override
  public void setDeploymentService(DeploymentService deploymentService) {
    this.deploymentService = deploymentService;
  }

  @Override
  public void doStart() {
    LOGGER.info("Initializing HealthCheck service");
  }

  @Override
  public void doStop() {
    LOGGER.info("Stopping HealthCheck service");
  }

  public boolean isReady(String appName, Long apiID) {
    LOGGER.info("Checking HealthCheck.isReady(" + appName + ", " + apiID + ")");
    Application application = this.deploymentService.findApplication(appName);
    if (application == null) {
      LOGGER.info("Application NOT FOUND: " + appName);
      // app is not deployed or not exists
      return false;
    }
    // Any status other than STARTED, such as an application that is still starting or failed to
    // start, counts as not ready.
    if (application.getStatus() != ApplicationStatus.STARTED) {
      // app still starting or fail to start up
      LOGGER.info("Application NOT STARTED (current status: " + application.getStatus() + ")");
      return false;
    }
    // A null apiID selects the app-wide check. allMatch on an empty stream yields true, so an
    // application with no validators counts as ready.
    if(apiID == null) {
      //NO HC validators found (app is ready by default)
      //-> look for all HC validators
      Collection<HealthCheckValidator> healthCheckValidators =
          application.getRegistry().lookupAllByType(HealthCheckValidator.class);
      LOGGER.info("HealthCheck validators found: " + healthCheckValidators.size());
      return healthCheckValidators.stream()
                                  .allMatch(hc -> hc.ready()
                                                    .isReady());
    } else {
      //Look for healthcheck validator from a certain api
      Optional<Map<String, HealthCheckValidator>> hc =
          application.getRegistry().lookupByName("hdp-apis-healthcheck");
      LOGGER.info("HealthCheck validators found: " + hc.isPresent());
      if(hc.isPresent()) {
        // Keys follow hdp-hc-<app>-<apiId>, so for app orders and API 42 the key is
        // hdp-hc-orders-42. A missing map or a missing key both yield not ready.
        HealthCheckValidator hcValidator = hc.get().get(String.format("hdp-hc-%s-%s", appName, apiID));
        if(hcValidator != null) {
          return hcValidator.ready().isReady();
        }
        else {
          return false;
        }
      }
      else{
        return false;
      }
    }
  }

  /**
   * Shorthand for the app-wide check, which delegates with a null API id.
   */
  public boolean isReady(String appName) {
    return isReady(appName, null);
  }

}
