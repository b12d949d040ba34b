package com.quavizo.app.aprajna.request;

import com.quavizo.app.audit.data.repository.AuditBaseRepository;

/** Base of the repositories behind the game classification and search pages. */
public class AopClassificationRepository extends AuditBaseRepository {
}
