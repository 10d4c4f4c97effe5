package org.andengine.ui.activity;

/**
 * Stand-in for AndEngine's SimpleBaseGameActivity: a BaseGameActivity whose subclass only loads
 * its resources in onCreateResources() and returns its first scene from onCreateScene().
 */
public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
