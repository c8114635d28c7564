package org.dalmefen.yawl.exceptions;

/** Stand-in for the workflow engine's authentication failure. */
public class YAuthenticationException extends Exception {
}
