/*
 * Declares one accessor through which implementers reach the shared ResourceHolder.
 */
package com.syreria.fruitshooter.res;

public interface IResource {
	ResourceHolder res();
}
