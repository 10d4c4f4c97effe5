/*
 * Wraps ButtonSprite so that every click first plays the activity's shared button sound and then
 * forwards to the listener passed in. A failure while playing the sound is printed and swallowed,
 * so the click still reaches that listener.
 */
package com.quararel.dots.gamemode;

import com.quararel.dots.ResourceManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSpriteCustom extends ButtonSprite{

	public ButtonSpriteCustom(float pX, float pY, ITextureRegion pNormalTextureRegion, ITextureRegion pPressedTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener onClickListener) {
		super(pX, pY, pNormalTextureRegion, pPressedTextureRegion, pVertexBufferObjectManager);
		// play the button sound before delegating to the given listener
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				try{
					ResourceManager.getInstance().simpleBaseGameActivity.buttonSound.play();
				}
				catch(Exception e){
					e.printStackTrace();
				}
				// A null listener passed to the constructor fails here on the first click.
				onClickListener.onClick(pButtonSprite, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		});
	}

	
}
