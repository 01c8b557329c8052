/*
 * Single on-screen button that reports its press and release to the shared GamePad under one
 * button index, tracks whether it is held, and draws itself. CrossKey and JoyStick extend it and
 * replace its touch handling.
 */
package net.priletec.gamepad;

import net.priletec.draw.GDrawContext;

public class GameButton {
    public int px, py, width, height;
    public boolean isPushing;
    int padIndex;

    public GameButton(int px, int py, int width, int height, int padIndex) {
        setRect(px, py, width, height);
        this.padIndex = padIndex;
    }

    public void setRect(int px, int py, int width, int height) {
        this.px = px;
        this.py = py;
        this.width = width;
        this.height = height;
    }

    public void setPos(int px, int py) {
        this.px = px;
        this.py = py;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * GamePad.instance() is used directly here, so GamePad.create() must have run first.
     */
    public void onMouseDown(int x, int y) {
        GamePad.instance().downButton(padIndex);
        isPushing = true;
    }

    public void onMouseMove(int x, int y) {
    }

    public void onMouseUp(int x, int y) {
        GamePad.instance().upButton(padIndex);
        isPushing = false;
    }

    /**
     * Edges are excluded: with px 10 and width 50, only x from 11 to 59 counts as inside.
     */
    public boolean contains(int x, int y) {
        if (this.px < x && x < this.px + width && this.py < y && y < this.py + height) {
            return true;
        } else {
            return false;
        }
    }


    public void draw(GDrawContext gg) {

        // The drawn square keeps 60 percent of each side, centred; width 100 gives imgPx = px + 20
        // and imgWidth 60.
        int buttonWidth = (int) (width * 0.4);
        int buttonHeight = (int) (height * 0.4);

        int imgPx = px + buttonWidth / 2;
        int imgPy = py + buttonHeight / 2;
        int imgWidth = width - buttonWidth;
        int imgHeight = height - buttonHeight;
        if (isPushing) {
            gg.setColor(0xa0507070);
        } else {
            gg.setColor(0xa090c0c0);
        }
        gg.fillRect(imgPx, imgPy, imgWidth, imgHeight);
    }

}
