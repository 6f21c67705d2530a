/*
 * Algorithms that JwtHandler maps to HMAC with SHA-256 or SHA-384.
 */
package com.solmetec.jwt;

public enum Algorithm {
  HS256, HS384
}
