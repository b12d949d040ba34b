/*
 * Holds five static, mutable boolean flags, all false until some code assigns them.
 */
package com.quavizo.app.audit;

public class AuditConstant {
    public static boolean auditEnabled;
    public static boolean replyAuditEnabled;
    public static boolean communityAuditEnabled;
    public static boolean gameAuditEnabled;
    public static boolean commentAuditEnabled;

}
