/*
 * Checked exception that carries only a message, with a fixed serialization version.
 */
package com.cytalia.lft.sdkUtilities;

public class TechnologyNotSupportedException extends Exception {
    private static final long serialVersionUID = 1143729526247861909L;

	public TechnologyNotSupportedException(String message) {
        super(message);
    }
}
