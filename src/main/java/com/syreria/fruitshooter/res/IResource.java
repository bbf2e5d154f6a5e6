package com.syreria.fruitshooter.res;

/**
 * Implementers expose the shared ResourceHolder through res().
 */
public abstract interface IResource {
	public abstract ResourceHolder res();
}
