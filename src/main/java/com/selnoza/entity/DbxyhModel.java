/*
 * Holds a single String field, nos, and is Serializable through IEntity.
 */
package com.selnoza.entity;

public class DbxyhModel implements IEntity {
	public String nos; //数量
}
