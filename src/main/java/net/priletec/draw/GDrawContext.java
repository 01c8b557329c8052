package net.priletec.draw;

import java.util.List;

import net.priletec.shape.GPoint;
import net.priletec.shape.GSize;

//----------------------------------------------------------------------------
/**
 * 描画ルーチン呼び出しクラス
 */
public abstract class GDrawContext {
	/**
	 * Anchor values are bit flags combined with OR. TOP is 0, so it applies when no other flag is
	 * set.
	 */
	public static final int TOP = 0;
	public static final int BOTTOM = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 4;
	public static final int HCENTER = 8; // 水平中央
	
	public static final int TRANS_NONE = 0;
	
	/**
	 * -1 means not yet set. GLContext scales every coordinate by gameSize, so setGameSize must be
	 * called before any GL drawing.
	 */
	protected GSize gameSize = new GSize(-1,-1);
	protected GSize screenSize  = new GSize(-1,-1);
	
	//----------------------------------------------------------------------------
	/**
	 * ゲーム画面サイズの設定
	 * @access public
	 * @param w int 幅
	 * @param h int 高さ
	 */
	public void setGameSize(int w,int h) {
		// getGameSize returns this same instance, not a copy, so callers see later changes and
		// must not modify it.
		gameSize.setSize(w,h);
	}

	//----------------------------------------------------------------------------
	/**
	 * ゲーム画面サイズの取得
	 * 
	 * @access public
	 * @return GSize
	 */
	public GSize getGameSize() {return gameSize;}

	//----------------------------------------------------------------------------
	/**
	 * スクリーンサイズの設定
	 * @access public
	 * @param w int 幅
	 * @param h int 高さ
	 */
	public void setScreenSize(int w,int h) {screenSize.setSize(w,h);}

	//----------------------------------------------------------------------------
	/**
	 * スクリーンの物理サイズの取得
	 * 
	 * @access public
	 * @return GSize
	 */
	public GSize getScreenSize() {return screenSize;}

	/**
	 * The left edge of an area of the given width that stands at x by anchor: HCENTER moves it
	 * back by half the width, RIGHT by the whole width.
	 */
	protected static int anchoredX(int x, int width, int anchor) {
		if((anchor & HCENTER) != 0) return x - width / 2;
		if((anchor & RIGHT) != 0) return x - width;
		return x;
	}

	/**
	 * The top edge of an area of the given height that stands at y by anchor: BOTTOM moves it up
	 * by the height.
	 */
	protected static int anchoredY(int y, int height, int anchor) {
		return (anchor & BOTTOM) != 0 ? y - height : y;
	}

	//----------------------------------------------------------------------------
	/**
	 * イメージの描画
	 * @access public
	 */
	public abstract void drawImage(GImage image,int x,int y,int anchor);

	//----------------------------------------------------------------------------
	/**
	 * 色の設定
	 * @access public
	 * @param rgb int 色
	 */
	public abstract void setColor(int rgb);
	/**
	 * 色の設定
	 * @access public
	 * @param r int 赤
	 * @param g int 緑
	 * @param b int 青
	 * @param a int 透明度
	 */
	public abstract void setColorWithAlpha(int r,int g,int b,int a);

	//------------------------------------------------------------------------------
	/**
	 * 色の取得
	 * @access public
	 */
	public abstract int getColor();
	//------------------------------------------------------------------------------
	/**
	 * 色の設定
	 * @access public
	 *
	 * @param argb int 色
	 */
	public abstract void setColorWithAlpha(int argb);
	//------------------------------------------------------------------------------
	/**
	 * 透明度の設定
	 * @access public
	 */
	public abstract void setAlpha(int a);
	//------------------------------------------------------------------------------
	/**
	 * 線の描画
	 * @access public
	 */
	public abstract void drawLine(int sx,int sy,int ex,int ey);
	//------------------------------------------------------------------------------
	/**
	 * 矩形の塗りつぶし
	 * @access public
	 */
	public abstract void fillRect(int x,int y,int width,int height);
	//------------------------------------------------------------------------------
	/**
	 * 文字列の描画
	 * @access public
	 */
	public abstract void drawString(String s,int x,int y,int anchor);
	//------------------------------------------------------------------------------
	/**
	 * イメージの部分描画
	 * @access public
	 * @param image イメージ
	 * @param xc int xcord
	 * @param yc int ycord
	 * @param width int width
	 * @param height int height
	 * @param transform int transformation
	 */
	public  abstract void drawRegion(GImage image,int xc,int yc,int width,int height,
	    	                    int transform,int xd,int yd,int anchor); 
	//------------------------------------------------------------------------------
	/**
	 * イメージの部分描画
	 * @access public
	 * @param xc int
	 * @param yc int
	 * @param width int
	 * @param height int
	 * @param transform int
	 * @param xd int
	 * @param yd int
	 * @param wdst int
	 * @param hdst int
	 * @param anchor int
	 */
	public  abstract void drawRegion(GImage image,int xc,int yc,int width,int height,
    		                    int transform,int xd,int yd,int wdst,int hdst,int anchor); 
	//------------------------------------------------------------------------------
	/**
	 * 同じイメージを複数表示する．
	 * @access public
	 * @param image イメージ
	 * @param points 表示位置
	 * @param anchor int anchor
	 */
	public abstract void drawImages(GImage image,List<GPoint> points,int anchor);
	//------------------------------------------------------------------------------
	/**
	 * フォント設定
	 * @access public
	 */
	public abstract void setFont(GFont font);
	//----------------------------------------------------------------------------
	/**
	 * GDrawContext画面消去
	 * @access public
	 */
	public abstract void drawClear();
}
