package net.priletec.sound;

import android.content.Context;

public class ADSoundObjectCreater implements SoundObjectCreater
{
	Context context;
	String path;
	public ADSoundObjectCreater(Context c,String path) {
		super();
		this.context=c;
		this.path=path;
	}
	@Override
	public SoundObject createObject(String path,String name)
	{
		// The stored path is passed on as the resource package name.
		return new ADSoundObject(path,context,this.path);
	}

}
