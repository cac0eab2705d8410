/*
 * Marker interface: an IProgress is an IEventListener and adds no members of its own.
 */
package com.valdafen.jkit.andr;

import com.valdafen.jkit.event.IEventListener;

public interface IProgress extends IEventListener {
}
