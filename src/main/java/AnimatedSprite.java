/*
 * Plays one-shot effect animations at a world position. Frames come from three strip images held
 * in a static array that every instance shares. start activates the sprite, stores position and
 * type, calls reset and sets the cell size for that type. paint converts the position to screen
 * coordinates through the controller, draws the current cell, advances the frame counter and stops
 * the sprite once the counter reads 0 again. paint reads the frames array without checks, so
 * loadFrames has to run before any sprite is painted.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedSprite extends Entity {
    private static Image[] frames = new Image[3];
    /**
     * The type codes are not array slots: paint maps bush to slot 0, rock to slot 1 and hit coin
     * to slot 2.
     */
    static final byte ANIM_TYPE_BUSH = 1;
    static final byte ANIM_TYPE_ROCK = 3;
    static final byte ANIM_TYPE_HIT_COIN = 4;

    public AnimatedSprite(GameController controller) {
        super();
        // controller is assigned through the class name, so every sprite uses the controller
        // passed to the most recent constructor.
        AnimatedSprite.controller = controller;
    }

    public final void start(int _animType, int posx, int posy) {
        setActive(true);        this.posX = posx;        this.posY = posy;        this.animType = _animType;        reset();
       
        // An unknown type keeps the old cell size, and paint has no case for it, so paint never
        // draws or stops it.
        switch(animType) {
            case ANIM_TYPE_BUSH:
                frameWidth = 14;
                frameHeight = 24;
                return;
            case ANIM_TYPE_ROCK:
                frameWidth = 43;
                frameHeight = 15;
                return;
            case ANIM_TYPE_HIT_COIN:
                frameWidth = 28;
                frameHeight = 19;
                return;
            default:
                return;
        }
    }

    public final void stop() {
        setActive(false);
    }    
	public static void loadFrames() {
        // Slot i reads file 1301 + i; filled slots are kept, so repeated calls load nothing new.
        for(int i = 0; i < frames.length; ++i) {
            if(frames[i] == null) {
                frames[i] = GraphicsUtil.loadImage(new StringBuffer().append("/").append(1301 + i).append(".png").toString());
            }
        }
    }

    public static void unloadFrames() {
        for(int i = 0; i < frames.length; ++i) {
            frames[i] = null;
        }
    }

    public void paint(Graphics g) {
        int y, x = controller.toScreenX(this.posX);

        y = controller.toScreenY(this.posY);
        if (isActive()) {
            switch(animType) {
                case ANIM_TYPE_BUSH:
                    // The source x is frameWidth times (frameCounter + 1), so the strip's first
                    // cell is skipped; counter 2 reads x 42 to 56.
                    GraphicsUtil.drawRegion(g, frames[0], x, y, frameWidth + frameWidth * frameCounter, 0, frameWidth, frameHeight);
                    advanceFrame(2);
                    if(frameCounter == 0) {
                        stop();
                    }
                    break;
                case ANIM_TYPE_ROCK:
                    GraphicsUtil.drawRegion(g, frames[1], x, y, 0, frameHeight * frameCounter, frameWidth, frameHeight);
                    advanceFrame(2);
                    if(frameCounter == 0) {
                        stop();
                    }
                    break;
                case ANIM_TYPE_HIT_COIN:
                    GraphicsUtil.drawRegion(g, frames[2], x, y, 0, frameHeight * (frameCounter % 2), frameWidth, frameHeight);
                    advanceFrame(16);
                    if(frameCounter == 0) {
                        stop();
                    }
                    break;
            }
        }
    }
}
