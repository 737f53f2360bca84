package com.melnelor.dcc.audit;

/**
 * Marks an entity as audited.
 */
public interface AuditableEntity {
}
