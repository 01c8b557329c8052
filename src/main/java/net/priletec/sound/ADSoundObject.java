/*
 * Plays one raw resource through an Android MediaPlayer that prepares asynchronously. Calls can
 * arrive before preparation finishes, so play and release only record intent in isPlaying and
 * isReleased. The prepared listener then sets isPrepared and carries out what was recorded. If
 * setup fails, player is null and every method returns at once.
 */
package net.priletec.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.util.Log;

import java.io.IOException;

public class ADSoundObject implements SoundObject
{
	MediaPlayer player;
	/**
	 * Set only by the prepared or seek-complete listener; start, pause and release are used on the
	 * player only after this.
	 */
	boolean isPrepared=false; 
	/**
	 * Requested playing state, not the player's own; cleared by pause and on completion.
	 */
	boolean isPlaying;
	/**
	 * Holds a release that arrived before preparation, so onPrepared can perform it.
	 */
	boolean isReleased;
	public ADSoundObject(final String filePath,Context c,String packageName){
		
		// resource name is the file name without directory and extension
		String filename=filePath.substring(filePath.lastIndexOf('/')+1);
		// "se/jump.ogg" gives "jump.ogg", then "jump", the res/raw name looked up below; a name
		// with no dot stays whole.
		int extensionIndex=filename.lastIndexOf('.');
		if(extensionIndex!=-1){
			filename=filename.substring(0,extensionIndex);
		}
		
		isPlaying=false;
		isReleased=false;
		isPrepared=false;
		player=new MediaPlayer();
		player.setLooping(false);

		try {
			AssetFileDescriptor afd=c.getResources().openRawResourceFd(
					c.getResources().getIdentifier(filename, "raw", packageName));
			player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
			afd.close();
			// Listeners are set before prepareAsync so an early onPrepared is not missed.
			init();
			player.prepareAsync();
		} catch (IllegalArgumentException e) {
			Log.e("sound","setDataSource() error");
			e.printStackTrace();
			// A null player makes every later call a no-op.
			player.release();
			player=null;
		} catch (IllegalStateException e) {
			Log.e("sound","setDataSource() error");
			e.printStackTrace();
			player.release();
			player=null;
		} catch (Resources.NotFoundException e) {
			Log.e("sound","setDataSource() error");
			e.printStackTrace();
			player.release();
			player=null;
		} catch (IOException e) {
			Log.e("sound","setDataSource() error");
			e.printStackTrace();
			player.release();
			player=null;
		}
	}
	private void init(){
		player.setOnPreparedListener(new OnPreparedListener(){

			@Override
			public void onPrepared(MediaPlayer mp) {
				isPrepared=true;
				if(isPlaying)player.start();
				if(isReleased) player.release();
			}});
		player.setOnCompletionListener(new OnCompletionListener(){

			@Override
			public void onCompletion(MediaPlayer mp) {
				isPlaying=false;
			}});
		player.setOnSeekCompleteListener(new OnSeekCompleteListener(){

			@Override
			public void onSeekComplete(MediaPlayer mp) {
				isPrepared=true;
				if(isPlaying)player.start();
				if(isReleased) player.release();
			}});
		player.setOnErrorListener(new OnErrorListener(){

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				System.out.println("Sound Error");

				// Returning false makes MediaPlayer call the completion listener, which clears
				// isPlaying.
				return false;
			}});
	}
	@Override
	public void play(){
		if(player==null) return;
		isPlaying=true;
		if(!player.isPlaying()) {
			// Before preparation only isPlaying is set and onPrepared starts playback; a sound
			// already playing is not restarted.
			if (isPrepared) player.start();
		}
	}

	@Override
	public void release(){
		if(player==null) return;
		isReleased=true;
		if (isPrepared) player.release();
	}

	@Override
	public void stop() throws GameSoundException{
		// The position is not reset, so a later play resumes where it stopped.
		pause();
	}

	@Override
	public void pause() throws GameSoundException{
		if(player==null) return;
		if(isPrepared&&player.isPlaying()) player.pause();
		isPlaying=false;
	}

	@Override
	public void setLoopCount(int count){
		// Only -1 has an effect; any other count leaves the looping setting unchanged.
		if(player==null) return;
		// -1 means loop forever
		if(count==-1) player.setLooping(true);
	}


}
