/*
 * Playback controls for one loaded sound, as returned by a SoundObjectCreater.
 */
package net.priletec.sound;

interface SoundObject
{
	public void play() throws GameSoundException ;
	public void stop() throws GameSoundException ;
	public void pause() throws GameSoundException ;
	public void setLoopCount(int count);
	public void release();

}
