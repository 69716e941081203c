/*
 * Marker interface that adds no methods, so implementing it only makes a class Serializable.
 */
package com.selnoza.entity;

import java.io.Serializable;

public interface IEntity extends Serializable {
    
}
