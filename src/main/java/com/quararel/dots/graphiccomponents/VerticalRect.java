package com.quararel.dots.graphiccomponents;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The vertical counterpart of HorizontalRect: a thin upright rectangle.
 */
public class VerticalRect extends Rectangle {
    public VerticalRect(TextureRegion pTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager){
        // The texture region is ignored; the size is fixed at 7x72.
        super(0,0,7,72,pVertexBufferObjectManager);
    }
}
