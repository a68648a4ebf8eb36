package com.brilalin.main.model;

/** Login reader of the PNG app. */
public class PNGLoginHelper extends AuditLoginHelper {
}
