// Example agent, a stand-in for the real one: loads the plug-in and serves it over HTTP on localhost.
package com.garletia.agent;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.garletia.agent.configuration.Configurable;
import com.garletia.healthcheck.configuration.guice.HealthCheckModuleProvider;
import com.garletia.healthcheck.handlers.HealthCheckHandler;
import com.garletia.healthcheck.services.HealthCheckService;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.mule.runtime.api.healthcheck.HealthCheckValidator;
import org.mule.runtime.deployment.model.api.application.Application;
import org.mule.runtime.deployment.model.api.application.ApplicationStatus;

public class ExampleAgent {

  // Arguments: the applications file (see README) and the port.
  public static void main(String[] args) throws Exception {
    Properties file = new Properties();
    try (FileReader reader = new FileReader(args[0])) {
      file.load(reader);
    }
    Map<String, Application> apps = new HashMap<>();
    Map<String, Map<String, Object>> registries = new HashMap<>();
    for (String key : file.stringPropertyNames()) {
      String value = file.getProperty(key);
      String[] path = key.split("/");
      Map<String, Object> registry = registries.computeIfAbsent(path[0], name -> new HashMap<>());
      boolean ready = Boolean.parseBoolean(value);
      HealthCheckValidator validator = () -> () -> ready;
      if (path.length == 1) {
        apps.put(key, new Application(ApplicationStatus.valueOf(value), registry));
      } else if (path.length == 2) {
        registry.put(path[1], validator);
      } else {
        ((Map<String, Object>) registry.computeIfAbsent(path[1], name -> new HashMap<>())).put(path[2], validator);
      }
    }
    BasicConfigurator.configure();
    Injector injector = Guice.createInjector(new HealthCheckModuleProvider());
    HealthCheckService service = injector.getInstance(HealthCheckService.class);
    for (Field field : HealthCheckService.class.getDeclaredFields()) {
      Configurable configurable = field.getAnnotation(Configurable.class);
      if (configurable != null) {
        field.setAccessible(true);
        field.set(service, Boolean.valueOf(configurable.value()));
      }
    }
    service.setDeploymentService(apps::get);
    if (service.isEnabled()) {
      service.doStart();
      Runtime.getRuntime().addShutdownHook(new Thread(service::doStop));
    }
    JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:" + args[1] + "/"),
        new ResourceConfig().register(injector.getInstance(HealthCheckHandler.class)));
  }
}
