import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

/**
 * Starts the game MIDlet in MicroEmulator, headless, and drives it as a player would: keys go
 * to the canvas's keyPressed/keyReleased, and the loop's body runs one tick at a time once the
 * MIDlet's own loop thread is stopped.
 */
class Phone {
   static final int LEFT_SOFT = -6;
   static final int RIGHT_SOFT = -7;
   static final int KEY_7 = Canvas.KEY_NUM7;

   // A fresh MIDlet with the defaults of a first run; its loop thread still runs.
   static GameCanvas start() throws Exception {
      if (GameContext.canvas != null) {
         stopLoop(GameContext.canvas);
      }
      GameContext.canvas = null;
      GameCanvas.savedMenuMode = 1;
      GameCanvas.savedSound = false;
      BackgroundMusic.enabled = true;
      Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "Game"});
      // shown once the display has run its showNotify, which clears the keys
      for (int i = 0; i < 200 && (GameContext.canvas == null || !GameContext.canvas.isShown()); i++) {
         Thread.sleep(20);
      }
      return GameContext.canvas;
   }

   static void stopLoop(GameCanvas c) throws InterruptedException {
      c.gameThread.running = false;
      c.gameThread.join(2000);
   }

   // A fresh MIDlet whose ticks the test runs.
   static GameCanvas startStopped() throws Exception {
      GameCanvas c = start();
      stopLoop(c);
      return c;
   }

   // The loop's body, n times.
   static void tick(GameCanvas c, int n) {
      for (int i = 0; i < n; i++) {
         c.gameThread.tick();
         c.clearKeyStates();
         c.repaint();
         c.serviceRepaints();
      }
   }

   static void press(GameCanvas c, int keyCode) {
      c.keyPressed(keyCode);
      tick(c, 1);
      c.keyReleased(keyCode);
      tick(c, 1);
   }

   static void pressAction(GameCanvas c, int gameAction) {
      press(c, c.getKeyCode(gameAction));
   }

   // Ticks until the canvas shows state s; fails after 500.
   static void until(GameCanvas c, int s) {
      for (int i = 0; i < 500 && c.state != s; i++) {
         tick(c, 1);
      }
      if (c.state != s) {
         throw new AssertionError("state " + c.state + ", not " + s);
      }
   }

   // Through the intro and the sound question (no sound) to the main menu.
   static GameCanvas menu() throws Exception {
      GameCanvas c = startStopped();
      until(c, -4);
      press(c, c.getKeyCode(Canvas.FIRE));
      until(c, 0);
      press(c, RIGHT_SOFT);
      until(c, 3);
      tick(c, 10);
      return c;
   }

   // From the menu, the level select's stage n, until play.
   static GameCanvas play(int n) throws Exception {
      GameCanvas c = menu();
      c.unlockedStage = n;
      pressAction(c, Canvas.DOWN);
      pressAction(c, Canvas.FIRE);
      press(c, LEFT_SOFT);
      until(c, 1);
      tick(c, 10);
      return c;
   }
}
