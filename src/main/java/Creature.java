/*
 * Each tick a live creature applies its blood, bleeding and stun effects, then walks toward the
 * player's feet. When it is lined up, within reach and off cooldown, it launches an attack into
 * the world's enemies or bullets list. A dead creature blinks and unlinks itself after about ten
 * ticks; a prop does nothing until it is hit, when the world breaks it.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A creature of the world: regular types 1..13, the boss 14, props 50..52. hitState is 0
 * normal, 1 hit (props) and 10 dead.
 */
public class Creature extends Entity {
   // The Enemy type each regular creature attacks with; 0 is a Bullet.
   static final int[] ATTACKS = {1, 24, 9, 10, 19, 17, 0, 1, 18, 20, 21, 22, 23};
   int hitState;
   boolean justHit;
   boolean bloodSpray;
   boolean bleeding;
   boolean bitten;
   int hp;
   int stun;
   int cooldown;
   int bloodTimer;
   int deadTimer;
   boolean secondAttack;

   public Creature(int type, int x, int y) {
      this.type = type;
      posX = x;
      posY = y;
      direction = 1;
      width = type == 14 ? 40 : type >= 50 ? 24 : 30;
      height = width;
      hp = type == 14 ? 1000 : 200;
      cooldown = 30;
   }

   public void hurt(int d) {
      hp -= d;
      if (hp <= 0) {
         hp = 0;
         hitState = 10;
      }
   }

   public void setAction(int a) {
      if (a == 5) {
         stun = 10;
      } else if (a == 18) {
         stun = 20;
      }
   }

   boolean isProp() {
      return type >= 50;
   }

   void update(GameWorld w, Player2 p) {
      frameCounter++;
      if (hitState == 10) {
         // deadTimer passes 10 on the eleventh tick after death, which unlinks the creature; until
         // then it does nothing else.
         if (++deadTimer > 10) {
            remove();
         }
         return;
      }
      if (isProp()) {
         if (justHit) {
            w.breakProp(this);
         }
         return;
      }
      if (bloodSpray) {
         bloodSpray = false;
         bloodTimer = 4;
      }
      if (bloodTimer > 0) {
         bloodTimer--;
      }
      // Bleeding costs 1 hp on each tick whose count is a multiple of 8.
      if (bleeding && frameCounter % 8 == 0) {
         hurt(1);
      }
      if (bitten) {
         bitten = false;
         // A bite stuns for at least 10 ticks but never shortens a longer stun.
         stun = Math.max(stun, 10);
      }
      if (stun > 0) {
         stun--;
         return;
      }
      if (cooldown > 0) {
         cooldown--;
      }
      // dx compares centres and dy compares bottoms. Example: player at x 100 and creature at x
      // 200, both 30 wide, give dx 115 - 215 = -100, so the creature faces left.
      int dx = p.posX + p.width / 2 - (posX + width / 2);
      int dy = p.posY + p.height - (posY + height);
      direction = dx < 0 ? 1 : 2;
      boolean ranged = type == 1 || type == 2 || type == 7 || type == 8;
      // Types 1, 2, 7 and 8 reach 120 pixels across, the others 40; both need dy within 8.
      if (Math.abs(dx) <= (ranged ? 120 : 40) && Math.abs(dy) <= 8 && cooldown == 0) {
         attack(w);
         cooldown = GraphicsUtil.randomInt(20, 40);
      }
      if (Math.abs(dx) > 20) {
         moveX(dx < 0 ? -1 : 1);
      }
      if (dy != 0) {
         moveY(dy < 0 ? -1 : 1);
      }
   }

   private void attack(GameWorld w) {
      int sign = direction == 2 ? 1 : -1;
      int y = posY + height - 30;
      int t;
      Enemy e;
      // The boss alternates between the two types of the world's current pair; the others look up
      // ATTACKS, so type 7 fires a Bullet.
      if (type == 14) {
         int[] pair = w.bossPair();
         t = pair[secondAttack ? 1 : 0];
         secondAttack = !secondAttack;
      } else {
         t = ATTACKS[type - 1];
      }
      if (t == 0) {
         w.bullets.add(new Bullet(50, direction == 2 ? posX + width : posX - 6, y + 10, 5 * sign));
         return;
      }
      // variant is the step of the types that fly; the others never read it
      if (t == 12) {
         e = new Enemy(this, t, direction, 4 * sign, 0, y, 9);
      } else {
         e = new Enemy(this, t, direction, 4 * sign, 0, y);
      }
      e.posX = direction == 2 ? posX + width : posX - e.width;
      w.enemies.add(e);
   }

   void draw(Graphics g) {
      if (hitState == 10 && deadTimer % 2 == 1) {
         return;
      }
      g.setColor(bloodTimer > 0 ? 0xFF0000 : isProp() ? 0x806020 : type == 14 ? 0x202020 : 0x505050);
      g.fillRect(controller.toScreenX(posX), controller.toScreenY(posY), width, height);
   }
}
