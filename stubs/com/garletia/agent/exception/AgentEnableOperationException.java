// Stand-in for the agent's exception thrown when enabling or disabling fails.
package com.garletia.agent.exception;

public class AgentEnableOperationException extends Exception {
}
