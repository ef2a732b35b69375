/*
 * Drives the screens outside play: the intro and sound question, the main menu with its help,
 * sound, level select, special mode and exit entries, the saved record, and the wait after the
 * MIDlet is resumed. Each test starts a fresh MIDlet through Phone, most of them reaching the menu
 * with sound off, then presses keys and checks the canvas's state, cursor and selection fields.
 * The record checks reset the fields before loadRecord, so a passing assertion can only come from
 * stored values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ScreensTest {
   @Test
   public void startRunsIntroThenSoundQuestionThenMenu() throws Exception {
      // The loop thread still runs here, so the state is sampled every 10 ms and each change is
      // recorded.
      GameCanvas c = Phone.start();
      assertSame(c.controller, GameContext.controller);
      // the MIDlet's own loop walks the intro: splash, title box, reveal, start screen
      StringBuffer seen = new StringBuffer();
      int last = 99;
      for (int i = 0; i < 1000 && c.state != -4; i++) {
         if (c.state != last) {
            last = c.state;
            seen.append(last);
         }
         Thread.sleep(10);
      }
      assertEquals("-1-2-3", seen.toString());
      assertEquals(-4, c.state);
      // With the loop stopped, the start screen stays at -4 over five ticks until fire is pressed.
      Phone.stopLoop(c);
      Phone.tick(c, 5);
      assertEquals(-4, c.state);
      Phone.pressAction(c, Canvas.FIRE);
      assertEquals(0, c.state);
      Phone.tick(c, 20);
      // animFrame stays 0 over 20 ticks, so loading waits for the sound answer; left soft answers
      // yes.
      assertEquals("the bar waits for the answer", 0, c.animFrame);
      Phone.press(c, Phone.LEFT_SOFT);
      assertTrue(GameCanvas.soundOn);
      assertTrue(BackgroundMusic.enabled);
      Phone.until(c, 3);
      assertEquals(0, c.loadState);
      // After the menu has loaded, its images exist and the music player runs because sound was
      // chosen.
      assertNotNull(c.imgMain);
      assertNotNull(c.imgSoundButton);
      assertEquals(Player.STARTED, c.controller.sound.player.getState());
   }

   @Test
   public void soundQuestionNoTurnsSoundOff() throws Exception {
      GameCanvas c = Phone.menu();
      // Phone.menu answers the sound question with right soft, so sound and music are off.
      assertFalse(GameCanvas.soundOn);
      assertFalse(BackgroundMusic.enabled);
   }

   @Test
   public void menuMovesOverFiveEntriesAndPicks() throws Exception {
      GameCanvas c = Phone.menu();
      // Five entries: up from 0 wraps to 4, two downs wrap to 0 and then 1, and firing entry 1
      // opens the level select, state 7.
      assertEquals(0, c.cursorPosition);
      Phone.pressAction(c, Canvas.UP);
      assertEquals("up from the first entry wraps to exit", 4, c.cursorPosition);
      Phone.pressAction(c, Canvas.DOWN);
      Phone.pressAction(c, Canvas.DOWN);
      assertEquals(1, c.cursorPosition);
      Phone.pressAction(c, Canvas.FIRE);
      assertEquals(7, c.state);
   }

   @Test
   public void helpPagesThroughWrappedText() throws Exception {
      GameCanvas c = Phone.menu();
      Phone.pressAction(c, Canvas.DOWN);
      Phone.pressAction(c, Canvas.DOWN);
      // Entry 2 with left soft opens help, state 8, whose wrapped text has more than 12 rows.
      // Pages move 6 rows, up at the top stays at 0, and twenty downs stop on the last page, which
      // starts within 6 rows of the end.
      Phone.press(c, Phone.LEFT_SOFT);
      assertEquals(8, c.state);
      assertTrue(c.mTxtDrawRow > 12);
      assertFalse("no page above the first", c.canScrollUp());
      Phone.pressAction(c, Canvas.UP);
      assertEquals(0, c.scrollPos);
      Phone.pressAction(c, Canvas.DOWN);
      assertEquals(6, c.scrollPos);
      assertTrue(c.canScrollUp());
      Phone.pressAction(c, Canvas.UP);
      assertEquals(0, c.scrollPos);
      for (int i = 0; i < 20; i++) {
         Phone.pressAction(c, Canvas.DOWN);
      }
      assertFalse("no page below the last", c.canScrollDown());
      assertTrue(c.scrollPos < c.mTxtDrawRow && c.scrollPos + 6 >= c.mTxtDrawRow);
      Phone.press(c, Phone.RIGHT_SOFT);
      assertEquals(3, c.state);
   }

   @Test
   public void soundSettingKeptOnConfirmAndUnchangedOnReturn() throws Exception {
      GameCanvas c = Phone.menu();
      for (int i = 0; i < 3; i++) {
         Phone.pressAction(c, Canvas.DOWN);
      }
      // Entry 3 opens the sound setting, state 10, at selection 1 since sound was turned off;
      // right moves to 0, and left soft applies it, starts the player and saves it.
      Phone.pressAction(c, Canvas.FIRE);
      assertEquals(10, c.state);
      assertEquals("off was chosen at the start", 1, c.selection);
      Phone.pressAction(c, Canvas.RIGHT);
      assertEquals(0, c.selection);
      Phone.press(c, Phone.LEFT_SOFT);
      assertEquals(3, c.state);
      assertTrue(GameCanvas.soundOn);
      assertEquals(Player.STARTED, c.controller.sound.player.getState());
      GameCanvas.savedSound = false;
      c.loadRecord();
      assertTrue("saved in the record", GameCanvas.savedSound);

      // Reopened, the selection shows the current setting, 0; right soft leaves without applying
      // the changed choice, so sound stays on.
      Phone.pressAction(c, Canvas.FIRE);
      assertEquals(0, c.selection);
      Phone.pressAction(c, Canvas.DOWN);
      Phone.press(c, Phone.RIGHT_SOFT);
      assertEquals(3, c.state);
      assertTrue(GameCanvas.soundOn);
   }

   @Test
   public void levelSelectStaysWithinReachedStagesAndStartsOne() throws Exception {
      GameCanvas c = Phone.menu();
      // With 3 stages unlocked the level select opens on 3; right stays there but sets scrollDir
      // 2, and left stops at 1. Choosing 2 sets loadState 1 and stageIndex 2, and the stage loads
      // with images[6].
      c.unlockedStage = 3;
      Phone.pressAction(c, Canvas.DOWN);
      Phone.pressAction(c, Canvas.FIRE);
      assertEquals(7, c.state);
      assertEquals(3, c.selection);
      Phone.pressAction(c, Canvas.RIGHT);
      assertEquals(3, c.selection);
      assertEquals(2, c.scrollDir);
      for (int i = 0; i < 4; i++) {
         Phone.pressAction(c, Canvas.LEFT);
      }
      assertEquals(1, c.selection);
      Phone.pressAction(c, Canvas.RIGHT);
      Phone.press(c, Phone.LEFT_SOFT);
      assertEquals(0, c.state);
      assertEquals(1, c.loadState);
      assertEquals(2, c.stageIndex);
      Phone.until(c, 1);
      assertEquals(2, GameWorld.instance.stage);
      assertNotNull(Enemy.images[6]);
   }

   @Test
   public void levelSelectReturnsOnRightSoft() throws Exception {
      GameCanvas c = Phone.menu();
      Phone.pressAction(c, Canvas.DOWN);
      Phone.pressAction(c, Canvas.FIRE);
      // Right soft leaves the level select for the menu, state 3.
      Phone.press(c, Phone.RIGHT_SOFT);
      assertEquals(3, c.state);
   }

   @Test
   public void specialModeChoiceSetsWorldMode() throws Exception {
      GameCanvas c = Phone.menu();
      // menuMode 0 adds the entry reached by up from 0; it opens state 12 at selection 1. Left and
      // fire set world mode 4; reopened at 0, down with left soft sets it back to 0.
      GameCanvas.menuMode = 0;
      Phone.pressAction(c, Canvas.UP);
      Phone.pressAction(c, Canvas.FIRE);
      assertEquals(12, c.state);
      assertEquals(1, c.selection);
      Phone.pressAction(c, Canvas.LEFT);
      Phone.pressAction(c, Canvas.FIRE);
      assertEquals(3, c.state);
      assertEquals(4, GameWorld.instance.mode);
      Phone.pressAction(c, Canvas.FIRE);
      assertEquals(0, c.selection);
      Phone.pressAction(c, Canvas.DOWN);
      Phone.press(c, Phone.LEFT_SOFT);
      assertEquals(0, GameWorld.instance.mode);
   }

   @Test
   public void exitSavesTheRecordAndEndsTheMidlet() throws Exception {
      GameCanvas c = Phone.menu();
      // Up from 0 wraps to the exit entry; one loop body after fire saves the record, stops the
      // loop and ends the MIDlet, and the saved stage 5 comes back on reload.
      c.unlockedStage = 5;
      Phone.pressAction(c, Canvas.UP);
      c.keyPressed(c.getKeyCode(Canvas.FIRE));
      // the loop's own body: once the MIDlet has ended, nothing serves a repaint
      c.gameThread.tick();
      assertFalse(c.gameThread.running);
      assertNull(MIDletBridge.getMIDletContext(c.game));
      c.unlockedStage = 1;
      c.loadRecord();
      assertEquals(5, c.unlockedStage);
   }

   @Test
   public void recordRoundTripAndAbsence() throws Exception {
      GameCanvas c = Phone.startStopped();
      // With no record in the store the defaults hold: stage 1, menuMode 1, sound off.
      assertEquals("no record: the defaults", 1, c.unlockedStage);
      assertEquals(1, GameCanvas.menuMode);
      assertFalse(GameCanvas.soundOn);
      c.unlockedStage = 4;
      GameCanvas.savedMenuMode = 0;
      GameCanvas.savedSound = true;
      // Saving twice still leaves one record, so each save rewrites it.
      c.saveRecord();
      c.saveRecord();
      c.unlockedStage = 1;
      GameCanvas.savedMenuMode = 1;
      GameCanvas.savedSound = false;
      c.loadRecord();
      assertEquals(4, c.unlockedStage);
      assertEquals(0, GameCanvas.savedMenuMode);
      assertTrue(GameCanvas.savedSound);
      RecordStore store = RecordStore.openRecordStore("ShangHaiTanV600", false);
      assertEquals("one record, rewritten", 1, store.getNumRecords());
      store.closeRecordStore();

      // With the store deleted, loadRecord keeps the in-memory stage and fills recordNames[0] with
      // four dashes.
      RecordStore.deleteRecordStore("ShangHaiTanV600");
      c.unlockedStage = 2;
      c.loadRecord();
      assertEquals(2, c.unlockedStage);
      assertEquals("----", c.recordNames[0]);
   }

   @Test
   public void resumedMidletWaitsForAnyKey() throws Exception {
      GameCanvas c = Phone.play(1);
      // hideNotify pauses and marks the canvas as not in front; startApp then makes the loop wait
      // for a key, which ten ticks do not end. Any key, here 7, clears the wait and the pause, and
      // held right moves the player again.
      c.hideNotify();
      assertTrue(c.gamePaused);
      assertFalse(c.isFrontGround);
      c.game.startApp();
      assertTrue(c.gameThread.waitingForKey);
      int x = c.controller.player.posX;
      Phone.tick(c, 10);
      assertTrue(c.gameThread.waitingForKey);
      Phone.press(c, Phone.KEY_7);
      assertFalse(c.gameThread.waitingForKey);
      assertFalse(c.gamePaused);
      c.keyPressed(c.getKeyCode(Canvas.RIGHT));
      Phone.tick(c, 5);
      assertTrue(c.controller.player.posX > x);
   }
}
