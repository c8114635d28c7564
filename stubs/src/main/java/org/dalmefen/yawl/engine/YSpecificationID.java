/*
 * Immutable holder of identifier, version and URI strings.
 */
package org.dalmefen.yawl.engine;

/** Stand-in for the workflow engine's specification identifier. */
public class YSpecificationID {

	private final String identifier;
	private final String version;
	private final String uri;

	public YSpecificationID(String identifier, String version, String uri) {
		this.identifier = identifier;
		this.version = version;
		this.uri = uri;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getVersion() {
		return version;
	}

	public String getUri() {
		return uri;
	}
}
