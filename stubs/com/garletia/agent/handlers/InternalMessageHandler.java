// Stand-in for the agent's internal message handler type.
package com.garletia.agent.handlers;

public interface InternalMessageHandler {
}
