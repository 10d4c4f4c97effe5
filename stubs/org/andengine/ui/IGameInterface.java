package org.andengine.ui;

import org.andengine.engine.options.EngineOptions;

/**
 * Stand-in for AndEngine's IGameInterface: what a game activity tells the engine it needs.
 */
public interface IGameInterface {

	EngineOptions onCreateEngineOptions();
}
