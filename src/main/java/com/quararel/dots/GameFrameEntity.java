/*
 * Runs the 6x6 dot board of the gameplay screen: a full-screen transparent rectangle that owns a
 * Box2D world in which dots fall into columns, between static walls, onto a ground body. Touch
 * events build a trail of adjacent same-type dots in four parallel lists: dots, cells, centre
 * points and drawn segments. Releasing a trail of two or more, or using the colour bomb or
 * row/column laser powerup, hands the selection to onComboComplete. That method scores the
 * capture, updates achievement counters and the rage meter, removes the dots, and refills the
 * emptied cells from above through the marks in initializationArray. A repeating timer drains the
 * rage meter, and filling it starts a ten-second rage mode that doubles coins.
 */
package com.quararel.dots;

import android.graphics.Point;
import android.graphics.PointF;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.quararel.dots.graphiccomponents.HorizontalRect;
import com.quararel.dots.pools.HorizontalRectPool;
import com.quararel.dots.pools.SelectionAnimationPool;
import com.quararel.dots.texturepacker.gameplay;
import com.quararel.dots.utils.AppConsts;
import com.quararel.dots.utils.MaxStepPhysicsWorld;
import com.quararel.dots.utils.MyAvatarData;
import com.quararel.dots.utils.MyAvatarUtils;
import com.quararel.dots.utils.SPManager;
import com.quararel.dots.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class GameFrameEntity extends Rectangle {
	/**
	 * Board size; rects and initializationArray take their dimensions from these values when the
	 * instance is created, so changing them later does not resize those arrays.
	 */
	private int nCols = 6; // x
	private int nRows = 6; // y
	private DotsGameActivity gameActivity;
	public static final int COMBO_TYPE_COMBO = 3;
	public static final int COMBO_TYPE_CLASS = 4;
	public static final int COMBO_TYPE_AWESOME = 5;
	public static final int COMBO_TYPE_SUPER_COMBO = 6;
	private float faceWidth;
	private float faceHeight;
	private GameFrameRect gameFrameRect;
	InterfaceForGame gameInterface;
	private float gridX;
	/**
	 * The current trail in touch order; a dot appears twice when the trail loops back onto it.
	 * listOfSelectedCells holds the cell of each entry at the same index, and onComboComplete
	 * relies on that alignment.
	 */
	ArrayList<CustomTile> listOfSelectedDots = new ArrayList<CustomTile>();
	ArrayList<Point> listOfSelectedCells = new ArrayList<Point>();
	/**
	 * Every dot currently on the board and in the physics world; addFace adds to it and
	 * onComboComplete removes from it, and it is the list searched to find which dot sits in a
	 * cell.
	 */
	ArrayList<CustomTile> listOfDots = new ArrayList<CustomTile>();
	/**
	 * Scene-space centres of the selected cells, one per trail step; the last one anchors the line
	 * drawn to the finger.
	 */
	ArrayList<PointF> listOfSelectedPoints = new ArrayList<PointF>();

	/**
	 * Cell rectangles indexed [row][col]; a dot belongs to a cell when it collides with that
	 * rectangle, since dots are free physics bodies and are not bound to cells.
	 */
	GridRect[][] rects = new GridRect[nRows][nCols];
	private Sprite[] voiceOverSprites;
	private AnimatedSprite horizontalLaser;
	private AnimatedSprite verticalLaser;
	public PhysicsWorld mPhysicsWorld;
	private int CAMERA_HEIGHT;
	private int CAMERA_WIDTH;
	private float rectWidth;
	private int mSingleOrMultiplayer;
	private int mActiveDifficulty;
	/**
	 * The column pitch is faceWidth + 2 * gap + rectWidth, so one gap sits on each side of a dot.
	 */
	private int gap; // in pixels
	public int coins;
	private SelectionAnimationPool selectionAnimationPool;
	private GameScene mScene;

	private HeaderGamePlay headerGamePlay;
	private RageMeter rageMeterEntity;
	private int rageMeterDecPerSec = 1;
	private int rageMeterIncOnCombo = 10;
	/**
	 * The meter rises by the dots captured per combo, drains by rageMeterDecPerSec per second, and
	 * above RAGE_METER_MAX_VALUE switches on rage mode.
	 */
	private float rageMeter = 0.0f;
	private final int RAGE_METER_MAX_VALUE = 30;
	private float timeDelayForRageMeterDecay = 0.03f; // value depends on rageMeterDecPerSec

	public int movesNumber = 0;
	public int hearts = 0;
	public int diamonds = 0;
	public int clubs = 0;
	public int spades = 0;
	public int blueClubs = 0;
	public int blueSpades = 0;
	public int nSuperComobos = 0;
	public int nPowerupsUsed = 0;
	public int nTrailOf7Dots = 0;
	public int nPowerupTimeUsed = 0;
	public int nPowerupColorBombUsed = 0;
	public int redDots = 0;
	public int greenDots = 0;
	public int blueDots = 0;
	public int yellowDots = 0;
	public int purpleDots = 0;
	public int brownDots = 0;
	boolean isInRageMode = false;
	private float transitionSoundDuration = 1.0f;
	private float transitionEndSoundDuration = 1.0f;
	private HorizontalRectPool horizontalRectPool;
	private ArrayList<HorizontalRect> horiRects;
	/**
	 * Fill marks indexed [col][row], the reverse of rects: 0 means the cell needs a new dot, 1
	 * that it is filled. populateBlocks sorts each column, so only the count of zeros per column
	 * matters.
	 */
	Integer initializationArray[][] = new Integer[nCols][nRows];

	/**
	 * Builds the board in a fixed order: physics world, voice-over and laser sprites, grid frame
	 * and column walls, the first dots, then the rage decay timer and touch registration. The
	 * entity is sized to the camera and fully transparent so it receives touches anywhere on
	 * screen without drawing anything.
	 */
	public GameFrameEntity(DotsGameActivity gameActivity, GameScene pScene,
			HeaderGamePlay pHeaderGamePlay, RageMeter pRageMeter,
			int pSingleOrMultiPlayer, InterfaceForGame pGameInterface) {
		super(0, 0, 0, 0, gameActivity.getVertexBufferObjectManager());
		mScene = pScene;
		headerGamePlay = pHeaderGamePlay;
		rageMeterEntity = pRageMeter;
		CAMERA_HEIGHT = DotsGameActivity.CAMERA_HEIGHT;
		CAMERA_WIDTH = DotsGameActivity.CAMERA_WIDTH;
		gameInterface = pGameInterface;

		mSingleOrMultiplayer = pSingleOrMultiPlayer;

		this.setWidth(CAMERA_WIDTH);
		this.setHeight(CAMERA_HEIGHT);
		this.setColor(0, 0, 0, 0);

		// Difficulty is read once here; calculateAvatarAffect and calculateDataForAchievement
		// branch on it for the rest of the game.
		this.mActiveDifficulty = SPManager.getSharedInstance()
				.getActiveFor(AppConsts.SP_KEY_ACTIVE_DIFFICULTY);
		this.gameActivity = gameActivity;

		// Gravity has positive y, which pulls dots down the screen onto the ground body that
		// generateGrid places below the grid.
		mPhysicsWorld = new MaxStepPhysicsWorld(40, new Vector2(0,
				29.41995f), false);
		mPhysicsWorld.setContactListener(new MyContactListener());

		// Registering the world as this entity's update handler steps the physics only while this
		// entity is being updated.
		this.registerUpdateHandler(mPhysicsWorld);
		this.coins = 0;
		selectionAnimationPool = new SelectionAnimationPool(
				getVertexBufferObjectManager());
		// AnimationManager must receive the pool before any selection or removal animation is
		// requested through getInstance.
		AnimationManager.init(selectionAnimationPool);

		// This sprite is never attached; it only measures a dot's scaled size, which sets the grid
		// pitch and height.
		final AnimatedSprite face = new AnimatedSprite(0, 0,
				gameActivity.mDotTextureRegion,
				gameActivity.getVertexBufferObjectManager());

		this.faceWidth = face.getWidthScaled();
		this.faceHeight = face.getHeightScaled();

		// Indexed by playVoiceOver: 0 to 3 for captures of 3, 4, 5, and 6 or more dots.
		voiceOverSprites = new Sprite[4];
		voiceOverSprites[0] = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary
				.get(gameplay.COMBO_ID), getVertexBufferObjectManager());
		
		voiceOverSprites[1] = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary
				.get(gameplay.CLASS_ID), getVertexBufferObjectManager());
		
		voiceOverSprites[2] = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary
				.get(gameplay.AWESOME_ID), getVertexBufferObjectManager());
		
		voiceOverSprites[3] = new Sprite(0, 0, ResourceManager.getInstance().simpleBaseGameActivity.mResourcesGamePlayTextureRegionLibrary
				.get(gameplay.SUPER_COMBO_ID), getVertexBufferObjectManager());

		// Each text starts invisible and centred, with Z-index 30 so that the sortChildren in
		// showVoiceOver draws it above the dots.
		for (int i = 0; i < 4; i++) {
			Utility.setPositionAtCenterParent(this, voiceOverSprites[i]);
			voiceOverSprites[i].setZIndex(30);
			voiceOverSprites[i].setAlpha(0f);
			this.attachChild(voiceOverSprites[i]);
		}

		horizontalLaser = new AnimatedSprite(0, 0,
				ResourceManager.getInstance().simpleBaseGameActivity.mHorizontalLaserTextureRegion,
				getVertexBufferObjectManager());
		// Scales the laser art to 460 pixels wide; the vertical laser reuses this ratio, so both
		// keep the horizontal laser's scale factor.
		float ratio = 460 / horizontalLaser.getWidth();
		horizontalLaser.setWidth(horizontalLaser.getWidth() * ratio);
		horizontalLaser.setHeight(horizontalLaser.getHeight() * ratio);
		horizontalLaser.setX(10);

		// A zero X scale hides the laser until startLaser grows it.
		horizontalLaser.setScaleX(0);
		this.attachChild(horizontalLaser);

		verticalLaser = new AnimatedSprite(0, 0,
				ResourceManager.getInstance().simpleBaseGameActivity.mVerticalLaserTextureRegion,
				getVertexBufferObjectManager());

		verticalLaser.setWidth(verticalLaser.getWidth() * ratio);
		verticalLaser.setHeight(verticalLaser.getHeight() * ratio);
		// Only the vertical laser's y is fixed here; startLaser sets its x per column and the
		// horizontal laser's y per row.
		verticalLaser.setY(230);
		verticalLaser.setScaleY(0);
		this.attachChild(verticalLaser);

		// === GRID ===
		final FixtureDef wallFixtureDef1 = PhysicsFactory.createFixtureDef(10,
				0, 0);
		wallFixtureDef1.restitution = 0;

		float rectWidth = 0.5f;
		this.rectWidth = rectWidth;
		// gap and rectWidth must be set before generateGrid, which uses them for gridX and the
		// grid width; the wall loop below in turn needs the gridX that generateGrid computes.
		gap = 1;
		generateGrid();
		// Seven thin static walls, one at each column boundary, keep falling dots in their column.
		// Each reaches 1000 pixels above the screen, so dots spawned above the grid are already
		// confined. Example: wall i sits at gridX + i * (faceWidth + 2.5).
		for (int i = 0; i < nCols + 1; i++) {
			Rectangle rect = new Rectangle(gridX + i * (faceWidth + gap * 2 + rectWidth), -1000,
					rectWidth, CAMERA_HEIGHT + 1000, gameActivity.getVertexBufferObjectManager());
			rect.setAlpha(0);
			PhysicsFactory.createBoxBody(this.mPhysicsWorld, rect, BodyDef.BodyType.StaticBody,
					wallFixtureDef1);
			this.attachChild(rect);
		}

		// All cells start empty, so populateBlocks spawns six dots in every column;
		// putRandomSimilarBlocks then retypes some of them through the rects faces just set.
		resetInitializingBlocksToEmpty();
		populateBlocks();

		putRandomSimilarBlocks();

		/*** Set Handler for Rage Meter ***/
		this.registerUpdateHandler(new TimerHandler(timeDelayForRageMeterDecay, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// Fires every timeDelayForRageMeterDecay seconds and repeats, draining the
						// meter in small steps.
						updateRageMeterDecayOnSec();
					}
				}));
		horizontalRectPool = new HorizontalRectPool(null, 
				ResourceManager.getInstance().simpleBaseGameActivity.getVertexBufferObjectManager());

		horiRects = new ArrayList<HorizontalRect>();
		// Touches anywhere on this full-screen rectangle reach onAreaTouched.
		mScene.registerTouchArea(this);
	}

	/**
	 * Counts trail entries, so a dot visited twice counts twice.
	 */
	public int getDotsSelected() {
		return listOfSelectedDots.size();
	}

	/**
	 * A touch on the frame itself has no cell, so it is forwarded with row and column -1;
	 * onDotTouch then only moves the line or finishes the trail.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return onDotTouch(-1, -1,
				convertLocalToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY), pSceneTouchEvent);
	}

	/* Function to add a single Face */
	private void addFaceMain(final int pRow, final int pCol, final int y) {
		// The x places the dot just right of the wall to its left: gridX + rectWidth + gap plus
		// col times the column pitch. The y is the spawn height chosen by populateBlocks, above
		// the grid.
		CustomTile customTile = addFace(pRow, pCol, gridX + rectWidth + gap + pCol
				* (this.faceWidth + gap * 2 + rectWidth), y);
		// face records the dot spawned for this cell; putRandomSimilarBlocks reads it.
		rects[pRow][pCol].face = customTile;
	}

	private CustomTile addFace(final int pRow, final int pCol,
			final float pX, final float pY) {

		CustomTile customTile = new CustomTile(pRow, pCol, pX, pY,
				this.gameActivity.mDotTextureRegion,
				this.gameActivity.getVertexBufferObjectManager(), mPhysicsWorld);

		// A new dot joins both the scene and listOfDots, and starts the rage animation if rage
		// mode is already running so it matches the other dots.
		this.attachChild(customTile);
		listOfDots.add(customTile);
		if (isInRageMode) {
			customTile.startRageAnimation();
		}
		return customTile;
	}

	/* Builds the grid frame and the static ground body below it. */
	public void generateGrid() {
		// gridY is the top of the cells; the 2-pixel ground sits right under the last row at gridY
		// + gridHeight.
		final int gridY = 250;
		final int gridHeight = (int) (this.faceHeight * nRows);
		final int gridWidth = (int) (nCols * (this.faceWidth + gap * 2 + rectWidth));
		// Centres the grid horizontally. Example: with faceWidth 64 the pitch is 66.5, the grid is
		// 399 wide and gridX is CAMERA_WIDTH / 2 - 199.5.
		this.gridX = CAMERA_WIDTH / 2f - gridWidth / 2f;
		final VertexBufferObjectManager vertexBufferObjectManager = this.gameActivity
				.getVertexBufferObjectManager();
		final Rectangle ground = new Rectangle(this.gridX, gridY + gridHeight, gridWidth,
				2, vertexBufferObjectManager);
		ground.setAlpha(0);
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(100, 0, 0);
		wallFixtureDef.restitution = 0;
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody,
				wallFixtureDef);
		this.attachChild(ground);
		// The frame receives the shared rects array; the constructor calls generateGrid before
		// populateBlocks, which dereferences rects[row][col].
		gameFrameRect = new GameFrameRect(this.gridX, gridY, gridWidth, gridHeight, nCols, nRows,
				this.gameActivity.getVertexBufferObjectManager(), this.gameActivity,
				this, faceWidth, gap, (int) rectWidth, rects, mScene);
		this.attachChild(gameFrameRect);
		gameFrameRect.generateGrid();
	}

	/**
	 * Draws the line from the last selected cell centre to the finger, delegated to the frame.
	 */
	public void updateLine(float x1, float y1, float x2, float y2) {
		gameFrameRect.updateLine(x1, y1, x2, y2);
	}

	/**
	 * Used when a trail loops or a colour bomb fires. Adds every board dot whose type matches the
	 * last selected dot and that is not yet selected, together with the first overlapping cell not
	 * yet in the list, which keeps the dot and cell lists aligned. A dot that overlaps no free
	 * cell, such as one still above the grid, is not added.
	 */
	public void putAllSameDotsToSelectedDotsList() {
		for (int x = 0; x < listOfDots.size(); x++) {
			CustomTile current = listOfDots.get(x);
			if (checkIfSameCategory(current) == true) {
				if (!listOfSelectedDots.contains(current)) {
					boolean doBreak = false;
					for (int i = 0; i < nRows; i++) {
						for (int j = 0; j < nCols; j++) {
							if (rects[i][j].collidesWith(current) == true) {
								// Point compares by x and y, so this tests cell coordinates rather
								// than object identity.
								if (!contains(listOfSelectedCells, new Point(i, j))) {
									listOfSelectedCells.add(new Point(i, j));
									listOfSelectedDots.add(current);
									doBreak = true;
									break;
								}
							}
						}
						if (doBreak) {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Linear search by equals, with the same outcome as ArrayList.contains.
	 */
	boolean contains(ArrayList list, Object obj)

	{

		for (int i = 0; i < list.size(); i++) {

			if (list.get(i).equals(obj)) {

				return true;
			}

		}

		return false;

	}

	/**
	 * Finishes a capture from a trail, colour bomb or laser: scores the selection, removes each
	 * selected dot from physics, the board list and the scene, marks its cell empty, and refills.
	 * Everything is derived from the selection lists, which are cleared at the end, so they must
	 * hold the whole capture on entry.
	 */
	public synchronized void onComboComplete(final int comboThrough) {
		// Starting from all filled means only the cells of dots removed below become 0 for
		// populateBlocks.
		resetInitializingBlocksToFilled();

		float newDotsCaptured = 0;
		int frequency = 0;
		// Summing 1/frequency per entry counts each distinct dot once. Example: trail A B C D A
		// gives 1/2 + 1 + 1 + 1 + 1/2 = 4 dots captured.
		for (int i = 0; i < listOfSelectedDots.size(); i++) {
			frequency += Collections.frequency(listOfSelectedDots, listOfSelectedDots.get(i)) - 1;
			newDotsCaptured += 1f / Collections.frequency(listOfSelectedDots, listOfSelectedDots.get(i));
		}
		int uniqueDots = listOfSelectedDots.size() - frequency;
		int dotsCaptured = Math.round(newDotsCaptured);

		calculateDataForAchievement(listOfSelectedDots, dotsCaptured);
		// Avatar bonuses may change the coin value, but the rage meter and voice-over below use
		// the raw dotsCaptured.
		int dotsAfterAvatarAffect = calculateAvatarAffect(listOfSelectedDots, dotsCaptured);
		// Rage mode doubles coins: 5 affected dots add 10.
		if (isInRageMode) {
			coins = coins + dotsAfterAvatarAffect * 2;
		} else {
			coins = coins + dotsAfterAvatarAffect;
		}
		headerGamePlay.coinsText.setText("" + coins);
		updateRageMeterOnCombo(dotsCaptured);
		playVoiceOver(dotsCaptured);

		for (int i = 0; i < listOfSelectedDots.size(); i++) {
			// A looped dot appears twice in the selection; its first entry removes it from
			// listOfDots, so this check skips the second entry instead of destroying its body
			// again.
			if (listOfDots.contains(listOfSelectedDots.get(i))) {
				// The connector is found by shape and unregistered before the body is destroyed,
				// so nothing keeps syncing the sprite to the destroyed body.
				final PhysicsConnector facePhysicsConnector = this.mPhysicsWorld
						.getPhysicsConnectorManager().findPhysicsConnectorByShape(
								listOfSelectedDots.get(i));
				this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
				try {
					mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
				} catch (Exception e) {
					e.printStackTrace();
				}
				AnimationManager.getInstance().stopSelectedAnimation(listOfSelectedDots.get(i));
				// The sprite stays visible for its removal animation; the detach is posted to the
				// update thread instead of running inside the modifier callback.
				AnimationManager.getInstance().dotRemoveAnimation(listOfSelectedDots.get(i),
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {

							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, final IEntity pItem) {
								ResourceManager.getInstance().simpleBaseGameActivity
										.runOnUpdateThread(new Runnable() {
											@Override
											public void run() {
												pItem.detachSelf();
											}
										});

							}
						});
				listOfDots.remove(listOfSelectedDots.get(i));
				// Cells are Points of (row, col); updateInitializingBlocks stores them transposed
				// in initializationArray.
				updateInitializingBlocks(listOfSelectedCells.get(i).x,
						listOfSelectedCells.get(i).y);
			}

		}
		// The refill does not read the selection lists; it only needs the empty marks set above.
		populateBlocks();

		// Clearing all arraylists
		listOfSelectedCells.clear();
		listOfSelectedDots.clear();
		// Segments go back to the pool after being detached, so later trails can reuse them.
		for (int i = 0; i < horiRects.size(); i++) {
			horiRects.get(i).detachSelf();
			horizontalRectPool.recyclePoolItem(horiRects.get(i));
		}
		horiRects.clear();
		listOfSelectedPoints.clear();
		gameFrameRect.clearLine();
	}

	/**
	 * Computes the coins for a capture. It flags which types the selection contains, based on
	 * difficulty and theme, then asks MyAvatarUtils about each flagged bonus. Each query starts
	 * from dotsCaptured, not from the running result, so bonuses never stack: the last one in the
	 * order below that changes the value wins. Example: if HEARTS turned 5 into 6 and DOTS turned
	 * 5 into 8, the result is 8. When nothing changes the value, dotsCaptured is returned.
	 */
	private int calculateAvatarAffect(ArrayList<CustomTile> selectedDots, int dotsCaptured) {
		boolean hasHeart = false;
		boolean hasDiamond = false;
		boolean hasSpade = false;
		boolean hasClub = false;
		boolean hasRedDot = false;
		boolean hasGreenDot = false;
		boolean hasBlueDot = false;
		boolean hasYellowDot = false;
		boolean hasPurpleDot = false;
		boolean hasBrownDot = false;
		CustomTile currCustomTile;
		int newDots = dotsCaptured;
		switch (mActiveDifficulty) {
		case AppConsts.SP_VAL_MODE_EASY:
			// Easy mode reads the active dot theme: index 0 flags colours by gemType 0 to 5, and
			// indices 3 to 6 flag one suit for the whole capture. Any other index flags nothing,
			// leaving only the DOTS and size bonuses.
			int dotInd = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVATED_THEME_DOTS_EASY);
			switch (dotInd) {
			case 0:
				for (int i = 0; i < listOfSelectedDots.size(); i++) {
					currCustomTile = listOfSelectedDots.get(i);
					switch (currCustomTile.gemType) {
					case 0:
						hasGreenDot = true;
						break;
					case 1:
						hasYellowDot = true;
						break;
					case 2:
						hasRedDot = true;
						break;
					case 3:
						hasPurpleDot = true;
						break;
					case 4:
						hasBlueDot = true;
						break;
					case 5:
						hasBrownDot = true;
						break;
					default:
						break;
					}
				}
				break;
			case 3:
				hasHeart = true;
				break;
			case 4:
				/* Easy, Spades, Normal, + dot type */
				hasSpade = true;
				int i = 0;
				while (i < listOfSelectedDots.size()) {
					currCustomTile = listOfSelectedDots.get(i);
					switch (currCustomTile.gemType) {
					default:
						break;
					}
					i++;
				}
				break;
			case 5:
				hasDiamond = true;
				break;
			case 6:
				hasClub = true;
				i = 0;
				while (i < listOfSelectedDots.size()) {
					currCustomTile = listOfSelectedDots.get(i);
					switch (currCustomTile.gemType) {
					default:
						break;
					}
					i++;
				}
				break;
			}
			break;
		// In hard mode the suit comes from each dot's gemType (2 hearts, 3 spades, 4 diamonds, 5
		// clubs); other types flag nothing.
		case AppConsts.SP_VAL_MODE_HARD:
			int dotHardThemeInd = SPManager.getSharedInstance().getActiveFor(
					AppConsts.SP_KEY_ACTIVATED_THEME_DOTS_HARD);
			for (int i = 0; i < listOfSelectedDots.size(); i++) {
				currCustomTile = listOfSelectedDots.get(i);
				switch (currCustomTile.gemType) {
				case 2:
					hasHeart = true;
					break;
				case 3:
					hasSpade = true;
					break;
				case 4:
					hasDiamond = true;
					break;
				case 5:
					hasClub = true;
					break;
				default:
					/* Dot behaves normally */
				}
			}
			break;
		}
		int temp;
		if (hasHeart) {
			temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.HEARTS,
					dotsCaptured);
			if (temp != dotsCaptured) {
				newDots = temp;
			}
		}
		if (hasDiamond) {
			temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.DIAMONDS,
					dotsCaptured);
			if (temp != dotsCaptured) {
				newDots = temp;
			}
		}
		if (hasSpade) {
			temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.SPADES,
					dotsCaptured);
			if (temp != dotsCaptured) {
				newDots = temp;
			}
		}
		if (hasClub) {
			temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.CLUBS,
					dotsCaptured);
			if (temp != dotsCaptured) {
				newDots = temp;
			}
		}
		if (hasRedDot) {
			temp = (int) MyAvatarUtils
					.getAffectedValue(MyAvatarData.Operand.RED_DOTS, dotsCaptured);
			if (temp != dotsCaptured) {
				newDots = temp;
			}
		}
		if (hasGreenDot) {
			temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.GREEN_DOTS,
					dotsCaptured);
			if (temp != dotsCaptured) {
				newDots = temp;
			}
		}
		if (hasBlueDot) {
			temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.BLUE_DOTS,
					dotsCaptured);
			if (temp != dotsCaptured) {
				newDots = temp;
			}
		}
		if (hasYellowDot) {
			temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.YELLOW_DOTS,
					dotsCaptured);
			if (temp != dotsCaptured) {
				newDots = temp;
			}
		}
		if (hasPurpleDot) {
			temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.PURPLE_DOTS,
					dotsCaptured);
			if (temp != dotsCaptured) {
				newDots = temp;
			}
		}
		if (hasBrownDot) {
			temp = (int) MyAvatarUtils
					.getAffectedValue(MyAvatarData.Operand.BROWN_DOTS, dotsCaptured);
			if (temp != dotsCaptured) {
				newDots = temp;
			}
		}
		// The DOTS bonus is checked for every capture, after the type bonuses, so it overrides
		// them whenever it changes the value.
		temp = (int) MyAvatarUtils.getAffectedValue(MyAvatarData.Operand.DOTS, dotsCaptured);
		if (temp != dotsCaptured) {
			newDots = temp;
		}
		// Size bonuses apply for 6 or more dots and for exactly 7; they come last and override
		// everything above.
		if (dotsCaptured >= COMBO_TYPE_SUPER_COMBO) {
			temp = (int) MyAvatarUtils.getAffectedValue(
					MyAvatarData.Operand.SUPER_COMBOS_IN_ONE_GAME_MOVE_MODE, dotsCaptured);
			if (temp != dotsCaptured) {
				newDots = temp;
			}
		}
		if (dotsCaptured == 7) {
			temp = (int) MyAvatarUtils.getAffectedValue(
					MyAvatarData.Operand.TRAIL_OF_7_DOTS_IN_ONE_GAME_MOVE_MODE, dotsCaptured);
			if (temp != dotsCaptured) {
				newDots = temp;
			}
		}
		return newDots;
	}

	/**
	 * Adds this capture to the per-type counters used for achievements, following the same
	 * difficulty and theme branches as calculateAvatarAffect. Per-type counts sum 1/frequency per
	 * entry and round, so a looped dot counts once. Suit themes in easy mode add the whole
	 * dotsCaptured instead, and easy theme indices other than 0 and 3 to 6 add nothing.
	 */
	private void calculateDataForAchievement(ArrayList<CustomTile> selectedDots, int dotsCaptured) {
		float tFClubs,tFDiamonds, tFHearts, tFSpades, tFBlueClubs, tFBlueSpades;
		switch (mActiveDifficulty) {
		case AppConsts.SP_VAL_MODE_EASY:
			int dotInd = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVATED_THEME_DOTS_EASY);
			switch (dotInd) {
			case 0:
				float tFRedDots = 0, tFGreenDots = 0, tFBlueDots = 0, tFYellowDots = 0, tFPurpleDots = 0, tFBrownDots = 0;
				for (int i = 0; i < listOfSelectedDots.size(); i++) {
					CustomTile currCustomTile = listOfSelectedDots.get(i);
					switch (currCustomTile.gemType) {
					case 0:
						tFGreenDots += 1f / Collections.frequency(listOfSelectedDots,
								currCustomTile);
						break;
					case 1:
						tFYellowDots += 1f / Collections.frequency(listOfSelectedDots,
								currCustomTile);
						break;
					case 2:
						tFRedDots += 1f / Collections.frequency(listOfSelectedDots,
								currCustomTile);
						break;
					case 3:
						tFPurpleDots += 1f / Collections.frequency(listOfSelectedDots,
								currCustomTile);
						break;
					case 4:
						tFBlueDots += 1f / Collections.frequency(listOfSelectedDots,
								currCustomTile);
						break;
					case 5:
						tFBrownDots += 1f / Collections.frequency(listOfSelectedDots,
								currCustomTile);
						break;
					default:
						break;
					}
				}

				// Rounding absorbs the float sums: the two halves from a looped red dot round to
				// 1.
				redDots += Math.round(tFRedDots);
				greenDots += Math.round(tFGreenDots);
				blueDots += Math.round(tFBlueDots);
				yellowDots += Math.round(tFYellowDots);
				purpleDots += Math.round(tFPurpleDots);
				brownDots += Math.round(tFBrownDots);

				break;
			case 3:
				hearts += dotsCaptured;
				break;
			// Besides adding every captured dot to spades, gemType 4 dots also count toward
			// blueSpades; theme 6 does the same for clubs and blueClubs.
			case 4:
				/* Easy, Spades, Normal, + dot type */
				spades += dotsCaptured;
				tFBlueSpades = 0;
				for (int i = 0; i < listOfSelectedDots.size(); i++) {
					CustomTile currCustomTile = listOfSelectedDots.get(i);
					switch (currCustomTile.gemType) {
					case 4:
						tFBlueSpades += 1f / Collections.frequency(listOfSelectedDots,
								currCustomTile);
						break;
					default:
						break;
					}
				}
				blueSpades += Math.round(tFBlueSpades);
				break;
			case 5:
				diamonds += dotsCaptured;
				break;
			case 6:
				clubs += dotsCaptured;
				tFBlueClubs = 0;
				for (int i = 0; i < listOfSelectedDots.size(); i++) {
					CustomTile currCustomTile = listOfSelectedDots.get(i);
					switch (currCustomTile.gemType) {
					case 4:
						tFBlueClubs += 1f / Collections.frequency(listOfSelectedDots,
								currCustomTile);
						break;
					default:
						break;
					}
				}
				blueClubs += Math.round(tFBlueClubs);
				break;
			}
			break;
		case AppConsts.SP_VAL_MODE_HARD:
			int dotHardThemeInd = SPManager.getSharedInstance().getActiveFor(
					AppConsts.SP_KEY_ACTIVATED_THEME_DOTS_HARD);
			// Hard mode counts suits by gemType; with hard theme 0, spades and clubs also count
			// toward their blue variants.
			tFClubs = 0;
			tFDiamonds = 0;
			tFHearts = 0;
			tFSpades = 0;
			tFBlueClubs = 0;
			tFBlueSpades = 0;
			for (int i = 0; i < listOfSelectedDots.size(); i++) {
				CustomTile currCustomTile = listOfSelectedDots.get(i);
				switch (currCustomTile.gemType) {
				case 2:
					tFHearts += 1f / Collections.frequency(listOfSelectedDots, currCustomTile);
					break;
				case 3:
					tFSpades += 1f / Collections.frequency(listOfSelectedDots, currCustomTile);
					switch (dotHardThemeInd) {
					case 0:
						tFBlueSpades += 1f / Collections.frequency(listOfSelectedDots,
								currCustomTile);
						break;
					}
					break;
				case 4:
					tFDiamonds += 1f / Collections.frequency(listOfSelectedDots, currCustomTile);
					break;
				case 5:
					tFClubs += 1f / Collections.frequency(listOfSelectedDots, currCustomTile);
					switch (dotHardThemeInd) {
					case 0:
						tFBlueClubs += 1f / Collections.frequency(listOfSelectedDots,
								currCustomTile);
						break;
					}
					break;
				default:
					/* Dot behaves normally */
				}
			}
			clubs += Math.round(tFClubs);
			diamonds += Math.round(tFDiamonds);
			hearts += Math.round(tFHearts);
			spades += Math.round(tFSpades);
			blueClubs += Math.round(tFBlueClubs);
			blueSpades += Math.round(tFBlueSpades);
			break;
		}

	}

	/**
	 * Central touch handler; a row and column of -1 means the touch is not tied to a cell. Powerup
	 * states act on a cell tap when it is released. Otherwise, down and move events grow, undo or
	 * redraw the trail, and release either drops a one-dot trail or completes a move. Frame
	 * touches get this return value back through onAreaTouched.
	 */
	public boolean onDotTouch(final int pRow, final int pCol, float[] sceneCoords,
			final TouchEvent pTouchEvent) {
		switch (GameScene.state) {
		case GameScene.PickingColor:
			// color bomb powerup
			if (pRow == -1 || pCol == -1) {
				// Without a cell the powerup cannot act; break leaves the switch, so the touch
				// continues into the normal trail handling below.
				break;
			}
			CustomTile currentDot = null;
			// Only release fires the bomb; down and move events fall through to return false with
			// nothing changed.
			if (pTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				for (int i = 0; i < listOfDots.size(); i++) {
					if (rects[pRow][pCol].collidesWith(listOfDots.get(i))) {
						currentDot = listOfDots.get(i);
						break;
					}
				}
				// A cell that holds no dot yet, such as one still refilling, leaves the powerup
				// pending.
				if (currentDot == null) {
					return false;
				}
				ResourceManager.getInstance().simpleBaseGameActivity.powerColorBombSound.play();
				nPowerupsUsed++;
				nPowerupColorBombUsed++;

				// Seeding the selection with the tapped dot makes checkIfSameCategory in
				// putAllSameDotsToSelectedDotsList match that dot's type.
				listOfSelectedCells.add(new Point(pRow, pCol));
				listOfSelectedDots.add(currentDot);
				putAllSameDotsToSelectedDotsList();

				// The tapped dot and every other dot of its type go in one capture; the state then
				// returns to Nothing, so the next touch draws trails again.
				onComboComplete(1);
				mScene.powerups.consumePowerBomb();
				GameScene.state = GameScene.Nothing;
				mScene.clearChildScene();
			}
			return false;
		case GameScene.PickingRowColumn:
			// row and column laser powerup
			if (pRow == -1 || pCol == -1) {
				break;
			}
			int y;
			if (pTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				ResourceManager.getInstance().simpleBaseGameActivity.powerRowColumnLazerSound.play();

				nPowerupsUsed++;
				// Collects the tapped cell first, then every other cell of its row, then every
				// other cell of its column. Each cell contributes the first board dot overlapping
				// it, skipping dots already selected.
				startLaser(pRow, pCol);
				for (y = 0; y < listOfDots.size(); y++) {
					if (rects[pRow][pCol].collidesWith(listOfDots.get(y))) {
						listOfSelectedCells.add(new Point(pRow, pCol));
						listOfSelectedDots.add(listOfDots.get(y));
						break;
					}
				}
				for (int j = 0; j < nCols; j++) {
					if (pCol != j) {
						for (y = 0; y < listOfDots.size(); y++) {
							if (rects[pRow][j].collidesWith(listOfDots.get(y))
									&& !listOfSelectedDots.contains(listOfDots.get(y))) {
								listOfSelectedDots.add(listOfDots.get(y));
								listOfSelectedCells.add(new Point(pRow, j));
								break;
							}
						}
					}
				}
				for (int i = 0; i < nRows; i++) {
					if (pRow != i) {
						for (y = 0; y < listOfDots.size(); y++) {
							if (rects[i][pCol].collidesWith(listOfDots.get(y))
									&& !listOfSelectedDots.contains(listOfDots.get(y))) {
								listOfSelectedCells.add(new Point(i, pCol));
								listOfSelectedDots.add(listOfDots.get(y));
								break;
							}
						}
					}
				}
				// A full board yields 6 + 5 + 5 = 16 cells, so the capture plays the super-combo
				// voice-over.
				onComboComplete(2);
				mScene.powerups.consumePowerRowColumn();
				GameScene.state = GameScene.Nothing;
				mScene.clearChildScene();
			}
			return false;
		}

		if (pTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			// Releasing with nothing selected reports the touch as unhandled.
			if (listOfSelectedDots.size() == 0) {
				return false;
			}
			// A single dot is not a move: its selection is dropped without scoring.
			if (listOfSelectedDots.size() == 1) {
				listOfSelectedCells.clear();

				AnimationManager.getInstance().stopSelectedAnimation(listOfSelectedDots.get(0));
				listOfSelectedDots.clear();
				horiRects.clear();
				listOfSelectedPoints.clear();
				gameFrameRect.clearLine();
				return true;
			}
			/***
			 * A trail of two or more dots completes a move; if the trail
			 * passes a dot twice, every dot of that colour is captured
			 */
			movesNumber++;
			// Only completed trails count as moves and notify the game; powerup captures do not.
			gameInterface.onComboComplete(movesNumber);

			// Same distinct-dot count as in onComboComplete, taken before any colour capture, so
			// nTrailOf7Dots counts trails of exactly seven distinct dots.
			float newDotsCaptured = 0;
			for (int i = 0; i < listOfSelectedDots.size(); i++) {
				newDotsCaptured += 1f / Collections.frequency(listOfSelectedDots, listOfSelectedDots.get(i));
			}
			int dotsCaptured = Math.round(newDotsCaptured);
			if (dotsCaptured == 7) {
				nTrailOf7Dots += 1;
			}
			// A repeated dot means the trail closed a loop, which extends the capture to every dot
			// of the trail's type.
			for (int i = 0; i < listOfSelectedDots.size(); i++) {
				if (Collections.frequency(listOfSelectedDots, listOfSelectedDots.get(i)) > 1) {
					putAllSameDotsToSelectedDotsList();
					break;
				}
			}
			onComboComplete(0);

			return true;
		} else {
			// While dragging, the line follows the finger from the last selected cell centre.
			if (listOfSelectedCells.size() > 0) {
				updateLine(listOfSelectedPoints.get(listOfSelectedPoints.size() - 1).x,
						listOfSelectedPoints.get(listOfSelectedPoints.size() - 1).y, sceneCoords[0],
						sceneCoords[1]);
			}
			// Frame touches have no cell, so they only move the line.
			if (pRow == -1) {
				return true;
			}
			// Only orthogonal neighbours of the last cell extend the trail, because the Manhattan
			// distance must be exactly 1. Example: from (2,3), (2,4) passes and (3,4) is ignored.
			// Repeated move events inside the same cell also stop here, at distance 0.
			if (listOfSelectedCells.size() >= 1) {
				if (Math.abs(pRow - listOfSelectedCells.get(listOfSelectedCells.size() - 1).x)
						+ Math.abs(pCol - listOfSelectedCells.get(listOfSelectedCells.size() - 1).y) != 1) {
					return true;
				}
			}
			if (listOfSelectedCells.size() < 1
					|| (listOfSelectedCells.get(listOfSelectedCells.size() - 1).x != pRow || listOfSelectedCells
							.get(listOfSelectedCells.size() - 1).y != pCol)) {
				// Stepping back onto the second-to-last cell undoes the last step, removing its
				// dot, cell, point and segment together.
				if (listOfSelectedCells.size() >= 2
						&& (listOfSelectedCells.get(listOfSelectedCells.size() - 2).x == pRow
								&& listOfSelectedCells.get(listOfSelectedCells.size() - 2).y == pCol)) {
					// moving back onto the previous cell undoes the last step
					AnimationManager.getInstance().stopSelectedAnimation(
							listOfSelectedDots.get(listOfSelectedDots.size() - 1));
					listOfSelectedDots.remove(listOfSelectedDots.size() - 1);
					listOfSelectedCells.remove(listOfSelectedCells.size() - 1);
					listOfSelectedPoints.remove(listOfSelectedPoints.size() - 1);
					horiRects.get(horiRects.size() - 1).detachSelf();
					horizontalRectPool.recyclePoolItem(horiRects.get(horiRects.size() - 1));
					horiRects.remove(horiRects.size() - 1);
					updateLine(listOfSelectedPoints.get(listOfSelectedPoints.size() - 1).x,
							listOfSelectedPoints.get(listOfSelectedPoints.size() - 1).y,
							sceneCoords[0], sceneCoords[1]);
					return true;
				}
				// Every board dot overlapping the cell is tested.
				for (int i = 0; i < listOfDots.size(); i++) {
					CustomTile currentDot = listOfDots.get(i);
					if (rects[pRow][pCol].collidesWith(currentDot)) {
						// A dot of another type stops the trail from growing, and the touch
						// returns false.
						if (!checkIfSameCategory(currentDot)) {
							return false;
						}
						// Once the last selected dot also appears earlier in the list, the loop is
						// closed and no already selected dot may be added again.
						if (listOfSelectedDots.size() >= 2
								&& listOfSelectedDots.contains(currentDot)
								&& listOfSelectedDots.subList(0, listOfSelectedDots.size() - 1)
										.contains(
												listOfSelectedDots.get(listOfSelectedDots.size() - 1))) {
							return false;
						}
						// Dots still moving faster than 0.1 cannot be joined, so a trail only uses
						// dots that have settled.
						if (currentDot.body.getLinearVelocity().len() > 0.1f) {
							return false;
						}

						// The join sound plays for every added dot except the first.
						if (listOfSelectedDots.size() > 0) {
							ResourceManager.getInstance().simpleBaseGameActivity.dotJoiningSound.play();
						}
						currentDot.stopAnimation();
						AnimationManager.getInstance().startSelectedAnimation(currentDot);
						listOfSelectedDots.add(currentDot);
						listOfSelectedCells.add(new Point(pRow, pCol));
						// The cell centre is converted from frame-local to scene coordinates, so
						// points and segments share the finger's coordinate space.
						float[] corrds = gameFrameRect.convertLocalToSceneCoordinates(
								rects[pRow][pCol].getX() + rects[pRow][pCol].getWidthScaled()
										/ 2f, rects[pRow][pCol].getY()
										+ rects[pRow][pCol].getHeightScaled() / 2f);
						listOfSelectedPoints.add(new PointF(corrds[0], corrds[1]));
						// For the first dot there is no previous point, so get(size - 2) throws
						// and the catch skips the segment. Each later dot gets a segment from the
						// previous centre to its own, coloured after the trail's first dot.
						try {
							HorizontalRect rect = horizontalRectPool.obtainPoolItem();
							rect.set(listOfSelectedPoints.get(listOfSelectedPoints.size() - 2).x,
									listOfSelectedPoints.get(listOfSelectedPoints.size() - 2).y,
									listOfSelectedPoints.get(listOfSelectedPoints.size() - 1).x,
									listOfSelectedPoints.get(listOfSelectedPoints.size() - 1).y);
							CustomTile tile = listOfSelectedDots.get(0);
							tile.setLineColorToRect(rect);
							horiRects.add(rect);
							this.attachChild(rect);
							this.sortChildren();
						} catch (Exception e) {
							e.printStackTrace();
						}
						updateLine(listOfSelectedPoints.get(listOfSelectedPoints.size() - 1).x,
								listOfSelectedPoints.get(listOfSelectedPoints.size() - 1).y,
								sceneCoords[0], sceneCoords[1]);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Plays both lasers for the tapped cell. Each grows from the tapped position along its axis
	 * over 0.25 s, then plays its frame animation once at 50 ms per frame and hides. The layout
	 * constants place cells 70 pixels apart.
	 */
	private void startLaser(int pRow, int pCol) {
		this.sortChildren();
		final float durationForScaling = 0.25f;
		horizontalLaser.setCurrentTileIndex(0);
		// The laser grows outward from the tapped column's share of its width: column 0 from the
		// left edge, column 5 from the right edge, column 2 from 0.4 of the width.
		final float horizontalScaleCentre = (pCol / 5f) * horizontalLaser.getWidth();
		final int firstRowY = 257;
		final int cellY = 70;
		// Example: row 3 puts the horizontal laser at y = 3 * 70 + 257 = 467.
		final int rowY = pRow * cellY + firstRowY;
		horizontalLaser.setY(rowY);
		horizontalLaser.setVisible(true);
		horizontalLaser.registerEntityModifier(new ScaleAtModifier(durationForScaling, 0, 1, 1, 1,
				horizontalScaleCentre, 0, new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						horizontalLaser.animate(50, false, new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
									int pInitialLoopCount) {

							}

							@Override
							public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
									int pRemainingLoopCount, int pInitialLoopCount) {

							}

							@Override
							public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
									int pOldFrameIndex, int pNewFrameIndex) {
							}

							@Override
							public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
								horizontalLaser.setVisible(false);
							}
						});
					}
				}));
		verticalLaser.setCurrentTileIndex(0);
		// The same mapping by row: row 0 grows from the top of the vertical laser and row 5 from
		// its bottom.
		final float verticalScaleCentre = (pRow / 5f) * verticalLaser.getHeight();
		final int firstColumnX = 35;
		final int cellX = 70;
		// Example: column 2 puts the vertical laser at x = 2 * 70 + 35 = 175.
		final int columnX = pCol * cellX + firstColumnX;
		verticalLaser.setX(columnX);
		verticalLaser.setVisible(true);
		verticalLaser.registerEntityModifier(new ScaleAtModifier(durationForScaling, 1, 1, 0, 1, 0,
				verticalScaleCentre, new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						verticalLaser.animate(50, false, new AnimatedSprite.IAnimationListener() {
							@Override
							public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
									int pInitialLoopCount) {

							}

							@Override
							public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
									int pRemainingLoopCount, int pInitialLoopCount) {

							}

							@Override
							public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
									int pOldFrameIndex, int pNewFrameIndex) {
							}

							@Override
							public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
								verticalLaser.setVisible(false);
							}
						});
					}
				}));
	}

	/**
	 * Picks a voice-over by captured count: 3, 4 and 5 dots map to indices 0, 1 and 2, while 6 or
	 * more map to 3 and also count a super combo. Fewer than 3 play nothing.
	 */
	private void playVoiceOver(int dotsCaptured) {
		int index = -1;
		if (dotsCaptured == COMBO_TYPE_COMBO) {
			index = 0;
		} else if (dotsCaptured == COMBO_TYPE_CLASS) {
			index = 1;
		} else if (dotsCaptured == COMBO_TYPE_AWESOME) {
			index = 2;
		} else if (dotsCaptured >= COMBO_TYPE_SUPER_COMBO) {
			index = 3;
			nSuperComobos++;
		}

		if (index != -1) {
			ResourceManager.getInstance().simpleBaseGameActivity.voiceOverComboSound[index].play();
			showVoiceOver(index);
		}
	}

	/**
	 * Over 0.75 s the text scales from 0.5 to 2.5, fading in for the first half and out for the
	 * second, so it ends invisible and ready for the next use.
	 */
	private void showVoiceOver(int index) {
		Sprite currentText = voiceOverSprites[index];

		float durationTotal = 0.75f;

		currentText.registerEntityModifier(new ScaleModifier(durationTotal, 0.5f, 2.5f));

		IEntityModifier alphaModifer = new SequenceEntityModifier(new AlphaModifier(
				durationTotal / 2, 0.0f, 1.0f), new AlphaModifier(durationTotal / 2, 1.0f, 0.0f));

		currentText.registerEntityModifier(alphaModifer);

		// Sorting applies the Z-index of 30 set in the constructor.
		this.sortChildren();
	}

	/**
	 * Adds captured dots to the meter only outside rage mode, so the meter is frozen during rage.
	 * Passing the maximum starts a ten-second rage mode. Example: a meter of 27 plus a 5-dot
	 * capture gives 32, which clamps to 30 and starts rage.
	 */
	private void updateRageMeterOnCombo(int inc) {
		if (!isInRageMode) {
			rageMeter = rageMeter + inc;
			if (rageMeter > RAGE_METER_MAX_VALUE) {
				rageMeter = RAGE_METER_MAX_VALUE;
				isInRageMode = true;

				// Rage ends in two timed steps on the scene. After 10 - transitionEndSoundDuration
				// = 9 s the end sound plays and the normal music resumes. One second later the
				// meter resets, the dots stop their rage animation and the power bar stops
				// blinking.
				mScene.registerUpdateHandler(new TimerHandler(10f - transitionEndSoundDuration,
						new ITimerCallback() {
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								ResourceManager.getInstance().simpleBaseGameActivity.rageMeterEndSound.play();
								ResourceManager.getInstance().simpleBaseGameActivity.gameMusic.play();
								ResourceManager.getInstance().simpleBaseGameActivity.inRageBgMusic.pause();
								mScene.registerUpdateHandler(new TimerHandler(transitionEndSoundDuration,
										new ITimerCallback() {
											@Override
											public void onTimePassed(final TimerHandler pTimerHandler) {
												isInRageMode = false;
												rageMeter = 0;
												for (int i = 0; i < listOfDots.size(); i++) {
													listOfDots.get(i).stopRageAnimation();
												}
												ResourceManager.getInstance().simpleBaseGameActivity.rageMeterEndSound
														.stop();
												rageMeterEntity.powerSprite.clearEntityModifiers();

											}
										}));

							}
						}));

				// The transition sound plays for transitionSoundDuration, then the rage music
				// replaces the game music.
				ResourceManager.getInstance().simpleBaseGameActivity.transitionSound.play();
				mScene.registerUpdateHandler(new TimerHandler(transitionSoundDuration,
						new ITimerCallback() {
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								ResourceManager.getInstance().simpleBaseGameActivity.transitionSound
										.stop();
								ResourceManager.getInstance().simpleBaseGameActivity.gameMusic.pause();
								ResourceManager.getInstance().simpleBaseGameActivity.inRageBgMusic.play();
							}
						}));
				
				for (int i = 0; i < listOfDots.size(); i++) {
					listOfDots.get(i).startRageAnimation();
				}
				// During rage the power bar blinks between alpha 1 and 0.2 and shrinks from full
				// width to zero over the same ten seconds, as a countdown.
				rageMeterEntity.powerSprite
						.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
								new AlphaModifier(0.5f, 1.0f, 0.2f), new AlphaModifier(0.5f, 0.2f,
										1.0f))));
				rageMeterEntity.powerSprite.registerEntityModifier(new ScaleModifier(10f, 1f, 0f,
						1f, 1f));
			}
			// Picks a rising sound by meter level, as meter times the number of sounds divided by
			// 100, truncated. Example: with 10 sounds and a meter of 17 the index is 1. The meter
			// never exceeds 30, so for a non-empty array the index stays inside it.
			int ind = (int) ((rageMeter * ResourceManager.getInstance().simpleBaseGameActivity.rageSounds.length) / 100);
			ResourceManager.getInstance().simpleBaseGameActivity.rageSounds[ind].play();
			// The bar width is the meter's fraction of the maximum: 15 of 30 shows half.
			rageMeterEntity.powerSprite.setScaleX(rageMeter / RAGE_METER_MAX_VALUE);
		}
	}

	/**
	 * Each 0.03 s tick removes 1 * 0.03, about one unit per second, without going below zero. A
	 * full meter of 30 therefore empties in about 30 s without further combos, and rage mode
	 * pauses the drain.
	 */
	private void updateRageMeterDecayOnSec() {
		if (!isInRageMode) {
			if (rageMeter - (rageMeterDecPerSec * timeDelayForRageMeterDecay) >= 0) {
				rageMeter = rageMeter - (rageMeterDecPerSec * timeDelayForRageMeterDecay);
			} else {
				rageMeter = 0;
			}
			rageMeterEntity.powerSprite.setScaleX(rageMeter / RAGE_METER_MAX_VALUE);
		}
	}

	/**
	 * Marks a cell empty for the next populateBlocks; the arguments are row then column, stored at
	 * [col][row].
	 */
	public void updateInitializingBlocks(int pRow, int pCol) {
		initializationArray[pCol][pRow] = 0;
	}

	/**
	 * Runs once, after the first fill, so the opening board has matching neighbours. Ten times it
	 * copies into a random cell the type of the cell below it or to its right. Rows and columns
	 * are drawn from 0 to 4, so the neighbour stays inside the 6x6 grid. Picks may repeat, so
	 * fewer than ten cells can change.
	 */
	public void putRandomSimilarBlocks() {
		Random rand = new Random();

		/* Put some random similar blocks */
		for (int i = 0; i < 10; i++) {
			int row = rand.nextInt(nRows - 1);
			int col = rand.nextInt(nCols - 1);
			// copy the type of the neighbour below or to the right
			int inc = rand.nextInt(2);
			// inc 0 gives the neighbour in the next row, and inc 1 the neighbour in the next
			// column.
			int incInRow = (inc + 1) % 2;
			int incInCol = inc;
			rects[row][col].face.setGemType(rects[row + incInRow][col + incInCol].face.gemType);

		}
	}

	/**
	 * Spawns a new dot for every cell marked 0. max ends as the highest sorted index holding a 0
	 * in any column, which is one less than the largest empty count. Rows j from max down to 0
	 * spawn at y = 220 - (max - j) * 60. Example: a column with 3 empties and max 2 spawns at 220,
	 * 160 and 100, and a column with one empty and the same max spawns one dot at 100.
	 */
	public void populateBlocks() {
		int max = 0;
		for (int i = 0; i < nCols; i++) {
			// Sorting puts the 0s first, so the scan stops at the first 1, and the new dots take
			// rows 0 to k-1 of a column with k empties.
			Arrays.sort(initializationArray[i]);
			for (int j = 0; j < nRows; j++) {
				if (initializationArray[i][j] == 0) {
					if (j > max) {
						max = j;
					}
				} else {
					break;
				}
			}
		}

		for (int i = 0; i < nCols; i++) {
			// On the opening board every cell is empty, so max is 5 and each column spawns six
			// dots from y = 220 - 300 = -80 down to 220. With no empty cells max stays 0 and
			// nothing is spawned.
			for (int j = max; j >= 0; j--) {
				if (initializationArray[i][j] == 0) {
					final int y = 220 - (max - j) * 60;
					addFaceMain(j, i, y);
				}
			}
		}
		this.sortChildren();

	}

	/**
	 * Called at the start of onComboComplete, so only the cells of removed dots are then set to 0.
	 */
	public void resetInitializingBlocksToFilled() {
		for (int i = 0; i < nCols; i++) {
			for (int j = 0; j < nRows; j++) {
				initializationArray[i][j] = 1;
			}
		}
	}

	/**
	 * Used in the constructor so the first populateBlocks fills the whole board.
	 */
	public void resetInitializingBlocksToEmpty() {
		for (int i = 0; i < nCols; i++) {
			for (int j = 0; j < nRows; j++) {
				initializationArray[i][j] = 0;
			}
		}
	}

	/**
	 * The trail's type is that of its last dot; with nothing selected, any dot may start a trail.
	 */
	public boolean checkIfSameCategory(CustomTile pCustomTile) {
		if (listOfSelectedDots.size() < 1) {
			return true;
		}
		if (pCustomTile.gemType == listOfSelectedDots.get(listOfSelectedDots.size() - 1).gemType) {
			return true;
		}
		return false;
	}

	public void addToExperience(int dotsCaptured) {
	}

	/**
	 * Receives the running move count each time a trail of two or more dots completes; powerup
	 * captures do not call it.
	 */
	public interface InterfaceForGame {
		void onComboComplete(int movesNumber);
	}
}
