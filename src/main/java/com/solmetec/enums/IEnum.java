/*
 * Contract for enums that carry a code and a description, as SmsErrorCode and Sex do.
 */
package com.solmetec.enums;

public interface IEnum<K, V> {
  K getCode();
  V getDesc();
}
