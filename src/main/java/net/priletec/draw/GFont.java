/*
 * Supplies font constants and factory methods; each factory returns a new GFont that holds no
 * state, and getSize reports 0.
 */
package net.priletec.draw;

//****************************************************************************
/**
 * フォントクラス
 */
public class GFont {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 1;
	public static final int SIZE_MEDIUM = 2;
	public static final int SIZE_SMALL  = 4;

	//****************************************************************************
	/**
	 * デフォルトフォントの取得
	 */
	public static GFont getDefaultFont() {
	  return new GFont();
	}

	//****************************************************************************
	/**
	 * フォントの取得
	 */
	public static GFont getFont(int face,int style,int size) {
	  // The face, style and size arguments are not stored.
	  return new GFont();
	}

	//****************************************************************************
	/**
	 * フォントサイズ取得
	 */
	public int getSize() {
	  return 0;
	}
	
}
