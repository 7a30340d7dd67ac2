/*
 * Maps one row of the concello table. The id is not auto-incremented, so the caller supplies it,
 * and the provincia is linked only by its numeric id.
 */
package com.brinozo.praiasdegalicia.entities;

import com.brinozo.cafedroidlitedao.annotations.Entity;
import com.brinozo.cafedroidlitedao.annotations.Id;
import com.brinozo.cafedroidlitedao.annotations.Property;

/**
 * A coastal concello and the id of its provincia, loaded from the concellos array.
 */
@Entity(tableName = "concello")
public class Concello extends BaseEntity {

	private static final long serialVersionUID = -5939429415598502474L;

	/**
	 * This field shadows the id in BaseEntity, so getId and setId read and write this one, while
	 * the BaseEntity(Long) constructor would set the other.
	 */
	@Id(column = "id", autoIncrement = false)
	private Long id;

	@Property(columnName = "nome")
	private String nome;

	@Property(columnName = "provincia_id")
	private Number provinciaId;

	public Concello() {}

	public Concello(Long id, String nome, Number provinciaId) {
		this.id = id;
		this.nome = nome;
		this.provinciaId = provinciaId;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Number getProvinciaId() {
		return provinciaId;
	}

	public void setProvinciaId(Number provinciaId) {
		this.provinciaId = provinciaId;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

}
