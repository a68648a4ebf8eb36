package com.brilalin.main.model;

/** Login reader of the supervisor's user type. */
public class AuditLoginSupervisorHelper extends AuditLoginHelper {
}
