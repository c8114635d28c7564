package org.dalmefen.yawl.resourcing.codelets;

/** Stand-in for the workflow engine's codelet failure. */
public class CodeletExecutionException extends Exception {

	public CodeletExecutionException(String message) {
		super(message);
	}
}
