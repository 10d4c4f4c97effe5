/*
 * Keeps an entity's tree, position, rotation, scale, alpha, flags, modifiers and update handlers
 * in plain fields and lists, with no matrices and no drawing; scene coordinates come from walking
 * the parent chain, outward for local-to-scene and inward for scene-to-local.
 */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's Entity (no renderer): a real child tree. Each update (unless update is
 * ignored) runs the entity's modifiers (a finished one is removed), then its update handlers, then
 * its children's updates; each works over a copy, so they may attach, detach, register and
 * unregister while it runs. The local-to-parent transform scales around the scale centre, then
 * rotates (degrees, clockwise on screen, y down) around the rotation centre, then moves by (x, y).
 * Nothing is drawn: onManagedDraw exists so that subclasses compile, and the loop never calls it.
 */
public class Entity implements IEntity {

	private static final Comparator<IEntity> Z_INDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pEntityA, final IEntity pEntityB) {
			return Integer.compare(pEntityA.getZIndex(), pEntityB.getZIndex());
		}
	};

	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	private final float mInitialX;
	private final float mInitialY;
	private float mX;
	private float mY;
	private float mRotation;
	private float mRotationCenterX;
	private float mRotationCenterY;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mAlpha = 1;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private int mZIndex;
	private Object mUserData;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mInitialX = pX;
		this.mInitialY = pY;
		this.mX = pX;
		this.mY = pY;
	}

	// ===========================================================
	// Tree
	// ===========================================================

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public boolean hasParent() {
		return this.mParent != null;
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		if(pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent: " + pEntity);
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if(!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	@Override
	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	/** Orders the children by z-index, lowest first; equal z-indices keep their order. */
	@Override
	public void sortChildren() {
		this.mChildren.sort(Z_INDEX_COMPARATOR);
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	// ===========================================================
	// Position, rotation, scale
	// ===========================================================

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	@Override
	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	public void setScaleCenterX(final float pScaleCenterX) {
		this.mScaleCenterX = pScaleCenterX;
	}

	@Override
	public void setScaleCenterY(final float pScaleCenterY) {
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		/* Scale around the scale centre, rotate around the rotation centre, then move. */
		float x = this.mScaleCenterX + (pX - this.mScaleCenterX) * this.mScaleX;
		float y = this.mScaleCenterY + (pY - this.mScaleCenterY) * this.mScaleY;
		if(this.mRotation != 0) {
			final double radians = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(radians);
			final float sin = (float) Math.sin(radians);
			final float dX = x - this.mRotationCenterX;
			final float dY = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dX * cos - dY * sin;
			y = this.mRotationCenterY + dX * sin + dY * cos;
		}
		x += this.mX;
		y += this.mY;
		return (this.mParent == null) ? new float[] { x, y } : this.mParent.convertLocalToSceneCoordinates(x, y);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] parentPoint = (this.mParent == null) ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		float x = parentPoint[0] - this.mX;
		float y = parentPoint[1] - this.mY;
		if(this.mRotation != 0) {
			final double radians = Math.toRadians(-this.mRotation);
			final float cos = (float) Math.cos(radians);
			final float sin = (float) Math.sin(radians);
			final float dX = x - this.mRotationCenterX;
			final float dY = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dX * cos - dY * sin;
			y = this.mRotationCenterY + dX * sin + dY * cos;
		}
		x = this.mScaleCenterX + (x - this.mScaleCenterX) / this.mScaleX;
		y = this.mScaleCenterY + (y - this.mScaleCenterY) / this.mScaleY;
		return new float[] { x, y };
	}

	// ===========================================================
	// Colour, visibility, order, tag, user data
	// ===========================================================

	@Override
	public float getAlpha() {
		return this.mAlpha;
	}

	/** Nothing is drawn, so the tint is not kept. */
	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	@Override
	public void setColor(final Color pColor) {
		this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	/** Nothing here reads tags, so none is kept. */
	@Override
	public void setTag(final int pTag) {
	}

	@Override
	public Object getUserData() {
		return this.mUserData;
	}

	@Override
	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	// ===========================================================
	// Update handlers, entity modifiers, update
	// ===========================================================

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if(!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(!this.mEntityModifiers.isEmpty()) {
			for(final IEntityModifier entityModifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
				if(this.mEntityModifiers.contains(entityModifier)) {
					entityModifier.onUpdate(pSecondsElapsed, this);
					if(entityModifier.isFinished()) {
						this.mEntityModifiers.remove(entityModifier);
					}
				}
			}
		}
		if(!this.mUpdateHandlers.isEmpty()) {
			for(final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
				if(this.mUpdateHandlers.contains(updateHandler)) {
					updateHandler.onUpdate(pSecondsElapsed);
				}
			}
		}
		if(!this.mChildren.isEmpty()) {
			for(final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
				if(child.getParent() == this) {
					child.onUpdate(pSecondsElapsed);
				}
			}
		}
	}

	/**
	 * Back to a fresh state: visible, updating, at the position it was made with, unrotated, unscaled,
	 * opaque; its modifiers and update handlers start over. Children are left as they are.
	 */
	@Override
	public void reset() {
		// Unlike AndEngine's Entity.reset, which also resets every child, this reset touches only
		// this entity.
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mX = this.mInitialX;
		this.mY = this.mInitialY;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mAlpha = 1;
		for(final IEntityModifier entityModifier : this.mEntityModifiers) {
			entityModifier.reset();
		}
		for(final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.reset();
		}
	}

	/** Nothing is drawn (no renderer); the update loop never calls this. */
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
	}
}
