/*
 * Three-valued availability status: allowed, not allowed or not available.
 */
package se.raldera.raldera.data.model;

public enum ServiceAvailability {
  ALLOWED,
  NOT_ALLOWED,
  NOT_AVAILABLE
}
