/*
 * Steps a frame pattern and a show/hide blink forward by one tick on each updateState call, with
 * durations counted in those calls. startAnimation and startBlink set the interval and duration
 * and reset the counters; a duration of -1 runs without end, and a positive one counts down to 0.
 * getCurrentAnimeNo maps the current position through the pattern array, and isShow reports the
 * blink state for whoever draws.
 */
package net.priletec.animation;

//******************************************************************************
/**
 * キャラクタ・アニメーションを制御するクラス．
 */
public class GAnimation {
  private int[] anime = null;       // アニメーションパターン
  private int   animeInterval = 0;  // アニメーション間隔
  private int   animeTime     = 0;  // アニメーション時間
  private int   blinkInterval = 0;  // 点滅間隔
  private int   blinkTime     = 0;  // 点滅時間
  /**
   * Each counter counts calls since its last frame step or toggle and goes back to 0 when it
   * reaches its interval.
   */
  private int   at = 0, bt = 0;     // アニメーション，点滅カウンタ
  private boolean show     = true;  // 描画（非描画）フラグ
  private int  currentAnimeNo = 0;  // 現在のアニメーション番号

  private boolean repeat = false;   // アニメーションのリピートフラグ

  //****************************************************************************
  /**
   * コンストラクタ
   */
  public GAnimation() {}

  //****************************************************************************
  /**
   * アニメーションの設定
   *
   * @param anime int[] アニメーションパターン
   */
  public void setAnimation(int[] anime) {
    this.anime = anime;
  }

  // アニメーションのリピート設定
  public void setRepeat(boolean repeat) {
    this.repeat = repeat;
  }

  //****************************************************************************
  public void startAnimation(int animeInterval, int animeTime) {
    this.animeInterval = animeInterval;
    this.animeTime     = animeTime;

    at = 0;
    currentAnimeNo = 0;
  }

  //****************************************************************************
  public void startBlink(int blinkInterval, int blinkTime) {
    this.blinkInterval = blinkInterval;
    this.blinkTime     = blinkTime;

    bt = 0;
    show = true;
  }

  //****************************************************************************
  public void stopAnimation() {animeTime = 0;}

  //****************************************************************************
  public void stopBlink() {blinkTime = 0; show = true;}

  //****************************************************************************
  public void updateState() {
    // Example: blinkInterval 3 and blinkTime 7 toggle show on calls 3 and 6, and on call 7 the
    // count reaches 0 and show is forced back to true.
    if(blinkTime > 0 || blinkTime == -1) {
      bt++;
      if(bt >= blinkInterval) {
        bt = 0;
        if(show)        show = false;
        else if(!show)  show = true;
      }

      if(blinkTime > 0) {
        blinkTime--;
        // Forcing show on at the end means a blink never leaves the image hidden.
        if(blinkTime == 0) show = true;
      }
    }

    if(animeTime > 0 || animeTime == -1) {
      at++;
      if(at >= animeInterval) {
        at = 0;
        // Steps to the next pattern entry until the last one; after that it wraps to 0 only when
        // repeat is set and otherwise stays on the last entry. The pattern must be set before an
        // animation runs, since its length is read here.
        if(currentAnimeNo + 1 < anime.length)
          currentAnimeNo++;
        else if(repeat)
          currentAnimeNo = 0;
      }
      if(animeTime > 0) {
        animeTime--;
      }
    }
  }

  //****************************************************************************
  public boolean isShow() {
    return show;
  }
  
  //****************************************************************************
  public boolean isAnimation() {
    // Only a positive remaining count reports true, so a run started with -1 reports false.
    return (animeTime > 0);
  }
  
  //****************************************************************************
  public int getCurrentAnimeNo() {
    // Returns the pattern entry at the current position, or -1 when no pattern is set.
    if(anime != null && currentAnimeNo < anime.length)
      return anime[currentAnimeNo];
    return -1;
  }
}
