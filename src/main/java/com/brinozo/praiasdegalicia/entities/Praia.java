/*
 * Maps one row of the praia table, with a caller-supplied id and a link to its concello by numeric
 * id. It also carries the concello and provincia names, which have no column annotation, so they
 * are only set through their setters by whoever loads the beach.
 */
package com.brinozo.praiasdegalicia.entities;

import com.brinozo.cafedroidlitedao.annotations.Entity;
import com.brinozo.cafedroidlitedao.annotations.Id;
import com.brinozo.cafedroidlitedao.annotations.Property;

@Entity(tableName = "praia")
public class Praia extends BaseEntity {

	private static final long serialVersionUID = -5939429415598502474L;

	@Id(column = "id", autoIncrement = false)
	private Long id;

	@Property(columnName = "nome")
	private String nome;

	@Property(columnName = "concello_id")
	private Number concelloId;

	/**
	 * Holds the georss:point text from the forecast feed, which the synchronizer writes back here
	 * whenever an item carries one.
	 */
	@Property(columnName = "geopoint")
	private String geoPoint;

	private String nomeConcello;

	private String nomeProvincia;

	/**
	 * Kept as a Number, so the value read from the fav column may be any numeric type.
	 */
	@Property(columnName = "fav")
	private Number favourite;

	public Number getFavourite() {
		return favourite;
	}

	public void setFavourite(Number favourite) {
		this.favourite = favourite;
	}

	public String getNomeConcello() {
		return nomeConcello;
	}

	public void setNomeConcello(String nomeConcello) {
		this.nomeConcello = nomeConcello;
	}

	public String getNomeProvincia() {
		return nomeProvincia;
	}

	public void setNomeProvincia(String nomeProvincia) {
		this.nomeProvincia = nomeProvincia;
	}

	public String getGeoPoint() {
		return geoPoint;
	}

	public void setGeoPoint(String geoPoint) {
		this.geoPoint = geoPoint;
	}

	public Praia() {}

	public Praia(Long id, String nome, Long concelloId) {
		this.id = id;
		this.nome = nome;
		this.concelloId = concelloId;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Number getConcelloId() {
		return concelloId;
	}

	public void setConcelloId(Number concelloId) {
		this.concelloId = concelloId;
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
