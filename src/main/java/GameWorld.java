/*
 * startStage rebuilds every list with a new player, three roster creatures, a prop and the boss.
 * Each tick moves the player, updates the creatures, flies the bullets, hands touched weapons to
 * the player and lets the attacks in flight collide. draw paints creatures, weapons, player,
 * attacks, effects, bullets and the health bar, in that order. The controller and creatures reach
 * the world through the static instance. On stage 6, the boss falling under 500 hp starts a second
 * phase with another attack pair.
 */
import javax.microedition.lcdui.Graphics;

/**
 * One stage: its creatures, the attacks in flight (enemies), bullets, effects and the weapons
 * lying on the ground.
 */
public class GameWorld {
   static final int STAGE_WIDTH = 528;
   static final int GROUND_TOP = 96;
   static final int GROUND_BOTTOM = 172;
   /**
    * Row stage - 1 holds three creature types, then a prop type.
    */
   static final int[][] ROSTERS = {{1, 2, 3, 50}, {4, 5, 6, 51}, {7, 8, 9, 52}, {10, 11, 1, 50}, {12, 13, 2, 51}, {3, 7, 9, 52}};
   /**
    * Per stage, the two attack types the boss alternates between; BOSS_SECOND_PAIR replaces them
    * in the second phase.
    */
   static final int[][] BOSS_PAIRS = {{7, 8}, {7, 8}, {11, 12}, {4, 7}, {4, 7}, {13, 14}};
   static final int[] BOSS_SECOND_PAIR = {5, 6};
   static GameWorld instance;
   // 0 normal, 4 special mode
   int mode;
   GameController controller;
   int stage;
   boolean secondPhase;
   Creature boss;
   ActorList creatures = new ActorList();
   ActorList enemies = new ActorList();
   ActorList bullets = new ActorList();
   ActorList sprites = new ActorList();
   ActorList weapons = new ActorList();

   GameWorld(GameController controller) {
      this.controller = controller;
   }

   void startStage(int stage) {
      controller.canvas.resetFlags();
      controller.canvas.startStage = true;
      this.stage = stage;
      secondPhase = false;
      // New lists, so an old entity's remove() touches only the discarded ones.
      creatures = new ActorList();
      enemies = new ActorList();
      bullets = new ActorList();
      sprites = new ActorList();
      weapons = new ActorList();
      controller.player = new Player2(10, 120);
      // stage must be 1..6. Creatures stand at x 200, 300 and 400 and y 100, 120 and 140; the boss
      // stands at x 468.
      int[] roster = ROSTERS[stage - 1];
      for (int i = 0; i < 3; i++) {
         creatures.add(new Creature(roster[i], 200 + 100 * i, 100 + 20 * i));
      }
      creatures.add(new Creature(roster[3], 120, 140));
      boss = new Creature(14, STAGE_WIDTH - 60, 110);
      creatures.add(boss);
   }

   void loadImages() {
      Enemy.loadCommonImages(stage);
      Enemy.loadImagesForType(stage, 1);
      if (secondPhase) {
         Enemy.loadImagesForType(stage, 2);
      }
      AnimatedSprite.loadFrames();
   }

   int[] bossPair() {
      return secondPhase ? BOSS_SECOND_PAIR : BOSS_PAIRS[stage - 1];
   }

   // A broken prop plays its effect and leaves its weapon: 50 pot lid, 51 flying knife, 52 machine gun.
   void breakProp(Creature prop) {
      AnimatedSprite sprite = new AnimatedSprite(controller);
      sprite.start(prop.type == 50 ? AnimatedSprite.ANIM_TYPE_BUSH : prop.type == 51 ? AnimatedSprite.ANIM_TYPE_ROCK : AnimatedSprite.ANIM_TYPE_HIT_COIN, prop.posX, prop.posY);
      sprites.add(sprite);
      Entity weapon = new Entity();
      // Prop types 50..52 give weapons 1..3, the values Player2 holds.
      weapon.type = prop.type - 49;
      weapon.posX = prop.posX + 6;
      weapon.posY = prop.posY + 12;
      weapon.width = 12;
      weapon.height = 12;
      weapons.add(weapon);
      prop.remove();
   }

   // Every creature but the props is dead.
   boolean cleared() {
      // The boss counts too, so the stage clears only once it is dead.
      for (Entity e = creatures.first(); e != null; e = e.next()) {
         Creature c = (Creature) e;
         if (!c.isProp() && c.hitState != 10) {
            return false;
         }
      }
      return true;
   }

   void tick(int dx, int dy) {
      Player2 p = controller.player;
      p.update(dx, dy);
      Entity e = creatures.first();
      while (e != null) {
         Entity n = e.next();
         ((Creature) e).update(this, p);
         e = n;
      }
      e = bullets.first();
      while (e != null) {
         Bullet b = (Bullet) e;
         e = e.next();
         b.moveX(b.speed);
         // In dash (4) or down (17) bullets pass through the player; a hit costs 20 hp.
         if (p.type != 4 && p.type != 17 && b.collides(p, 0, 0)) {
            p.hurt(20);
            b.destroy();
         } else if (controller.toScreenX(b.posX) < -b.width || controller.toScreenX(b.posX) > Game.screenWidth) {
            b.destroy();
         }
      }
      e = weapons.first();
      while (e != null) {
         Entity n = e.next();
         if (p.collides(e, 0, 0)) {
            // A pick-up replaces any weapon already held.
            p.weapon = e.type;
            e.remove();
         }
         e = n;
      }
      for (e = enemies.first(); e != null; e = e.next()) {
         Enemy enemy = (Enemy) e;
         enemy.collideWithPlayer(p);
         enemy.collideWithCreatures(creatures);
         enemy.collideWithBullets(bullets);
      }
      // secondPhase stays set until startStage, so this runs once a stage.
      if (stage == 6 && !secondPhase && boss.hp < 500) {
         secondPhase = true;
         Enemy.loadImagesForType(6, 2);
      }
   }

   void draw(Graphics g) {
      Player2 p = controller.player;
      Entity e;
      for (e = creatures.first(); e != null; e = e.next()) {
         ((Creature) e).draw(g);
      }
      for (e = weapons.first(); e != null; e = e.next()) {
         int x = controller.toScreenX(e.posX);
         int y = controller.toScreenY(e.posY);
         if (e.type == 1) {
            Enemy.drawMarkerRight(p, g, x, y);
         } else if (e.type == 2) {
            Enemy.drawArrowUpLeft(p, g, x, y);
         } else {
            Enemy.drawArrowDownLeft(p, g, x, y);
         }
      }
      p.draw(g);
      e = enemies.first();
      while (e != null) {
         Entity n = e.next();
         ((Enemy) e).drawSprite(g);
         e = n;
      }
      e = sprites.first();
      while (e != null) {
         Entity n = e.next();
         ((AnimatedSprite) e).paint(g);
         // An effect is unlinked after the paint in which it became inactive.
         if (!e.isActive()) {
            e.remove();
         }
         e = n;
      }
      g.setColor(0);
      for (e = bullets.first(); e != null; e = e.next()) {
         g.fillRect(controller.toScreenX(e.posX), controller.toScreenY(e.posY), e.width, e.height);
      }
      g.setColor(0xFFFFFF);
      g.fillRect(4, 4, 102, 8);
      g.setColor(0xFF0000);
      // The bar shows hp / 3: 300 hp fills the 100 pixels inside the frame, and 150 hp gives 50.
      g.fillRect(5, 5, p.hp / 3, 6);
   }
}
