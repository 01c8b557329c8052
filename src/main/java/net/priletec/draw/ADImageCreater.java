package net.priletec.draw;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

//------------------------------------------------------------------------------
/**
* イメージ生成クラス
*/
public class ADImageCreater implements ImageCreater {
	//**************************************************************************
	// イメージファイルを読み込む場合に必要
	private Context context = null;
	private String packageName;

	//**************************************************************************
	/**
	 * リソースからイメージを生成するのでコンテキストを保持
	 *
	 * @param packageName	アプリケーション名（ I R の生成場所）
	 * @param context 		コンテキスト
	 */
	public ADImageCreater(Context context,String packageName) {
		this.context = context;
		this.packageName = packageName;
	}
	
	//**************************************************************************
	/**
	 * 新規にイメージを生成する．
	 * 
	 * @param width 幅
	 * @param height 高さ
	 * @return 生成された新規GImage
	 */
	@Override
	public GImage createImage(int width,int height) {
		ADImage im = new ADImage();

		// ARGB_4444 stores 16 bits per pixel with 4-bit alpha.
		im.originalBitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_4444);
		return im;
	}

	//**************************************************************************
	/**
	 * ファイル名からイメージを生成する．
	 * 
	 * @param filename イメージファイル
	 * @return 生成されたイメージ
	 */
	@Override
	public GImage createImage(String filename) throws IOException {
		// Loading needs a context for the resources, so without one this fails up front.
		if(context == null)  throw new IOException();

		ADImage im = new ADImage();
		
		// The directory and extension are stripped to form the drawable name, so "img/chara.png"
		// becomes "chara". The name must contain a dot after the last slash.
		String fname = filename.substring(filename.lastIndexOf('/')+1);
		fname = fname.substring(0,fname.lastIndexOf('.'));
		
		Resources res = context.getResources();
		// Decoded mutable, so that getDrawContext can draw into the image.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inMutable = true;
		im.originalBitmap 
			= BitmapFactory.decodeResource(res,res.getIdentifier(fname,"drawable",packageName),options);
    // A name with no matching drawable, or data that decodes to null, is reported as IOException.
    if(im.originalBitmap == null) throw new IOException();
	
	  return im;
	}

	//**************************************************************************
	/**
	 * 明示的に削除を要求されたイメージを解放する．
	 * このメソッドが呼ばれてもすぐには解放する必要はない．
	 * 
	 * @param image 削除対象イメージ
	 */
	@Override
	public void destroyImage(GImage image) {}
}
