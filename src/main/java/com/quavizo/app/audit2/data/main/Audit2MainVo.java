package com.quavizo.app.audit2.data.main;

/**
 * The header row of the audit2 home feed (banner and tab links); it carries no data.
 */
public class Audit2MainVo {
}
