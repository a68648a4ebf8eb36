package com.brilalin.main.model;

/** Login reader of the Tertiary app. */
public class TertiaryLoginHelper extends AuditLoginHelper {
}
