/*
 * Marker interface that only adds Cloneable to its implementors.
 */
package app.http;

public interface Replicable extends Cloneable {}
