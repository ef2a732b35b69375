/**
 * A creature's shot: it flies speed pixels a tick until it hits the player, is stopped by a
 * weapon or leaves the screen.
 */
public class Bullet extends Entity {
   int speed;

   public Bullet(int type, int x, int y, int speed) {
      this.type = type;
      posX = x;
      posY = y;
      width = 6;
      height = 4;
      this.speed = speed;
   }

   public void destroy() {
      remove();
   }
}
