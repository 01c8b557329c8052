/*
 * Builds an ADSoundObject for each path, passing the stored Context and package name; the type
 * argument is not used.
 */
package net.priletec.sound;

import android.content.Context;

public class ADSoundObjectCreater implements SoundObjectCreater
{
	Context context;
	String packageName;
	public ADSoundObjectCreater(Context c,String packageName) {
		super();
		this.context=c;
		this.packageName=packageName;
	}
	@Override
	public SoundObject createObject(String path,String type)
	{
		return new ADSoundObject(path,context,packageName);
	}

}
