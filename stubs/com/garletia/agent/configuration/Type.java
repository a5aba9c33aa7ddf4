// Stand-in for the agent's configuration types.
package com.garletia.agent.configuration;

public enum Type {
  STATIC
}
