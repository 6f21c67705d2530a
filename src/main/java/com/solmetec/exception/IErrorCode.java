package com.solmetec.exception;

/**
 * 错误码接口
 *
 * @param <C> code类型
 * @param <D> description类型
 */
public interface IErrorCode<C, D> {
  /**
   * Code type is C, description type is D.
   */
  C getCode();
  D getDesc();
}
