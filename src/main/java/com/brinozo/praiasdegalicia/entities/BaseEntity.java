/*
 * Abstract base for persisted entities: an image byte array, a Long id, and abstract id accessors.
 */
package com.brinozo.praiasdegalicia.entities;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {

	protected byte image[];

	protected Long id;

	protected BaseEntity() {}

	protected BaseEntity(Long id) {
		this.id = id;
	}

	public abstract Long getId();

	public abstract void setId(Long id);

}
