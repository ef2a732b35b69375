import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Takes play's input from the canvas's handlers, runs the world one tick at a time and decides
 * the outcome of a stage.
 */
public class GameController {
   GameCanvas canvas;
   Player2 player;
   BackgroundMusic sound;
   int cameraX;
   int ticks;
   int lastKey;
   int lastKeyTick = -100;
   boolean leftHeld;
   boolean rightHeld;
   boolean upHeld;
   boolean downHeld;

   public GameController(GameCanvas canvas) {
      this.canvas = canvas;
      Entity.controller = this;
      sound = new BackgroundMusic();
      GameWorld.instance = new GameWorld(this);
   }

   public int toScreenX(int x) {
      return x - cameraX;
   }

   public int toScreenY(int y) {
      return y;
   }

   public void draw(Graphics g) {
      if (!canvas.gamePaused) {
         GameWorld.instance.draw(g);
      }
   }

   // One world tick.
   public void refresh() {
      ticks++;
      GameWorld.instance.tick((rightHeld ? 1 : 0) - (leftHeld ? 1 : 0), (downHeld ? 1 : 0) - (upHeld ? 1 : 0));
      cameraX = Math.max(0, Math.min(GameWorld.STAGE_WIDTH - Game.screenWidth, player.posX + player.width / 2 - Game.screenWidth / 2));
      if (Player2.wasHit) {
         Player2.wasHit = false;
         canvas.flashTimer = 6;
      }
      update();
   }

   /**
    * The outcome: game over at 0 hp; a cleared stage saves the record and loads the next, and
    * after stage 6 the clear message stands about 40 ticks before the menu.
    */
   public void update() {
      if (!canvas.startStage) {
         if (canvas.win && ++canvas.counter > 40) {
            leavePlay();
         }
         return;
      }
      if (canvas.isGameOver) {
         return;
      }
      if (player.hp == 0) {
         canvas.isGameOver = true;
      } else if (GameWorld.instance.cleared()) {
         canvas.startStage = false;
         canvas.unlockedStage = Math.max(canvas.unlockedStage, Math.min(canvas.stageIndex + 1, 6));
         if (canvas.stageIndex < 6) {
            canvas.stageIndex++;
            canvas.loadState = 1;
            canvas.state = 0;
         } else {
            canvas.win = true;
            GameCanvas.menuMode = GameCanvas.savedMenuMode = 0;
         }
         canvas.saveRecord();
      }
   }

   // Back to the menu, through the loading screen.
   void leavePlay() {
      Enemy.clearImages();
      AnimatedSprite.unloadFrames();
      canvas.loadState = 0;
      canvas.state = 0;
   }

   private void setHeld(int key, boolean held) {
      if (key == Canvas.LEFT) {
         leftHeld = held;
      } else if (key == Canvas.RIGHT) {
         rightHeld = held;
      } else if (key == Canvas.UP) {
         upHeld = held;
      } else if (key == Canvas.DOWN) {
         downHeld = held;
      }
   }

   public void onKeyDown(int key, int value) {
      if (key == Canvas.FIRE) {
         player.attack(GameWorld.instance.enemies);
         return;
      }
      setHeld(key, true);
      // a second tap of left or right within 6 ticks of the last key event dashes
      if ((key == Canvas.LEFT || key == Canvas.RIGHT) && key == lastKey && ticks - lastKeyTick <= 6) {
         player.dash(key == Canvas.LEFT ? 1 : 2);
      }
   }

   public void onKeyUp(int key, int value) {
      setHeld(key, false);
   }

   /**
    * value -1 records the last key and its tick; value 0 acts on key 7.
    */
   public void onKey(int key, int value) {
      if (value != 0) {
         lastKey = key;
         lastKeyTick = ticks;
      } else if (key == Canvas.KEY_NUM7) {
         player.key7(GameWorld.instance.enemies);
      }
   }

   // -1 is the left soft key (back to the menu), 0 the right one (pause).
   public void onSoftKey(int key) {
      if (key == -1) {
         leavePlay();
      } else if (key == 0) {
         canvas.pauseGame();
      }
   }

   // On the continue prompt: 0 restarts the stage, 1 starts the thread's game-over phase.
   public void onCommand(int cmd) {
      if (cmd == 0) {
         GameWorld.instance.startStage(canvas.stageIndex);
      } else if (cmd == 1) {
         canvas.resetTimer();
         canvas.gameThread.isGameOver = true;
      }
   }
}
