/*
 * Checks single game rules without playing a stage: the MIDlet is started once for the class with
 * its loop stopped, then each test builds entities, enemies, creatures and a fresh player directly
 * and calls their collision and update methods by hand. The player helper sets each new Player2 as
 * the controller's player, so code that reaches it through Game.controller sees the one under
 * test. The static field keeps that player for calls that take it as an argument, such as
 * Creature.update.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {
   static Player2 player;

   @BeforeClass
   public static void phone() throws Exception {
      // Started once for every test; the tests below rely on Game.controller and
      // GameWorld.instance from this start.
      Phone.startStopped();
   }

   private static Player2 player() {
      // A player at 100, 110 with full 300 hp; each call replaces the previous one, so damage
      // never carries from one case to the next.
      player = new Player2(100, 110);
      Game.controller.player = player;
      return player;
   }

   private static ActorList listOf(Entity e) {
      ActorList list = new ActorList();
      list.add(e);
      return list;
   }

   @Test
   public void entityFramesAndBoxes() {
      Entity e = new Entity();
      int[] frames = new int[4];
      for (int i = 0; i < 4; i++) {
         // With a period of 2 the frame runs 1, 2, 0, 1 over four calls, while advanceFrame(2)
         // moves its own counter to 1 and back to 0.
         e.animate(2);
         frames[i] = e.frame;
      }
      assertEquals("1 2 0 1", frames[0] + " " + frames[1] + " " + frames[2] + " " + frames[3]);
      e.advanceFrame(2);
      assertEquals(1, e.frameCounter);
      e.advanceFrame(2);
      assertEquals(0, e.frameCounter);

      Entity other = new Entity();
      other.posX = 10;
      other.width = 5;
      other.height = 5;
      e.width = 10;
      e.height = 5;
      // Boxes that only touch at x 10 do not overlap; 1 px of extra width, or 12 for a 0-wide box,
      // reaches the other.
      assertFalse("touching edges do not overlap", e.collides(other, 0, 0));
      assertTrue(e.collides(other, 1, 0));
      e.width = 0;
      assertTrue("a 0-wide box reaches with its extra width", e.collides(other, 12, 0));
   }

   @Test
   public void removingWhileIteratingKeepsTheWalk() {
      ActorList list = new ActorList();
      Entity[] es = new Entity[4];
      for (int i = 0; i < 4; i++) {
         es[i] = new Entity();
         es[i].type = i;
         list.add(es[i]);
      }
      StringBuffer walked = new StringBuffer();
      // Removing the odd types mid-walk still visits all four, since next() still works on an
      // entry just removed; the second walk sees only 0 and 2.
      for (Entity e = list.first(); e != null; e = e.next()) {
         walked.append(e.type);
         if (e.type % 2 == 1) {
            e.remove();
         }
      }
      assertEquals("0123", walked.toString());
      walked.setLength(0);
      for (Entity e = list.first(); e != null; e = e.next()) {
         walked.append(e.type);
      }
      assertEquals("02", walked.toString());
      // After removing the rest the list is empty, and a later add becomes its only entry with no
      // next.
      es[0].remove();
      es[2].remove();
      assertNull(list.first());
      list.add(es[3]);
      assertSame(es[3], list.first());
      assertNull(es[3].next());
   }

   @Test
   public void typeOneDamageDependsOnItsParent() {
      Player2 p = player();
      // A type 1 shot from a type 1 creature costs 60, 300 to 240, and turns into harmless type 2;
      // from a type 8 creature it costs 20 and puts the player in type 3.
      Enemy shot = new Enemy(new Creature(1, 0, 0), 1, 2, 4, p.posX + 10, p.posY);
      shot.collideWithPlayer(p);
      assertEquals(240, p.hp);
      assertEquals("it turns into the harmless type 2", 2, shot.type);
      p = player();
      new Enemy(new Creature(8, 0, 0), 1, 1, -4, p.posX + 10, p.posY).collideWithPlayer(p);
      assertEquals(280, p.hp);
      assertEquals(3, p.type);
   }

   @Test
   public void typeFourteenGoesOnItsFifthHit() {
      Player2 p = player();
      // A type 14 enemy stays in its list through four hits while setting Player2.slowed, and
      // removes itself on the fifth; the five hits cost 125 hp in all.
      Enemy e = new Enemy(null, 14, 1, 0, p.posX, p.posY);
      ActorList list = listOf(e);
      for (int i = 0; i < 4; i++) {
         e.collideWithPlayer(p);
      }
      assertSame(e, list.first());
      assertTrue(Player2.slowed);
      e.collideWithPlayer(p);
      assertNull(list.first());
      assertEquals(175, p.hp);
   }

   @Test
   public void dashAndDownAreUnhurt() {
      Player2 p = player();
      // Type 9 hits leave hp at 300 while the player is in state 4 or 17, and cost 60 in state 0.
      p.setState(4);
      new Enemy(null, 9, 1, 0, p.posX, p.posY).collideWithPlayer(p);
      p.setState(17);
      new Enemy(null, 9, 1, 0, p.posX, p.posY).collideWithPlayer(p);
      assertEquals(300, p.hp);
      p.setState(0);
      new Enemy(null, 9, 1, 0, p.posX, p.posY).collideWithPlayer(p);
      assertEquals(240, p.hp);
   }

   @Test
   public void knockedDownPlayerLiesThenStands() {
      Player2 p = player();
      // One type 9 hit knocks the player down: after 6 updates the type is 17, after 16 more it is
      // 0 again, and x is still 100.
      new Enemy(null, 9, 1, 0, p.posX, p.posY).collideWithPlayer(p);
      for (int i = 0; i < 6; i++) {
         p.update(1, 0);
      }
      assertEquals(17, p.type);
      for (int i = 0; i < 16; i++) {
         p.update(1, 0);
      }
      assertEquals(0, p.type);
      assertEquals(100, p.posX);
   }

   @Test
   public void heldAndPoisoned() {
      Player2 p = player();
      // A type 22 hit costs 30 and holds the player: 80 updates with input leave x at 100 and take
      // 8 more hp. Three key7 calls free the player, and the next update moves it 2 px.
      new Enemy(null, 22, 2, 0, p.posX - 5, p.posY + 10).collideWithPlayer(p);
      assertEquals(270, p.hp);
      assertTrue(p.isHeld());
      for (int i = 0; i < 80; i++) {
         p.update(1, 1);
      }
      assertEquals("held: no moving", 100, p.posX);
      assertEquals("1 hp every 8 ticks for 64 ticks", 262, p.hp);
      p.key7(new ActorList());
      p.key7(new ActorList());
      p.key7(new ActorList());
      assertFalse(p.isHeld());
      p.update(1, 0);
      assertEquals(102, p.posX);
   }

   @Test
   public void potLidFollowsThePlayersFacing() {
      Player2 p = player();
      Creature c = new Creature(3, 120, 100);
      // over the creature's right edge: 20 px in
      Enemy lid = new Enemy(p, 50, 2, 0, 140, 104);
      lid.width = 22;
      lid.height = 11;
      p.direction = 2;
      lid.collideWithCreatures(listOf(c));
      assertEquals(160, c.hp);
      p.direction = 1;
      lid.collideWithCreatures(listOf(c));
      assertEquals("the left-facing box is 10 narrower", 160, c.hp);
      Creature ten = new Creature(10, 120, 100);
      p.direction = 2;
      // A type 10 creature keeps its 200 hp against the lid.
      lid.collideWithCreatures(listOf(ten));
      assertEquals("type 10 is never hit by the lid", 200, ten.hp);
   }

   @Test
   public void onlyLidKnifeAndGunStopBullets() {
      // Types 50, 52 and 53 remove a bullet they overlap; types 3 and 54 leave it in its list.
      int[] types = {50, 52, 53, 3, 54};
      for (int i = 0; i < types.length; i++) {
         Enemy e = new Enemy(player(), types[i], 2, 0, 100, 100);
         // Boxes are made at least 10 by 10 so the bullet at 102, 102 lies inside each one,
         // whatever size the type gives.
         e.width = Math.max(e.width, 10);
         e.height = Math.max(e.height, 10);
         Bullet b = new Bullet(50, 102, 102, -5);
         ActorList bullets = listOf(b);
         e.collideWithBullets(bullets);
         assertEquals("type " + types[i], i < 3, bullets.first() == null);
      }
   }

   @Test
   public void deadCreaturesAreIgnored() {
      Creature dead = new Creature(2, 100, 100);
      // 200 damage kills the type 2 creature with hitState 10; the overlapping type 3 enemy then
      // passes over it, leaving it at 0, and hits only the live one, which ends at 100 and is
      // marked bitten.
      dead.hurt(200);
      assertEquals(10, dead.hitState);
      Creature alive = new Creature(2, 100, 100);
      ActorList list = listOf(dead);
      list.add(alive);
      new Enemy(player(), 3, 2, 0, 112, 110).collideWithCreatures(list);
      assertEquals(0, dead.hp);
      assertEquals(100, alive.hp);
      assertTrue(alive.bitten);
   }

   @Test
   public void knifeBleedsAndStaggers() {
      Creature c = new Creature(4, 100, 100);
      // The type 52 knife removes itself after one hit, leaving the creature at 120 and bleeding;
      // over 10 updates the creature stays put and loses 1 more hp.
      ActorList enemies = listOf(new Enemy(player(), 52, 2, 6, 110, 105));
      ((Enemy) enemies.first()).collideWithCreatures(listOf(c));
      assertNull("the knife is spent", enemies.first());
      assertEquals(120, c.hp);
      assertTrue(c.bleeding);
      int x = c.posX;
      for (int i = 0; i < 10; i++) {
         c.update(GameWorld.instance, player);
      }
      assertEquals("staggered", x, c.posX);
      assertEquals(119, c.hp);
   }
}
