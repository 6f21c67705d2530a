/*
 * Possible text scan verdicts; the last two mark a failed or inconclusive scan.
 */
package com.solmetec.aliyun.green;

public enum AntispamLabel {
    normal,
    spam,
    ad,
    politics,
    terrorism,
    abuse,
    porn,
    flood,
    contraband,
    meaningless,
    customized,
    //异常
    exception,
    //未知
    unknown
}
