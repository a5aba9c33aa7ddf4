/*
 * Tests the Guice-built health-check handler against in-memory applications: a plain map stands in
 * for the deployment service, and each application's registry is a map that tests fill with fixed
 * validators. The tests expect readiness answers of 200 with no body, or 409 with a message.
 */
package com.garletia.healthcheck.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.garletia.healthcheck.configuration.guice.HealthCheckModuleProvider;
import com.garletia.healthcheck.services.HealthCheckService;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.junit.Test;
import org.mule.runtime.api.healthcheck.HealthCheckValidator;
import org.mule.runtime.deployment.model.api.application.Application;
import org.mule.runtime.deployment.model.api.application.ApplicationStatus;

public class HealthCheckHandlerTest {

  /**
   * Each validator's ready() returns a status whose isReady() gives a fixed value.
   */
  private static final HealthCheckValidator READY = () -> () -> true;
  private static final HealthCheckValidator NOT_READY = () -> () -> false;

  private final Map<String, Application> apps = new HashMap<>();
  /**
   * The stub Application keeps this map itself, so entries put here during a test change what the
   * handler sees at once; JUnit makes a new instance per test, so each test starts empty.
   */
  private final Map<String, Object> registry = new HashMap<>();
  private final HealthCheckHandler handler;

  public HealthCheckHandlerTest() {
    Injector injector = Guice.createInjector(new HealthCheckModuleProvider());
    // apps::get acts as findApplication, returning null for a name never put, as with "unknown".
    injector.getInstance(HealthCheckService.class).setDeploymentService(apps::get);
    handler = injector.getInstance(HealthCheckHandler.class);
    apps.put("app", new Application(ApplicationStatus.STARTED, registry));
    apps.put("starting", new Application(ApplicationStatus.STARTING, new HashMap<>()));
  }

  private static void assertAnswer(int status, Object body, Response response) {
    assertEquals(status, response.getStatus());
    assertEquals(body, response.getEntity());
  }

  @Test
  public void applicationReadiness() {
    // A STARTED application with no validators counts as ready.
    assertAnswer(200, null, handler.readiness("app"));
    registry.put("a", READY);
    assertAnswer(200, null, handler.readiness("app"));
    registry.put("b", NOT_READY);
    // A single not-ready validator makes the whole application 409, even though "a" is still
    // ready.
    assertAnswer(409, "Application app NOT READY", handler.readiness("app"));
    assertAnswer(409, "Application starting NOT READY", handler.readiness("starting"));
    assertAnswer(409, "Application unknown NOT READY", handler.readiness("unknown"));
  }

  @Test
  public void apiReadiness() {
    assertAnswer(409, "API ID: 42 NOT READY", handler.apiReadiness("app", 42L));
    Map<String, HealthCheckValidator> apis = new HashMap<>();
    registry.put("hdp-apis-healthcheck", apis);
    // Keys are "hdp-hc-", the application name, "-" and the API id; for app "app" and id 42 this
    // gives "hdp-hc-app-42".
    apis.put("hdp-hc-app-42", READY);
    apis.put("hdp-hc-app-7", NOT_READY);
    assertAnswer(200, null, handler.apiReadiness("app", 42L));
    assertAnswer(409, "API ID: 7 NOT READY", handler.apiReadiness("app", 7L));
    // An id with no entry in the map is answered like a not-ready one.
    assertAnswer(409, "API ID: 9 NOT READY", handler.apiReadiness("app", 9L));
  }

  @Test
  public void disablingSwitchesHandlerOff() throws Exception {
    handler.enable(false);
    assertFalse(handler.isEnabled());
  }
}
