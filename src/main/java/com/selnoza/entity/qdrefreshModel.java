/*
 * Holds two Strings, sunk and gid, listed in qdrefreshResultModel's Result.
 */
package com.selnoza.entity;

public class qdrefreshModel implements IEntity {
	public String sunk; //剩余价格
	public String gid; //商品id

}
