/*
 * Empty interface in the JWT package that declares no methods.
 */
package com.solmetec.jwt;

public interface JwtRepository {
}
