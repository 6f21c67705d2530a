/*
 * Spring converter that reads a string of epoch milliseconds as a Date, for example "1000" as one
 * second after the epoch.
 */
package com.solmetec.convert;

import java.util.Date;

import org.springframework.core.convert.converter.Converter;
import org.springframework.util.StringUtils;

public class TimestampStringToDateConverter implements Converter<String, Date> {
  @Override
  public Date convert(String source) {
    // Null or empty input yields null, and non-numeric text throws NumberFormatException.
    return StringUtils.isEmpty(source) ? null : new Date(Long.parseLong(source));
  }
}
