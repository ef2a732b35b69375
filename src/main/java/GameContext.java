/**
 * Keeps the running canvas and the controller it was registered with.
 */
public class GameContext {
   static GameCanvas canvas;
   static GameController controller;

   public static void register(GameCanvas canvas, GameController controller) {
      GameContext.canvas = canvas;
      GameContext.controller = controller;
   }
}
