/*
 * Holds one beach forecast as a row of the estado_praia table, with an auto-increment id and a
 * link to its praia through idPraia. Sky, wind, rain and waves are each split into morning,
 * afternoon and night columns, stored as Number so either Long or Integer values fit.
 * Temperatures, UV level and both dates are kept as display-ready strings rather than numbers.
 * MeteogaliciaSynchronizator fills one instance per feed item and saves it.
 */
package com.brinozo.praiasdegalicia.entities;

import com.brinozo.cafedroidlitedao.annotations.Entity;
import com.brinozo.cafedroidlitedao.annotations.Id;
import com.brinozo.cafedroidlitedao.annotations.Property;

@Entity(tableName = "estado_praia")
public class EstadoPraia extends BaseEntity {

	private static final long serialVersionUID = 6932435691087914427L;

	/**
	 * Unlike Praia and Concello, this id is marked autoIncrement, and the synchronizer never sets
	 * it.
	 */
	@Id(autoIncrement = true, column = "id")
	private Long id;

	/**
	 * The synchronizer sets this as a Long and later reads it with longValue() to look up the
	 * matching Praia.
	 */
	@Property(columnName = "praia_id")
	private Number idPraia;

	/**
	 * Holds the feed's creation timestamp with its T separator replaced by a space, so the date
	 * and time are separated by a blank.
	 */
	@Property(columnName = "data_creacion")
	private String dataCreacion;

	/**
	 * Stored in yyyy-MM-dd HH:mm:ss form; when the feed's pattern holds only a date, the time part
	 * reads 00:00:00.
	 */
	@Property(columnName = "data_predicion")
	private String dataPredicion;

	/**
	 * The synchronizer appends ºC to the feed value, so this and the other temperature fields are
	 * text such as 21ºC, not numbers to compare.
	 */
	@Property(columnName = "temp_max_aire")
	private String tempMaxAire;

	@Property(columnName = "temp_min_aire")
	private String tempMinimaAire;

	/**
	 * The sky and wind columns receive Long values parsed from the feed, while the rain and wave
	 * columns receive Integer; readers should go through Number methods such as intValue().
	 */
	@Property(columnName = "ceo_manha")
	private Number ceoManha;

	@Property(columnName = "ceo_tarde")
	private Number ceoTarde;

	@Property(columnName = "ceo_noite")
	private Number ceoNoite;

	@Property(columnName = "vento_manha")
	private Number ventoManha;

	@Property(columnName = "vento_tarde")
	private Number ventoTarde;

	@Property(columnName = "vento_noite")
	private Number ventoNoite;

	@Property(columnName = "choiva_manha")
	private Number choivaManha;

	@Property(columnName = "choiva_tarde")
	private Number choivaTarde;

	@Property(columnName = "choiva_noite")
	private Number choivaNoite;

	@Property(columnName = "ondas_manha")
	private Number ondasManha;

	@Property(columnName = "ondas_tarde")
	private Number ondasTarde;

	@Property(columnName = "ondas_noite")
	private Number ondasNoite;

	@Property(columnName = "temp_auga")
	private String tempAuga;

	/**
	 * Copied from the feed as raw text, with no unit added.
	 */
	@Property(columnName = "nivel_max_uv")
	private String nivelMaxUv;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Number getIdPraia() {
		return idPraia;
	}

	public void setIdPraia(Number idPraia) {
		this.idPraia = idPraia;
	}

	public String getDataCreacion() {
		return dataCreacion;
	}

	public void setDataCreacion(String dataCreacion) {
		this.dataCreacion = dataCreacion;
	}

	public String getDataPredicion() {
		return dataPredicion;
	}

	public void setDataPredicion(String dataPredicion) {
		this.dataPredicion = dataPredicion;
	}

	public String getTempMaxAire() {
		return tempMaxAire;
	}

	public void setTempMaxAire(String tempMaxAire) {
		this.tempMaxAire = tempMaxAire;
	}

	public String getTempMinimaAire() {
		return tempMinimaAire;
	}

	public void setTempMinimaAire(String tempMinimaAire) {
		this.tempMinimaAire = tempMinimaAire;
	}

	public Number getCeoManha() {
		return ceoManha;
	}

	public void setCeoManha(Number ceoManha) {
		this.ceoManha = ceoManha;
	}

	public Number getCeoTarde() {
		return ceoTarde;
	}

	public void setCeoTarde(Number ceoTarde) {
		this.ceoTarde = ceoTarde;
	}

	public Number getCeoNoite() {
		return ceoNoite;
	}

	public void setCeoNoite(Number ceoNoite) {
		this.ceoNoite = ceoNoite;
	}

	public Number getVentoManha() {
		return ventoManha;
	}

	public void setVentoManha(Number ventoManha) {
		this.ventoManha = ventoManha;
	}

	public Number getVentoTarde() {
		return ventoTarde;
	}

	public void setVentoTarde(Number ventoTarde) {
		this.ventoTarde = ventoTarde;
	}

	public Number getVentoNoite() {
		return ventoNoite;
	}

	public void setVentoNoite(Number ventoNoite) {
		this.ventoNoite = ventoNoite;
	}

	public Number getChoivaManha() {
		return choivaManha;
	}

	public void setChoivaManha(Number choivaManha) {
		this.choivaManha = choivaManha;
	}

	public Number getChoivaTarde() {
		return choivaTarde;
	}

	public void setChoivaTarde(Number choivaTarde) {
		this.choivaTarde = choivaTarde;
	}

	public Number getChoivaNoite() {
		return choivaNoite;
	}

	public void setChoivaNoite(Number choivaNoite) {
		this.choivaNoite = choivaNoite;
	}

	public Number getOndasManha() {
		return ondasManha;
	}

	public void setOndasManha(Number ondasManha) {
		this.ondasManha = ondasManha;
	}

	public Number getOndasTarde() {
		return ondasTarde;
	}

	public void setOndasTarde(Number ondasTarde) {
		this.ondasTarde = ondasTarde;
	}

	public Number getOndasNoite() {
		return ondasNoite;
	}

	public void setOndasNoite(Number ondasNoite) {
		this.ondasNoite = ondasNoite;
	}

	/**
	 * An int argument, such as the synchronizer's Integer.parseInt result, boxes to Integer and
	 * selects this overload as the more specific one; it stores the same field as the Number
	 * version.
	 */
	public void setOndasNoite(Integer ondasNoite) {
		this.ondasNoite = ondasNoite;
	}

	public String getTempAuga() {
		return tempAuga;
	}

	public void setTempAuga(String tempAuga) {
		this.tempAuga = tempAuga;
	}

	public String getNivelMaxUv() {
		return nivelMaxUv;
	}

	public void setNivelMaxUv(String nivelMaxUv) {
		this.nivelMaxUv = nivelMaxUv;
	}

	/**
	 * Lists every mapped field, id first, in declaration order.
	 */
	@Override
	public String toString() {
		return "EstadoPraia [id=" + id + ", idPraia=" + idPraia + ", dataCreacion=" + dataCreacion + ", dataPredicion="
				+ dataPredicion + ", tempMaxAire=" + tempMaxAire + ", tempMinimaAire=" + tempMinimaAire + ", ceoManha="
				+ ceoManha + ", ceoTarde=" + ceoTarde + ", ceoNoite=" + ceoNoite + ", ventoManha=" + ventoManha
				+ ", ventoTarde=" + ventoTarde + ", ventoNoite=" + ventoNoite + ", choivaManha=" + choivaManha
				+ ", choivaTarde=" + choivaTarde + ", choivaNoite=" + choivaNoite + ", ondasManha=" + ondasManha
				+ ", ondasTarde=" + ondasTarde + ", ondasNoite=" + ondasNoite + ", tempAuga=" + tempAuga
				+ ", nivelMaxUv=" + nivelMaxUv + "]";
	}

}
