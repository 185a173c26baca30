/*
 * Empty abstract base type; Contact in this package extends it.
 */
package com.support.entity;

public abstract class DBEntity {
}
