/*
 * Runs the game on its own thread: each pass calls tick, clears the canvas's key flags, repaints
 * and waits for the paint, then sleeps 80 ms. tick first notices a changed canvas state and starts
 * an eight-tick transition. It then lets the key-wait, game-over and pause phases take over, and
 * otherwise dispatches on state: opening steps -1 to -4, loading 0, menu 3, stage choice 7, help
 * 8, sound prompt 10, mode prompt 12 and play 1. In play, key edges go to the canvas's handlers
 * before the scene is refreshed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game loop: one tick about every 80 ms acts on the canvas's state from the latched key
 * flags, then repaints. It also paints its own two phases, game over and "press any key" after
 * the MIDlet resumed.
 */
public class GameThread extends Thread {
   GameCanvas canvas;
   Game game;
   boolean waitingForKey = false;
   boolean isGameOver = false;
   BackgroundMusic bgMusic;
   boolean running = true;
   /**
    * The state seen on the last tick; a canvas.state that differs from it marks a change.
    */
   int seenState;
   // the directions and fire reported to the controller as down, by game action
   boolean[] down = new boolean[9];

   public GameThread(GameCanvas canvas, Game game) {
      this.canvas = canvas;
      this.game = game;
      bgMusic = canvas.controller.sound;
      seenState = canvas.previousState;
   }

   public void run() {
      while (running) {
         tick();
         // cleared as soon as they are read, so that no press is lost while painting
         canvas.clearKeyStates();
         if (!running) {
            // the MIDlet has ended: nothing would serve a repaint
            return;
         }
         canvas.repaint();
         // serviceRepaints returns only after the pending paint, so the next tick never overlaps
         // it.
         canvas.serviceRepaints();
         try {
            // The sleep comes after the work, so a pass takes 80 ms plus the tick and paint time.
            Thread.sleep(80);
         } catch (InterruptedException e) {
            return;
         }
      }
   }

   void tick() {
      GameCanvas c = canvas;
      // On a change the old state is kept, timer and animFrame restart and a transition begins;
      // gradientLevel then counts 1..8 on unchanged ticks, and the eighth ends it.
      if (c.state != seenState) {
         c.previousState = seenState;
         seenState = c.state;
         c.resetTimer();
         c.animFrame = 0;
         c.transitionID = 1;
         c.gradientLevel = 0;
      } else if (c.transitionID != 0 && ++c.gradientLevel >= 8) {
         c.transitionID = 0;
      }
      c.timer++;
      // Nothing runs while waiting; the key that ends the wait is acted on in this same tick.
      if (waitingForKey) {
         if (c.anyKeyPressed == 0) {
            return;
         }
         waitingForKey = false;
      }
      if (isGameOver) {
         if (c.timer > 30) {
            isGameOver = false;
            c.controller.leavePlay();
         }
         return;
      }
      // Any key ends a pause and restarts the music; that key does nothing else.
      if (c.gamePaused) {
         if (c.anyKeyPressed != 0) {
            c.gamePaused = false;
            bgMusic.play();
         }
         return;
      }
      boolean pick = c.firePressed != 0 || c.leftSoftPressed != 0;
      switch (c.state) {
         case -1:
            if (++c.splashFrame > 20) {
               c.state = -2;
            }
            break;
         case -2:
            if (c.timer > 15) {
               c.state = -3;
            }
            break;
         case -3:
            if (++c.animFrame > 20) {
               c.state = -4;
            }
            break;
         case -4:
            if (c.anyKeyPressed != 0) {
               c.releaseImages();
               c.state = 0;
            }
            break;
         case 0:
            loading(c);
            break;
         case 3:
            c.menuTicks++;
            // menuMode takes entries off the end, and the cursor wraps: with 6 entries, up from 0
            // gives (0 + 5) % 6 = 5.
            int entries = 6 - GameCanvas.menuMode;
            if (c.upPressed != 0) {
               c.cursorPosition = (c.cursorPosition + entries - 1) % entries;
            } else if (c.downPressed != 0) {
               c.cursorPosition = (c.cursorPosition + 1) % entries;
            } else if (pick) {
               pickMenuEntry(c);
            }
            break;
         case 7:
            c.menuTicks++;
            c.animFrame = (c.animFrame + 1) % 6;
            if (c.leftPressed != 0) {
               c.scrollDir = 1;
               // selection stays between 1 and unlockedStage.
               c.selection = Math.max(1, c.selection - 1);
            } else if (c.rightPressed != 0) {
               c.scrollDir = 2;
               c.selection = Math.min(c.unlockedStage, c.selection + 1);
            } else if (pick) {
               c.stageIndex = c.selection;
               c.loadState = 1;
               c.state = 0;
            } else if (c.rightSoftPressed != 0) {
               c.state = 3;
            }
            break;
         case 8:
            c.menuTicks++;
            if (c.upPressed != 0) {
               c.scrollUp();
            } else if (c.downPressed != 0) {
               c.scrollDown();
            } else if (c.rightSoftPressed != 0) {
               c.state = 3;
            }
            break;
         case 10:
         case 12:
            c.menuTicks++;
            if (c.upPressed != 0 || c.downPressed != 0 || c.leftPressed != 0 || c.rightPressed != 0) {
               // Any direction flips the choice between entries 0 and 1.
               c.selection = 1 - c.selection;
            } else if (pick) {
               if (c.state == 10) {
                  // Entry 0 turns sound on; savedSound is set too before the record is saved.
                  GameCanvas.soundOn = GameCanvas.savedSound = c.selection == 0;
                  BackgroundMusic.enabled = GameCanvas.soundOn;
                  // play() only stops the music when it is disabled
                  bgMusic.play();
                  c.saveRecord();
               } else {
                  // Entry 0 sets mode 4 and entry 1 sets mode 0; no record is saved here.
                  GameWorld.instance.mode = c.selection == 0 ? 4 : 0;
               }
               c.state = 3;
            } else if (c.rightSoftPressed != 0) {
               c.state = 3;
            }
            break;
         case 1:
            play(c);
            break;
         default:
            break;
      }
   }

   private void loading(GameCanvas c) {
      // With loadState -1 the sound question is asked once: the left soft key turns sound on, the
      // right turns it off, and any other tick waits.
      if (c.loadState == -1 && !c.soundPrompted) {
         if (c.leftSoftPressed != 0) {
            GameCanvas.soundOn = true;
         } else if (c.rightSoftPressed != 0) {
            GameCanvas.soundOn = false;
         } else {
            return;
         }
         c.soundPrompted = true;
         BackgroundMusic.enabled = GameCanvas.soundOn;
         return;
      }
      // loadState 1 starts a stage and 3 resumes one; both enter play on the 49th tick. Any other
      // value loads images with frames 1..48 and then opens the menu with music.
      boolean toPlay = c.loadState == 1 || c.loadState == 3;
      if (++c.animFrame <= 48) {
         if (!toPlay) {
            c.loadStageImages(c.animFrame);
         }
      } else if (toPlay) {
         c.releaseStageImages();
         // Only a new stage is rebuilt; a resume keeps the world and reloads its images.
         if (c.loadState == 1) {
            GameWorld.instance.startStage(c.stageIndex);
         }
         GameWorld.instance.loadImages();
         c.state = 1;
      } else {
         c.loadState = 0;
         c.state = 3;
         bgMusic.play();
      }
   }

   private void pickMenuEntry(GameCanvas c) {
      switch (c.cursorPosition) {
         case 0:
            // After the left soft key left a stage, the first entry resumes it.
            if (c.resumable != 0) {
               c.loadState = 3;
            } else {
               c.stageIndex = 1;
               c.loadState = 1;
            }
            c.state = 0;
            break;
         case 1:
            // The stage chooser opens on the highest unlocked stage.
            c.selection = c.unlockedStage;
            c.state = 7;
            break;
         case 2:
            c.wrapText(c.helpText, c.screenWidth - 30);
            c.state = 8;
            break;
         case 3:
            c.selection = GameCanvas.soundOn ? 0 : 1;
            c.state = 10;
            break;
         case 4:
            c.saveRecord();
            // With running false, run skips the repaint and exits after this tick.
            running = false;
            game.notifyDestroyed();
            break;
         case 5:
            c.selection = GameWorld.instance.mode == 4 ? 0 : 1;
            c.state = 12;
            break;
         default:
            break;
      }
   }

   private void play(GameCanvas c) {
      // While the continue prompt shows, only the soft keys are read and the scene is not
      // refreshed.
      if (c.isGameOver) {
         if (c.leftSoftPressed != 0) {
            c.handleCommand(0);
         } else if (c.rightSoftPressed != 0) {
            c.handleCommand(1);
         }
         return;
      }
      if (c.leftSoftPressed != 0) {
         c.handleKeyDown(4, 0);
         // The handler clears the flag after the controller left the stage; set, it makes the
         // menu's first entry resume the stage.
         c.resumable = 1;
         return;
      }
      if (c.rightSoftPressed != 0) {
         c.handleSoftKey(5);
         return;
      }
      route(Canvas.UP, c.upPressed, c.upHeld);
      route(Canvas.LEFT, c.leftPressed, c.leftHeld);
      route(Canvas.RIGHT, c.rightPressed, c.rightHeld);
      route(Canvas.DOWN, c.downPressed, c.downHeld);
      route(Canvas.FIRE, c.firePressed, c.fireHeld);
      if (c.key7Pressed != 0) {
         c.handleSoftKey(Canvas.KEY_NUM7);
      }
      // A handler above may have left play or ended the game, so the scene is refreshed only while
      // still playing.
      if (c.state == 1 && !c.isGameOver) {
         c.refreshScene();
      }
   }

   // A newly pressed key goes down; a key reported down whose held flag fell goes up.
   private void route(int action, int pressed, int held) {
      // Both checks run in one call, so a key pressed and released within a tick gives a down and
      // an up together.
      if (pressed != 0) {
         canvas.handleKeyDown(action, 1);
         down[action] = true;
      }
      if (down[action] && held == 0) {
         canvas.handleKeyUp(action, 0);
         down[action] = false;
      }
   }

   public void paint(Graphics g) {
      // Game over shows its message, otherwise the press-any-key prompt, centred on black.
      String s = isGameOver ? "游戏结束" : "按任意键继续";
      g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
      g.setColor(0);
      g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
      g.setFont(canvas.font);
      g.setColor(0xFFFFFF);
      g.drawString(s, (canvas.getWidth() - canvas.font.stringWidth(s)) / 2, (canvas.getHeight() - canvas.fontHeight) / 2, Graphics.TOP | Graphics.LEFT);
   }
}
