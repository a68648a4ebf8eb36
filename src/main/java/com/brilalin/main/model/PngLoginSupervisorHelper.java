package com.brilalin.main.model;

/** Login reader of the PNG app's supervisor. */
public class PngLoginSupervisorHelper extends AuditLoginSupervisorHelper {
}
