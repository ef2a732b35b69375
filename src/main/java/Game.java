/*
 * The first start builds the canvas and publishes its controller, and later starts make the game
 * thread wait for a key. Both show the canvas, and destruction saves the record.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Game extends MIDlet {
   public static GameController controller;
   public static int screenWidth = 176;
   GameCanvas canvas;

   protected void startApp() {
      if (canvas == null) {
         canvas = new GameCanvas(this, Display.getDisplay(this));
         controller = canvas.controller;
      } else {
         // Resumed after pauseApp: the thread shows its "press any key" phase first.
         canvas.gameThread.waitingForKey = true;
      }
      canvas.showOnDisplay();
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
      canvas.saveRecord();
   }
}
