// Stand-in for the agent's configuration annotation: value is the field's default.
package com.garletia.agent.configuration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Configurable {
  String value();

  Type type();
}
