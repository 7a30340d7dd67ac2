/*
 * Supplies the connective appended after each WHERE condition, closed by 1=1 or 0=1.
 */
package com.brinozo.cafedroidlitedao.extractor;

public enum Restriction {
	OR("OR"),AND("AND"),VOID("");
	
	private String condition;
	
	private Restriction(String c) {
		this.condition = c;
	}
	
	public String getCondition() {
		return this.condition;
	}
}
