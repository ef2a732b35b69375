/*
 * Plays stages through Phone: each test starts a fresh MIDlet with its loop thread stopped, picks
 * a stage in the level select, then places creatures, the player and keys by hand and runs single
 * ticks to check movement, hits, weapons, stage progression, boss attacks, pause, game over and
 * the special mode. The helpers reach the world through GameWorld.instance and walk its lists from
 * first() by next(), so they see whatever the last tick left there. Positions, stun and cooldown
 * are set directly so that one tick decides an outcome, rather than the creatures' own walking.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {
   /**
    * Returns the first creature of that type in list order, or null once none is left; the tests
    * use the null to tell that a creature has died and been taken out of the list.
    */
   private static Creature creature(int type) {
      for (Entity e = GameWorld.instance.creatures.first(); e != null; e = e.next()) {
         if (e.type == type) {
            return (Creature) e;
         }
      }
      return null;
   }

   /**
    * Walks the whole list and counts entries of the given type; an empty list gives 0.
    */
   private static int count(ActorList list, int type) {
      int n = 0;
      for (Entity e = list.first(); e != null; e = e.next()) {
         n += e.type == type ? 1 : 0;
      }
      return n;
   }

   // Every creature out of the way, far to the right, and still.
   private static void clearWay() {
      // An x of 500 keeps each creature away from the player, and a stun of 10000 ticks is far
      // longer than these tests run, so no creature walks back or attacks while the player is
      // moved.
      for (Entity e = GameWorld.instance.creatures.first(); e != null; e = e.next()) {
         e.posX = 500;
         ((Creature) e).stun = 10000;
      }
   }

   /**
    * Only types below 50 are hurt, so the breakable props from 50 up stay. 1000 damage matches the
    * boss's full hp, so each creature dies in one call.
    */
   private static void killAllButProps() {
      for (Entity e = GameWorld.instance.creatures.first(); e != null; e = e.next()) {
         if (e.type < 50) {
            ((Creature) e).hurt(1000);
         }
      }
   }

   // Just in front of the player, bottoms level, ready to act after cooldown ticks.
   private static void faceUp(Creature cr, Player2 p, int cooldown) {
      // Clearing stun lets the creature act again, and the cooldown sets when: 0 lets it attack on
      // the next tick, 1000 keeps it from hitting back while the player punches.
      cr.stun = 0;
      cr.cooldown = cooldown;
      // Puts the creature's center 20 px right of the player's center; for example, a player at x
      // 100 with width 20 and a creature of width 30 give 100 + 10 + 20 - 15 = 115.
      cr.posX = p.posX + p.width / 2 + 20 - cr.width / 2;
      // Lines up the bottom edges, so both stand on the same ground line whatever their heights.
      cr.posY = p.posY + p.height - cr.height;
   }

   /**
    * Keeps the key down for the given ticks, then releases it and runs one more tick so the
    * release is handled before the next step.
    */
   private static void hold(GameCanvas c, int action, int ticks) {
      c.keyPressed(c.getKeyCode(action));
      Phone.tick(c, ticks);
      c.keyReleased(c.getKeyCode(action));
      Phone.tick(c, 1);
   }

   @Test
   public void stagePlays() throws Exception {
      GameCanvas c = Phone.play(1);
      Player2 p = c.controller.player;
      // Stage 1 starts the player at 300 hp.
      assertEquals(300, p.hp);
      Creature thrower = creature(1);
      int far = thrower.posX;
      Phone.tick(c, 5);
      assertTrue("creatures walk up", thrower.posX < far);
      clearWay();
      int x = p.posX;
      int y = p.posY;
      // The player moves 2 px per tick while a direction is held: 10 ticks right give +20, 5 ticks
      // left take 10 back, and down then up move 10 and return to y.
      hold(c, Canvas.RIGHT, 10);
      assertEquals(x + 20, p.posX);
      hold(c, Canvas.LEFT, 5);
      assertEquals(x + 10, p.posX);
      hold(c, Canvas.DOWN, 5);
      assertEquals(y + 10, p.posY);
      hold(c, Canvas.UP, 5);
      assertEquals(y, p.posY);
      Phone.tick(c, 8);
      Phone.pressAction(c, Canvas.RIGHT);
      Phone.pressAction(c, Canvas.RIGHT);
      // Two taps of right in quick succession switch the player to type 4, the dash.
      assertEquals("double tap dashes", 4, p.type);
      Phone.tick(c, 10);

      // a creature just in front takes two punches and dies
      Creature brawler = creature(3);
      // A cooldown of 1000 keeps the brawler from striking back: the first punch leaves 100 hp,
      // the second sets hitState 10, and 12 ticks later it has left the list.
      faceUp(brawler, p, 1000);
      Phone.pressAction(c, Canvas.FIRE);
      assertEquals(100, brawler.hp);
      Phone.tick(c, 20);
      brawler.posX = p.posX + 20;
      Phone.pressAction(c, Canvas.FIRE);
      assertEquals(10, brawler.hitState);
      Phone.tick(c, 12);
      assertNull("gone after its death", creature(3));

      // a creature attacks with its own Enemy type and the hp falls
      Creature kicker = creature(2);
      // Cooldown 0 lets the kicker attack on the very next tick; its type 24 hit costs 15 hp, 300
      // to 285.
      faceUp(kicker, p, 0);
      Phone.tick(c, 1);
      assertEquals("its type 24 hit", 285, p.hp);
   }

   @Test
   public void brokenPropLeavesWeaponThatIsTakenAndUsed() throws Exception {
      GameCanvas c = Phone.play(1);
      Player2 p = c.controller.player;
      clearWay();
      Creature prop = creature(50);
      // A prop 30 px ahead and 3 px lower is in punch reach: one punch breaks it, starts a bush
      // sprite and drops a type 1 weapon.
      prop.posX = p.posX + 30;
      prop.posY = p.posY + 3;
      Phone.pressAction(c, Canvas.FIRE);
      assertNull("the prop breaks", creature(50));
      assertTrue(GameWorld.instance.sprites.first().isActive());
      assertEquals(AnimatedSprite.ANIM_TYPE_BUSH, GameWorld.instance.sprites.first().animType);
      Entity lying = GameWorld.instance.weapons.first();
      assertEquals(1, lying.type);
      Phone.tick(c, 3);
      // The bush animation plays once and is gone after 3 ticks.
      assertNull("the bush played once", GameWorld.instance.sprites.first());
      // Walking right over the lying weapon for 8 ticks picks it up: p.weapon becomes 1 and the
      // weapons list is empty.
      hold(c, Canvas.RIGHT, 8);
      assertEquals(1, p.weapon);
      assertNull(GameWorld.instance.weapons.first());
      Phone.pressAction(c, Canvas.FIRE);
      // Firing with the weapon adds an attack, so types 50 and 51 together count 2; the minus 1
      // makes the expected value 1.
      assertEquals(1, count(GameWorld.instance.enemies, 50) + count(GameWorld.instance.enemies, 51) - 1);
   }

   @Test
   public void key7BreaksFreeOrStrikes() throws Exception {
      GameCanvas c = Phone.play(1);
      Player2 p = c.controller.player;
      clearWay();
      // lastHitType 19 puts the player in a hold: holding right does not move, two presses of key
      // 7 leave it at 19 and the third frees the player with 0.
      Player2.lastHitType = 19;
      int x = p.posX;
      hold(c, Canvas.RIGHT, 5);
      assertEquals("held: no moving", x, p.posX);
      Phone.press(c, Phone.KEY_7);
      Phone.press(c, Phone.KEY_7);
      assertEquals(19, Player2.lastHitType);
      Phone.press(c, Phone.KEY_7);
      assertEquals(0, Player2.lastHitType);
      assertEquals(0, count(GameWorld.instance.enemies, 54));
      // Once free, key 7 strikes instead and adds one type 54 enemy.
      Phone.press(c, Phone.KEY_7);
      assertEquals(1, count(GameWorld.instance.enemies, 54));
   }

   @Test
   public void killingEveryCreatureLoadsTheNextStage() throws Exception {
      GameCanvas c = Phone.play(1);
      assertEquals(1, c.unlockedStage);
      Creature boss = creature(14);
      assertEquals(1000, boss.hp);
      // With every creature below type 50 dead, one tick ends the stage: state 0 with loadState 1
      // loads stageIndex 2 and raises unlockedStage to 2.
      killAllButProps();
      Phone.tick(c, 1);
      assertEquals(0, c.state);
      assertEquals(1, c.loadState);
      assertEquals(2, c.stageIndex);
      assertEquals(2, c.unlockedStage);
      // Resetting the field and reloading shows the unlock was written to the record store, not
      // only kept in memory.
      c.unlockedStage = 1;
      c.loadRecord();
      assertEquals("kept in the record", 2, c.unlockedStage);
      Phone.until(c, 1);
      assertEquals(2, GameWorld.instance.stage);
      assertNotNull(creature(51));
   }

   @Test
   public void bossAttacksWithTheStagePair() throws Exception {
      GameCanvas c = Phone.play(3);
      Player2 p = c.controller.player;
      clearWay();
      Creature boss = creature(14);
      // On stage 3 a cooldown of 0 lets the boss attack at once; the player in state 4 takes no
      // hurt from it. Its first attack is type 11, and clearing the cooldown again brings the
      // other of the pair, type 12.
      faceUp(boss, p, 0);
      p.setState(4);
      Phone.tick(c, 1);
      Enemy first = (Enemy) GameWorld.instance.enemies.first();
      assertEquals(11, first.type);
      boss.cooldown = 0;
      Phone.tick(c, 1);
      assertEquals(1, count(GameWorld.instance.enemies, 12));
   }

   @Test
   public void stageSixBossTurnsToItsSecondPair() throws Exception {
      GameCanvas c = Phone.play(6);
      clearWay();
      Player2 p = c.controller.player;
      Creature boss = creature(14);
      faceUp(boss, p, 0);
      Phone.tick(c, 1);
      // The stage 6 boss hits with type 13 for 20 hp and starts the screen flash; its pair still
      // begins with 13 and images[2] is not loaded yet.
      assertEquals("its type 13 hit", 280, p.hp);
      assertTrue("the screen flashes", c.flashTimer > 0);
      assertEquals(13, GameWorld.instance.bossPair()[0]);
      assertNull(Enemy.images[2]);
      // 600 damage from 1000 leaves 400; one tick later the pair is 5 and 6 and the images at 2
      // and 28 have been loaded.
      boss.hurt(600);
      Phone.tick(c, 1);
      assertEquals(5, GameWorld.instance.bossPair()[0]);
      assertEquals(6, GameWorld.instance.bossPair()[1]);
      assertNotNull(Enemy.images[2]);
      assertNotNull(Enemy.images[28]);
   }

   @Test
   public void pauseAndBackToMenuThenContinue() throws Exception {
      GameCanvas c = Phone.play(1);
      Player2 p = c.controller.player;
      Creature thrower = creature(1);
      // Right soft pauses play, so ten ticks leave the thrower where it was; pressing down
      // resumes, and it walks on.
      Phone.press(c, Phone.RIGHT_SOFT);
      assertTrue(c.gamePaused);
      int x = thrower.posX;
      Phone.tick(c, 10);
      assertEquals("nothing moves", x, thrower.posX);
      Phone.pressAction(c, Canvas.DOWN);
      assertFalse(c.gamePaused);
      Phone.tick(c, 2);
      assertTrue(thrower.posX < x);

      // A marked x shows later that continuing brings back the very same player object.
      p.posX = 77;
      // Left soft during play goes to the menu: state 0 with loadState 0, and Enemy.images[1] is
      // released.
      Phone.press(c, Phone.LEFT_SOFT);
      assertEquals(0, c.state);
      assertEquals(0, c.loadState);
      assertNull(Enemy.images[1]);
      Phone.until(c, 3);
      // resumable 1 means menu entry 0 continues; firing it sets loadState 3, which reloads the
      // images and restores the stage as it was.
      assertEquals(1, c.resumable);
      c.cursorPosition = 0;
      Phone.pressAction(c, Canvas.FIRE);
      assertEquals(3, c.loadState);
      Phone.until(c, 1);
      assertEquals("the same stage, as it was", p, c.controller.player);
      assertEquals(77, p.posX);
      assertNotNull(Enemy.images[1]);
   }

   @Test
   public void gameOverContinueOrGiveUp() throws Exception {
      GameCanvas c = Phone.play(2);
      Player2 p = c.controller.player;
      // 300 damage empties the player's hp; the game-over prompt then holds across ticks until a
      // soft key answers it.
      p.hurt(300);
      Phone.tick(c, 1);
      assertTrue(c.isGameOver);
      Phone.tick(c, 5);
      assertTrue("the prompt waits", c.isGameOver);
      // Left soft continues on the same stage, stage 2, with the player back at 300 hp.
      Phone.press(c, Phone.LEFT_SOFT);
      assertFalse(c.isGameOver);
      assertEquals(300, c.controller.player.hp);
      assertEquals(2, GameWorld.instance.stage);

      c.controller.player.hurt(300);
      Phone.tick(c, 1);
      // Right soft gives up: the loop's isGameOver stays set for at least 25 ticks, clears once
      // the canvas reaches state 0, and the menu follows.
      Phone.press(c, Phone.RIGHT_SOFT);
      assertTrue(c.gameThread.isGameOver);
      Phone.tick(c, 25);
      assertTrue(c.gameThread.isGameOver);
      Phone.until(c, 0);
      assertFalse(c.gameThread.isGameOver);
      Phone.until(c, 3);
   }

   @Test
   public void clearingStageSixUnlocksSpecialMode() throws Exception {
      GameCanvas c = Phone.play(6);
      // The special mode is locked at first with menuMode 1; clearing stage 6 sets win, leaves
      // startStage false and menuMode 0, and the clear message holds state 1 for 30 ticks before
      // the menu.
      assertEquals(1, GameCanvas.menuMode);
      killAllButProps();
      Phone.tick(c, 1);
      assertTrue(c.win);
      assertFalse(c.startStage);
      assertEquals(0, GameCanvas.menuMode);
      Phone.tick(c, 30);
      assertEquals("the clear message stands", 1, c.state);
      Phone.until(c, 3);
      // Setting savedMenuMode back to 1 and reloading shows that 0 was stored.
      GameCanvas.savedMenuMode = 1;
      c.loadRecord();
      assertEquals("saved", 0, GameCanvas.savedMenuMode);
      assertEquals(6, c.unlockedStage);
      // With menuMode 0 the menu has six entries: up from 0 wraps to 5, down from 5 wraps to 0.
      c.cursorPosition = 0;
      Phone.pressAction(c, Canvas.UP);
      assertEquals("six entries", 5, c.cursorPosition);
      Phone.pressAction(c, Canvas.DOWN);
      assertEquals("down from the last wraps to the first", 0, c.cursorPosition);
   }

   @Test
   public void specialModePunchDeals260() throws Exception {
      GameCanvas c = Phone.play(1);
      Player2 p = c.controller.player;
      clearWay();
      // World mode 4 makes one punch deal 260: the boss falls from 1000 to 740.
      GameWorld.instance.mode = 4;
      Creature boss = creature(14);
      faceUp(boss, p, 1000);
      Phone.pressAction(c, Canvas.FIRE);
      assertEquals(740, boss.hp);
   }
}
