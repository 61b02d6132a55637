package com.soldenix.gaudetenet.entity;

/**
 * One case-query condition group {id, title, values}: the same triple as QueryHotleType.
 */
public class ShopTypeValuls extends QueryHotleType {

	private static final long serialVersionUID = 5120946275531838374L;
}
