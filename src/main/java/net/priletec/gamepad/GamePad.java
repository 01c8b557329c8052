/*
 * Holds the state of buttonNum pad buttons in one process-wide instance, plus a queue of press and
 * release events. Touch controls call downButton and upButton; game code reads states or drains
 * the queue during a frame, then calls clearEdge once at the end of the frame, which also empties
 * the queue. instance returns null until create runs, and destroy sets it back to null.
 */
package net.priletec.gamepad;

import java.util.LinkedList;
import java.util.Queue;

public class GamePad {
    static GamePad pad;

    public static final int PAD_STATE_DOWN = 0;            //!< ボタンが押されている状態
    public static final int PAD_STATE_EDGE_DOWN = 1;    //!< ボタンが押された瞬間
    public static final int PAD_STATE_UP = 2;            //!< ボタンが離されれいる状態
    public static final int PAD_STATE_EDGE_UP = 3;        //!< ボタンが離された瞬間

    int buttonNum = 20;

    /**
     * Sized from the initializer above, which runs first because it is declared earlier.
     */
    int buttonState[] = new int[buttonNum];

    Queue<GamePadEvent> padEventQueue;

    /** コンストラクタ
     *
     */
    private GamePad() {
        for (int i = 0; i < buttonNum; i++) {
            buttonState[i] = PAD_STATE_UP;
        }
        padEventQueue = new LinkedList<GamePadEvent>();
    }

    /**
     * Replaces the array, so every button returns to up, and valid indices become 0 to n - 1.
     */
    public void setButtonNum(int n) {
        buttonNum = n;
        buttonState = new int[buttonNum];
        for (int i = 0; i < buttonNum; i++) {
            buttonState[i] = PAD_STATE_UP;
        }
    }

    /** ボタンの押されている状態を取得する
     *
     */
    public int getButtonState(int i) {
        return buttonState[i];
    }

    /** 保留している入力イベントキューを取得する
     *
     */
    public Queue<GamePadEvent> getPadEventQueue() {
        return padEventQueue;
    }

    /** ゲームパッドに入力を送る。ボタンが押された
     *
     */
    public void downButton(int index) {
        // A repeated press is ignored, so the queue gets one down event per change of state.
        if (buttonState[index] == PAD_STATE_DOWN) {
            return;
        }
        buttonState[index] = PAD_STATE_DOWN;
        padEventQueue.offer(new GamePadEvent(GamePadEvent.ACTION_DOWN, index));
    }

    /** ゲームパッドに入力を送る。ボタンが離された
     *
     */
    public void upButton(int index) {
        if (buttonState[index] == PAD_STATE_UP) {
            return;
        }
        buttonState[index] = PAD_STATE_UP;
        padEventQueue.offer(new GamePadEvent(GamePadEvent.ACTION_UP, index));
    }

    /** ボタン状態を設定する
     *
     */
    public void setButtonState(int index, int state) {
        buttonState[index] = state;
    }

    /** フレームの最後に一度だけ呼ぶ、edge情報をクリアする
     *
     */
    public void clearEdge() {
        // Edge states are only set through setButtonState; downButton and upButton store the
        // steady states.
        for (int i = 0; i < buttonNum; i++) {
            if (buttonState[i] == PAD_STATE_EDGE_DOWN) {
                buttonState[i] = PAD_STATE_DOWN;
            } else if (buttonState[i] == PAD_STATE_EDGE_UP) {
                buttonState[i] = PAD_STATE_UP;
            }
        }
        padEventQueue.clear();
    }

    public static GamePad create() {
        if (pad != null) {
            return pad;
        }
        pad = new GamePad();
        return pad;
    }

    public static GamePad instance() {
        return pad;
    }

    public static void destroy() {
        pad = null;
    }

}
