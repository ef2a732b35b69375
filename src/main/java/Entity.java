/**
 * Base of everything placed in the world. Directions: 1 = left (mirrored), 2 = right.
 */
public class Entity {
   /**
    * Shared by every entity and set by the GameController constructor; positions are turned into
    * screen coordinates through it.
    */
   static GameController controller;
   int posX;
   int posY;
   int width;
   int height;
   int type;
   int direction;
   int frame;
   int frameCounter;
   int frameWidth;
   int frameHeight;
   int animType;
   private boolean active;
   /**
    * Null while the entity is in no list, so remove() then does nothing.
    */
   ActorList list;
   Entity prevEntity;
   Entity nextEntity;

   /**
    * Clears every field but the list links, so an entity still in a list stays linked.
    */
   public void init() {
      posX = 0;
      posY = 0;
      width = 0;
      height = 0;
      type = 0;
      direction = 0;
      frame = 0;
      frameCounter = 0;
      frameWidth = 0;
      frameHeight = 0;
      animType = 0;
      active = false;
   }

   public void reset() {
      frameCounter = 0;
   }

   public void resetFrame() {
      frame = 0;
   }

   // frame counts 0..n, then starts again at 0
   public void animate(int n) {
      frame = frame < n ? frame + 1 : 0;
   }

   // frameCounter counts 0..n-1, then starts again at 0
   public void advanceFrame(int n) {
      frameCounter = frameCounter < n - 1 ? frameCounter + 1 : 0;
   }

   public void moveX(int d) {
      posX += d;
   }

   public void moveY(int d) {
      posY += d;
   }

   public void remove() {
      if (list == null) {
         return;
      }
      if (prevEntity == null) {
         list.head = nextEntity;
      } else {
         prevEntity.nextEntity = nextEntity;
      }
      if (nextEntity == null) {
         list.tail = prevEntity;
      } else {
         nextEntity.prevEntity = prevEntity;
      }
      // Clearing list makes a repeated remove() a no-op.
      list = null;
      prevEntity = null;
   }

   public Entity next() {
      return nextEntity;
   }

   public void setActive(boolean b) {
      active = b;
   }

   public boolean isActive() {
      return active;
   }

   public boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
      // Edges that only touch do not count: for boxes at x 0 and x 10, the first 10 wide, the test
      // 10 < 10 fails.
      return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
   }

   /**
    * dw and dh grow this entity's box to the right and down only; its corner stays where it is.
    */
   public boolean collides(Entity e, int dw, int dh) {
      return intersects(posX, posY, width + dw, height + dh, e.posX, e.posY, e.width, e.height);
   }
}
