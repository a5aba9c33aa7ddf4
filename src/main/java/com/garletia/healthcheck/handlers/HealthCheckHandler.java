/*
 * Exposes two plain-text GET endpoints under healthcheck that report whether a deployed
 * application, or one API within it, is ready. Each endpoint hands the path values to the injected
 * service and turns true into 200 OK and false into 409 Conflict with a short message. The enable
 * and isEnabled methods only flip and read the inherited switch, and neither endpoint checks that
 * switch before answering.
 */
package com.garletia.healthcheck.handlers;

import com.google.inject.Inject;
import com.garletia.agent.exception.AgentEnableOperationException;
import com.garletia.agent.external.handlers.ConfigurableExternalHandler;
import com.garletia.healthcheck.services.HealthCheckService;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Named("healthcheck.handler")
@Path("healthcheck")
@Singleton
public class HealthCheckHandler extends ConfigurableExternalHandler {

  @Inject
  private HealthCheckService healthCheckService;

  @Override
  public void enable(boolean state) throws AgentEnableOperationException {
    this.enabledSwitch.switchTo(state);
  }

  @Override
  public boolean isEnabled() {
    return this.enabledSwitch.isEnabled();
  }

  @GET
  @Path("applications/{appName}/ready")
  @Produces(MediaType.TEXT_PLAIN)
  public Response readiness(@PathParam("appName") String appName) {
    if (healthCheckService.isReady(appName)) {
      return Response.ok().build();
    } else {
      return Response.status(Response.Status.CONFLICT).entity("Application " + appName + " NOT READY").build();
    }
  }

  @GET
  @Path("applications/{appName}/api/{apiId}/ready")
  @Produces(MediaType.TEXT_PLAIN)
  public Response apiReadiness(@PathParam("appName") String appName, @PathParam("apiId") Long apiId) {
    if (healthCheckService.isReady(appName, apiId)) {
      return Response.ok().build();
    } else {
      return Response.status(Response.Status.CONFLICT).entity(String.format("API ID: %d NOT READY", apiId)).build();
    }
  }
}
