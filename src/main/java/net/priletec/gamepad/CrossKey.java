/*
 * Turns touches on a four-way pad into press and release calls on the shared GamePad, and draws
 * the pad with the held direction darkened. Down, move and up all work through four booleans that
 * record which direction this key holds. A GamePad call is made only when one of them changes, so
 * at most one direction is held at a time. Nothing is sent while GamePad.instance() returns null.
 */
package net.priletec.gamepad;

import android.util.Log;

import net.priletec.draw.GDrawContext;

public class CrossKey extends GameButton {
    /**
     * Which direction this key has reported as pressed; kept in step with the GamePad calls so
     * that repeated moves do not send again.
     */
    boolean up = false;
    boolean down = false;
    boolean right = false;
    boolean left = false;

    int upPad = 0;
    int downPad = 1;
    int leftPad = 2;
    int rightPad = 3;

    public CrossKey(int px, int py, int width, int height) {
        super(px, py, width, height, 0);
    }

    public void setPadIndex(int upPad, int downPad, int leftPad, int rightPad) {
        this.upPad = upPad;
        this.downPad = downPad;
        this.leftPad = leftPad;
        this.rightPad = rightPad;
    }


    /**
     * Chooses one direction from where the touch lies relative to the key's centre and releases
     * the other three. x and y are compared with half the width and height without px or py, so
     * they are taken as local to the key.
     */
    private void touchHantei(int x, int y) {
        GamePad pad = GamePad.instance();
        if (pad == null) return;

        // The larger offset from the centre decides the axis, and a tie falls to the vertical
        // branch. Example with a 100 by 100 key: a touch at (80, 40) gives 30 against 10, so
        // horizontal, and 80 > 50 means right.
        if (Math.abs(x - width / 2) > Math.abs(y - height / 2)) {
            if (x > width / 2) {
                //右
                if (up) {
                    pad.upButton(upPad);
                    up = false;
                }
                if (down) {
                    pad.upButton(downPad);
                    down = false;
                }
                if (!right) {
                    pad.downButton(rightPad);
                    right = true;
                }
                if (left) {
                    pad.upButton(leftPad);
                    left = false;
                }

            } else {
                //左
                if (up) {
                    pad.upButton(upPad);
                    up = false;
                }
                if (down) {
                    pad.upButton(downPad);
                    down = false;
                }
                if (right) {
                    pad.upButton(rightPad);
                    right = false;
                }
                if (!left) {
                    pad.downButton(leftPad);
                    left = true;
                }
            }
        } else {
            // A touch exactly on the horizontal centre line counts as up, because only y greater
            // than half the height selects down.
            if (y > height / 2) {
                if (up) {
                    pad.upButton(upPad);
                    up = false;
                }
                if (!down) {
                    pad.downButton(downPad);
                    down = true;
                }
                if (right) {
                    pad.upButton(rightPad);
                    right = false;
                }
                if (left) {
                    pad.upButton(leftPad);
                    left = false;
                }
            } else {
                if (!up) {
                    pad.downButton(upPad);
                    up = true;
                }
                if (down) {
                    pad.upButton(downPad);
                    down = false;
                }
                if (right) {
                    pad.upButton(rightPad);
                    right = false;
                }
                if (left) {
                    pad.upButton(leftPad);
                    left = false;
                }
            }
        }
    }

    public void onMouseDown(int x, int y) {
        Log.d("CrossKey", "onMouseDown x = " + x + " y = " + y);
        touchHantei(x, y);
    }

    public void onMouseMove(int x, int y) {
        Log.d("CrossKey", "onMouseMove x = " + x + " y = " + y);
        touchHantei(x, y);
    }

    public void onMouseUp(int x, int y) {
        GamePad pad = GamePad.instance();
        if (pad == null) return;

        if (up) {
            pad.upButton(upPad);
            up = false;
        }
        if (down) {
            pad.upButton(downPad);
            down = false;
        }
        if (right) {
            pad.upButton(rightPad);
            right = false;
        }
        if (left) {
            pad.upButton(leftPad);
            left = false;
        }
    }

    public void draw(GDrawContext gg) {

        // The drawn cross is inset by half a fifth of the size on each side; for width 100 this
        // gives imgPx = px + 10 and imgWidth 80.
        int buttonWidth = width / 5;
        int buttonHeight = height / 5;

        int imgPx = px + buttonWidth / 2;
        int imgPy = py + buttonHeight / 2;
        int imgWidth = width - buttonWidth;
        int imgHeight = height - buttonHeight;

        gg.setColor(0x6090c0c0);
        gg.fillRect(imgPx, imgPy, imgWidth, imgHeight);
        gg.setColor(0x6080a0a0);
        gg.fillRect(imgPx + imgWidth / 3, imgPy, imgWidth / 3, imgHeight);
        gg.fillRect(imgPx, imgPy + imgHeight / 3, imgWidth, imgHeight / 3);

        gg.setColor(0xa0303030);
        // The pressed direction darkens a whole third strip of the square, for example the top
        // third for up.
        if (up) {
            gg.fillRect(imgPx, imgPy, imgWidth, imgHeight / 3);
        } else if (right) {
            gg.fillRect(imgPx + imgWidth * 2 / 3, imgPy, imgWidth * 1 / 3, imgHeight);
        } else if (down) {
            gg.fillRect(imgPx, imgPy + imgHeight * 2 / 3, imgWidth, imgHeight * 1 / 3);
        } else if (left) {
            gg.fillRect(imgPx, imgPy, imgWidth * 1 / 3, imgHeight);
        }
    }

}
