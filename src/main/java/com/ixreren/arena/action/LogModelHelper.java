/*
 * Defines the string constants for LogModel's Type and LogLevel, with source-retention annotations
 * that only mark the fields meant to hold them.
 */
package com.ixreren.arena.action;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 日志
 */
public class LogModelHelper {

    /** 异常 */
    public static final String TYPE_EXCEPTION="expt";
    /** 崩溃 */
    public static final String TYPE_CRASH="crash";
    /** 卡顿 */
    public static final String TYPE_LAG="lag";
    /** 用户行为 */
    public static final String TYPE_USER_ACTION="ua";
    /** 分享记录 */
    public static final String TYPE_SHARE_RECORD="shr";

    /**
     * Neither annotation has any effect at run time, and assigned values are not checked.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}

    /** 日志级别 1 */
    public static final String LEVEL_1="1";
    /** 日志级别 2 */
    public static final String LEVEL_2="2";
    /** 日志级别 3 */
    public static final String LEVEL_3="3";

    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel{}
}
