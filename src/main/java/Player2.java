/*
 * update turns the flags into a push-back and a timed slow and poison, then advances the state.
 * Timed states go back to standing when frameCounter reaches their length; otherwise the held
 * directions walk the player. attack and key7 add attacks in front of the player to the world's
 * enemies list, and draw shows the body, the weapon and the state markers.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The player, 30x30. type holds the state: 0 stand, 1 walk, 2 attack, 3 hurt, 4 dash, 17 down;
 * frameCounter counts the ticks spent in it. The static flags are set by enemies and read by
 * update on the next tick.
 */
public class Player2 extends Entity {
   static int lastHitType;
   static boolean wasHit;
   static boolean pushedBack;
   static boolean slowed;
   static boolean poisoned;
   boolean knockedDown;
   int hp = 300;
   // 0 none, 1 pot lid, 2 flying knife, 3 machine gun
   int weapon;
   int breakPresses;
   int slowTimer;
   int poisonTimer;

   public Player2(int x, int y) {
      posX = x;
      posY = y;
      width = 30;
      height = 30;
      direction = 2;
      // The flags are static, so each new player clears what the last one left.
      lastHitType = 0;
      wasHit = false;
      pushedBack = false;
      slowed = false;
      poisoned = false;
   }

   public void setState(int s) {
      type = s;
      resetFrame();
      reset();
   }

   public void hurt(int d) {
      // hp never drops below 0, which the controller reads as game over.
      hp = hp > d ? hp - d : 0;
   }

   public void move(int dx, int dy) {
      // Kept on the stage: for 30 pixels, x stays in 0..498 and y in 96..142.
      posX = Math.max(0, Math.min(GameWorld.STAGE_WIDTH - width, posX + dx));
      posY = Math.max(GameWorld.GROUND_TOP, Math.min(GameWorld.GROUND_BOTTOM - height, posY + dy));
   }

   // Hits of these types hold the player until key 7 is pressed three times.
   boolean isHeld() {
      return lastHitType == 5 || lastHitType == 6 || lastHitType == 11 || lastHitType == 19 || lastHitType == 22;
   }

   /**
    * One tick; dx and dy are the held directions, -1, 0 or 1.
    */
   void update(int dx, int dy) {
      frameCounter++;
      if (pushedBack) {
         pushedBack = false;
         // Pushed 8 pixels away from the facing side.
         move(direction == 2 ? -8 : 8, 0);
      }
      if (slowed) {
         slowed = false;
         // A slow lasts 60 ticks and halves the walking step from 2 to 1.
         slowTimer = 60;
      }
      if (poisoned) {
         poisoned = false;
         poisonTimer = 64;
      }
      if (slowTimer > 0) {
         slowTimer--;
      }
      // From 64, the decremented timer is a multiple of 8 at 56, 48, ..., 0, which gives eight
      // 1-hp hits.
      if (poisonTimer > 0 && --poisonTimer % 8 == 0) {
         hurt(1);
      }
      switch (type) {
         case 2:
            // setState zeroes frameCounter and update raises it first, so an attack lasts 6 ticks.
            if (frameCounter >= 6) {
               setState(0);
            }
            break;
         case 3:
            if (frameCounter >= 6) {
               // A knocked-down hurt ends lying down for 16 more ticks.
               setState(knockedDown ? 17 : 0);
            }
            break;
         case 4:
            // The dash ignores held keys and moves 6 a tick for 8 ticks, up to 48 pixels.
            move(direction == 2 ? 6 : -6, 0);
            if (frameCounter >= 8) {
               setState(0);
            }
            break;
         case 17:
            if (frameCounter >= 16) {
               knockedDown = false;
               setState(0);
            }
            break;
         default:
            if (isHeld() || (dx == 0 && dy == 0)) {
               // setState runs only on a change, so frameCounter keeps counting while standing or
               // walking.
               if (type != 0) {
                  setState(0);
               }
               break;
            }
            if (dx != 0) {
               // Vertical moves keep the facing.
               direction = dx < 0 ? 1 : 2;
            }
            int step = slowTimer > 0 ? 1 : 2;
            move(dx * step, dy * step);
            if (type != 1) {
               setState(1);
            }
            break;
      }
   }

   boolean canAct() {
      return type == 0 || type == 1;
   }

   void dash(int dir) {
      if (canAct() && !isHeld()) {
         direction = dir;
         setState(4);
      }
   }

   // x of an attack w pixels wide, just in front of the player
   private int front(int w) {
      // Facing right at posX 100 gives 130; facing left with w 22 gives 78.
      return direction == 2 ? posX + width : posX - w;
   }

   void attack(ActorList enemies) {
      if (!canAct()) {
         return;
      }
      setState(2);
      int sign = direction == 2 ? 1 : -1;
      switch (weapon) {
         case 1:
            enemies.add(new Enemy(this, 50, direction, 0, front(22), posY + 10));
            // The pot lid adds a second attack at the player's own x.
            enemies.add(new Enemy(this, 51, direction, 0, posX, posY + 5));
            break;
         case 2:
            // The knife and gun attacks get 6 or 8 toward the facing side; the others get 0.
            enemies.add(new Enemy(this, 52, direction, 6 * sign, front(16), posY + 7));
            break;
         case 3:
            enemies.add(new Enemy(this, 53, direction, 8 * sign, front(6), posY + 10));
            break;
         default:
            enemies.add(new Enemy(this, 3, direction, 0, front(6), posY + 10));
            break;
      }
   }

   /**
    * Key 7: a press towards breaking free while held, else the skill strike.
    */
   void key7(ActorList enemies) {
      if (isHeld()) {
         // The third press frees the player by clearing lastHitType; until then the count persists
         // across ticks.
         if (++breakPresses >= 3) {
            breakPresses = 0;
            lastHitType = 0;
         }
      } else if (canAct()) {
         setState(2);
         enemies.add(new Enemy(this, 54, direction, 0, front(19), posY + 10));
      }
   }

   void draw(Graphics g) {
      int x = controller.toScreenX(posX);
      int y = controller.toScreenY(posY);
      g.setColor(type == 3 || type == 17 ? 0xE08080 : 0x3050C0);
      g.fillRect(x, y, width, height);
      // Weapon markers sit 24 pixels into the box when facing right and 6 to its left when facing
      // left.
      int hx = direction == 2 ? x + 24 : x - 6;
      boolean attacking = type == 2;
      if (weapon == 1) {
         if (attacking) {
            Enemy.drawMarkerLeft(this, g, hx, y + 10);
         } else {
            Enemy.drawMarkerRight(this, g, hx, y + 4);
         }
      } else if (weapon == 2) {
         if (attacking) {
            Enemy.drawArrowUpRight(this, g, hx, y + 10);
         } else {
            Enemy.drawArrowUpLeft(this, g, hx, y + 8);
         }
      } else if (weapon == 3) {
         if (attacking) {
            Enemy.drawArrowDownRight(this, g, hx, y + 10);
         } else {
            Enemy.drawArrowDownLeft(this, g, hx, y + 8);
         }
      }
      if (type == 4) {
         Enemy.drawArrowBack(this, g, direction == 2 ? x - 6 : x + width + 2, y + 2);
         Enemy.drawArrowForward(this, g, direction == 2 ? x - 30 : x + width + 3, y + 14);
      }
      if (isHeld()) {
         // While held, two markers above the player alternate every tick.
         if (frameCounter % 2 == 0) {
            Enemy.drawArrowUp(this, g, x + 10, y - 28);
         } else {
            Enemy.drawArrowDown(this, g, x + 1, y - 10);
         }
      }
   }
}
