// Stand-in for the agent's base Guice module: binds what a plug-in's configureModule names.
package com.garletia.agent.configuration.guice;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class BaseModuleProvider implements Module {

  @Override
  public void configure(Binder binder) {
    configureModule(binder);
  }

  protected abstract void configureModule(Binder binder);

  protected void bindExternalHandler(Binder binder, Class<?> handler) {
    binder.bind(handler);
  }

  protected void bindConcreteService(Binder binder, Class<?> service) {
    binder.bind(service);
  }
}
