/*
 * Empty subclass that takes the do-nothing callbacks of LifecycleListener unchanged.
 */
package com.vallalia.pool.knows;

public class DefaultLifecycleListener extends LifecycleListener {
}
