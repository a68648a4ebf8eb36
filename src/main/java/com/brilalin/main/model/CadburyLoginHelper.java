package com.brilalin.main.model;

/** Login reader of the Cadbury app. */
public class CadburyLoginHelper extends AuditLoginHelper {
}
