/*
 * Registers the health-check HTTP handler and its backing service with the agent's Guice setup by
 * passing both classes to the base provider's binding helpers.
 */
package com.garletia.healthcheck.configuration.guice;

import com.google.inject.Binder;
import com.garletia.agent.configuration.guice.BaseModuleProvider;
import com.garletia.healthcheck.handlers.HealthCheckHandler;
import com.garletia.healthcheck.services.HealthCheckService;

public class HealthCheckModuleProvider extends BaseModuleProvider {

	@Override
	protected void configureModule(Binder binder) {
		bindExternalHandler(binder, HealthCheckHandler.class);
		bindConcreteService(binder, HealthCheckService.class);
	}

}
