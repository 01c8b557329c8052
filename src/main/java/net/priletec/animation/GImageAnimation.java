/*
 * Draws the current frame of its GAnimation state as one chip cut from a sprite sheet, with the
 * chips numbered left to right and then row by row. A frame is drawn only when an image and a
 * pattern entry exist and the blink state shows it.
 */
package net.priletec.animation;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.shape.GRect;

//******************************************************************************
/**
 * 画像アニメーションクラス
 */
public class GImageAnimation extends GAnimation {
  GImage image;
  int    chipWidth;
  int    chipHeight;
  int    colNum;
  int    rowNum;

  //****************************************************************************
  public GImageAnimation(GImage image,int chipWidth,int chipHeight) {
    this.image     = image;
    this.chipWidth = chipWidth;
    this.chipHeight= chipHeight;

    // Only whole chips count: a 100-pixel-wide image with 32-pixel chips gives 3 columns, and the
    // 4 leftover pixels are never used.
    colNum = image.getWidth() / chipWidth;
    rowNum = image.getHeight()/ chipHeight;
  }

  //****************************************************************************
  public void drawImage(GRect r,GDrawContext d) {
    int no = getCurrentAnimeNo();
    if(image != null && no != -1 && isShow()) {
      // Chip 7 with 3 columns lies in column 1, row 2, so with 32x32 chips the source is (32,64);
      // TOP puts the chip's top-left corner at r's location.
      d.drawRegion(image,
                   chipWidth*(no%colNum) ,chipHeight*(no/colNum) ,
                   chipWidth             ,chipHeight             ,
                   d.TRANS_NONE,
                   r.getLocation().x,r.getLocation().y,d.TOP);
    }
  }

  //****************************************************************************
  public void drawImage(int x,int y,GDrawContext d) {
    // Same chip lookup as above, placed with its top-left corner at x,y.
    int no = getCurrentAnimeNo();
    if(image != null && no != -1 && isShow()) {
      d.drawRegion(image,
                   chipWidth*(no%colNum) ,chipHeight*(no/colNum) ,
                   chipWidth             ,chipHeight             ,
                   d.TRANS_NONE,
                   x,y,d.TOP);
    }
  }
}
