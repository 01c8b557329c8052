package net.priletec.sound;

/**
 * サウンド生成インターフェイス
 */
public interface SoundObjectCreater {
	/**
	 * オーディオファイル（waf,mp3）からサウンドを作成する
	 * @param path:ファイルのパス
	 * @param type:拡張子
	 * @return サウンドインスタンス
	 */
	public SoundObject createObject(String path,String type);
}
